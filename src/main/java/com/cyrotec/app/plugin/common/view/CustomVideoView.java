/*
 * A VideoView whose measured size ignores the video and just takes what the parent's measure specs
 * offer.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CustomVideoView extends VideoView {
    private int videoWidth = 0;
    private int videoHeight = 0;

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sizes stay 0, so getDefaultSize returns the spec size for EXACTLY and AT_MOST and 0
        // for UNSPECIFIED.
        setMeasuredDimension(getDefaultSize(videoWidth, widthMeasureSpec), getDefaultSize(videoHeight, heightMeasureSpec));
    }
}
