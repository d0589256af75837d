/*
 * Draws on top of the picture. It fills everything outside the crop frame with the dimmed colour,
 * leaving a rectangular or oval hole, then strokes white grid lines at thirds and a white border
 * as configured. The frame rectangle is held by reference, so changes made to it elsewhere show
 * after the next redraw.
 */
package com.cyrotec.app.sdk.media.tool.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Dims everything outside the crop frame and draws the frame (and a 3x3 grid when asked). */
public class OverlayView extends View {
    private int dimmedColor = Color.argb(0x80, 0, 0, 0);
    private boolean ovalDimmedLayer;
    private boolean showCropFrame = true;
    private boolean showCropGrid;
    private RectF cropRect = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OverlayView(Context context) {
        super(context);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDimmedColor(int color) {
        dimmedColor = color;
        invalidate();
    }

    public void setOvalDimmedLayer(boolean oval) {
        ovalDimmedLayer = oval;
        invalidate();
    }

    public void setShowCropFrame(boolean show) {
        showCropFrame = show;
        invalidate();
    }

    public void setShowCropGrid(boolean show) {
        showCropGrid = show;
        invalidate();
    }

    /** The frame to draw, shared with the picture view. */
    public void setCropRect(RectF rect) {
        // Keeps the given object itself, so a rectangle that its owner updates in place is drawn
        // with its new bounds on the next invalidate.
        cropRect = rect;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path hole = new Path();
        if (ovalDimmedLayer) {
            hole.addOval(cropRect, Path.Direction.CW);
        } else {
            hole.addRect(cropRect, Path.Direction.CW);
        }
        canvas.save();
        // clipOutPath excludes the hole, so drawColor tints only the outside; save and restore
        // drop the clip before the lines are drawn.
        canvas.clipOutPath(hole);
        canvas.drawColor(dimmedColor);
        canvas.restore();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        if (showCropGrid) {
            paint.setStrokeWidth(1);
            // i = 1 and 2 give the two inner lines per axis at one and two thirds; a 300-wide
            // frame at left 0 gets lines at x 100 and 200.
            for (int i = 1; i < 3; i++) {
                float x = cropRect.left + cropRect.width() * i / 3, y = cropRect.top + cropRect.height() * i / 3;
                canvas.drawLine(x, cropRect.top, x, cropRect.bottom, paint);
                canvas.drawLine(cropRect.left, y, cropRect.right, y, paint);
            }
        }
        if (showCropFrame) {
            paint.setStrokeWidth(3);
            canvas.drawRect(cropRect, paint);
        }
    }
}
