/*
 * Builds the page view of one picture: a full-size zoomable image view that fits the whole picture
 * inside its bounds, filled from the inherited bigPicEntity's img_url and handed to the parent
 * class as its zoom target.
 */
package com.cyrotec.app.pd.tools.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyrotec.app.plugin.common.view.ZoomImageView;
import com.cyrotec.app.sdk.media.image.ImageLoaderManager;

/** One picture of the big picture pager: the "big_pic" entity's picture in a zoomable view. */
public class ZoomImageFragment extends ZoomViewFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ZoomImageView imageView = new ZoomImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // With no entity the view stays blank but is still returned and still made the zoom
        // target.
        if (bigPicEntity != null) {
            ImageLoaderManager.loadImage(getActivity(), bigPicEntity.img_url, imageView);
        }
        setZoomTarget(imageView);
        return imageView;
    }
}
