/*
 * Stacks the gesture picture view and the overlay, both filling the frame, with the overlay added
 * second so it draws on top. The overlay receives the picture view's own crop rectangle, so both
 * use the same frame.
 */
package com.cyrotec.app.sdk.media.tool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The crop area: the movable picture with the frame overlay above it. */
public class UCropView extends FrameLayout {
    private final GestureCropImageView cropImageView;
    private final OverlayView overlayView;

    public UCropView(Context context) {
        this(context, null);
    }

    public UCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cropImageView = new GestureCropImageView(context);
        overlayView = new OverlayView(context);
        addView(cropImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Passes the same RectF instance rather than a copy, so the frame computed by the picture
        // view is the one drawn.
        overlayView.setCropRect(cropImageView.getCropRect());
    }

    public GestureCropImageView getCropImageView() {
        return cropImageView;
    }

    public OverlayView getOverlayView() {
        return overlayView;
    }
}
