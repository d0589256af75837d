/*
 * Keeps its own zoom factor in step with a matrix. Pinches scale the matrix around the fingers
 * within 1x to 4x, drags pan it only while zoomed, and double taps switch back to fit-center.
 * onTouchEvent feeds every event to both detectors and stops parents from intercepting while
 * zoomed.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView whose picture is zoomed with two fingers, dragged while zoomed, and put back with a
 * double tap or {@link #resetView()}. A single tap still reaches the click listener.
 */
public class ZoomImageView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private final Matrix matrix = new Matrix();
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                // Recomputes the factor so the matrix gets only the clamped change: at scale 3.5 a
                // pinch of 1.5 gives target 4 and factor 4/3.5 ≈ 1.14.
                factor = target / scale;
                scale = target;
                useMatrix();
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                resetView();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!isZooming()) {
                    return false;
                }
                // Scroll distances are the previous position minus the current one, so they are
                // negated to make the picture follow the finger.
                matrix.postTranslate(-dx, -dy);
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    /**
     * Copies the fitted matrix before switching to MATRIX, so the first pinch starts from where
     * the picture is shown instead of jumping.
     */
    private void useMatrix() {
        if (getScaleType() != ScaleType.MATRIX) {
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
    }

    /** True while the picture is shown larger than its fitted size. */
    public boolean isZooming() {
        return scale > 1f;
    }

    /** Puts the picture back to its fitted size and place. */
    public void resetView() {
        scale = 1f;
        matrix.reset();
        // FIT_CENTER makes useMatrix copy the fitted matrix again on the next pinch.
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(isZooming());
        }
        // Always claims the event so the detectors get the whole gesture, including the up that
        // confirms a single tap.
        return true;
    }
}
