package com.cyrotec.app.plugin.common.adapter;

import android.content.Context;
import android.widget.TextView;

import com.cyrotec.app.plugin.common.entity.VideoPicUploadEntity;
import com.cyrotec.app.plugin.common.view.UpLoadMediaView;

import java.util.List;

/** The picture/video grid of the top-line media view: the upload-media grid with its builder. */
public class TopLineMediaAdapter extends UpLoadMediaAdapter {

    public TopLineMediaAdapter(Context context, UpLoadMediaView.Builder builder, boolean addEnabled,
                               TextView hintView, List<VideoPicUploadEntity> entities) {
        super(context, builder, addEnabled, hintView, entities);
    }
}
