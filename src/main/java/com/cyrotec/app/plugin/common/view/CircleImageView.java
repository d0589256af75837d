/*
 * Turns the rounded image view into a circle: each size change sets corner radii of half the
 * shorter side on all corners, and onDraw then draws a ring and a badge over the clipped image.
 * setmHeaderCircle stores the badge and ring colours and redraws. With no badge and both colours
 * 0, nothing extra is drawn.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/** Image view clipped to a circle, optionally ringed and badged (see {@link #setmHeaderCircle}). */
public class CircleImageView extends CommonRoundImageView {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable badge;
    private int ringStart;
    private int ringEnd;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shows a badge image at the bottom of the circle and rings the circle with a gradient from
     * startColor (top) to endColor (bottom).
     */
    public void setmHeaderCircle(int resource, int startColor, int endColor) {
        badge = resource == 0 ? null : getResources().getDrawable(resource);
        ringPaint.setShader(null);
        ringStart = startColor;
        ringEnd = endColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badge == null && ringStart == 0 && ringEnd == 0) {
            return;
        }
        // The ring is 2dp wide and its radius is pulled in by half the stroke so the line stays
        // inside the view; for example, a 100 px view at density 3 gives stroke 6 and radius 47.
        float stroke = 2 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setShader(new LinearGradient(0, 0, 0, getHeight(), ringStart, ringEnd, Shader.TileMode.CLAMP));
        float r = Math.min(getWidth(), getHeight()) / 2f - stroke / 2;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, ringPaint);
        if (badge != null) {
            // The badge is half the view wide, keeps its intrinsic aspect ratio and sits centred
            // on the bottom edge; the Math.max guards prevent division by zero and a zero height.
            int w = getWidth() / 2, h = Math.max(1, w * badge.getIntrinsicHeight() / Math.max(1, badge.getIntrinsicWidth()));
            badge.setBounds((getWidth() - w) / 2, getHeight() - h, (getWidth() + w) / 2, getHeight());
            badge.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setRoundCircle(Math.min(w, h) / 2, Math.min(w, h) / 2, Type.TYPE_ALL);
    }
}
