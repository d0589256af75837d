/*
 * Collects cover thumbnails as the video editor produces them. Each bitmap is appended to the
 * shared covers list, and the whole list is handed to MediaCoverUtil once the callback index
 * reaches the last expected thumbnail.
 */
package com.cyrotec.app.sdk.media.tool.activity;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.plugin.common.util.MediaCoverUtil;
import com.cyrotec.app.sdk.media.editor.interfaces.IVideoEditor;

import java.util.List;

/**
 * @function cover thumb
 */
public class CoverThumbnailListener implements IVideoEditor.ThumbnailListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final List covers;
    final int thumbCount;
    final VideoReviewV2Activity activity;

    CoverThumbnailListener(VideoReviewV2Activity activity, List covers, int thumbCount) {
        this.activity = activity;
        this.covers = covers;
        this.thumbCount = thumbCount;
    }

    @Override
    public void onThumbnail(int index, long timeMs, Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{new Integer(index), new Long(timeMs), bitmap}, this, changeQuickRedirect, false, 11744, new Class[]{Integer.TYPE, Long.TYPE, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.debug("onThumbnail index:" + index + ",timeMs:" + timeMs);
        // Bitmaps are appended in arrival order, not placed by index, so list order follows
        // callback order.
        covers.add(bitmap);
        // With thumbCount 10 the list is published when index reaches 9; any later index of 9 or
        // more publishes it again.
        if (index >= thumbCount - 1) {
            MediaCoverUtil.setCoverList(covers);
        }
    }

}
