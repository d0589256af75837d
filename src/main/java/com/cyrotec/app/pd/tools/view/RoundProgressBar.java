/*
 * Draws a grey full ring, a coloured arc over it from twelve o'clock clockwise for progress/max,
 * and the whole-number percentage at the centre. The synchronized setters clamp their values and
 * call postInvalidate, which may be used from a background thread.
 */
package com.cyrotec.app.pd.tools.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills with the progress, with the percentage in the middle. */
public class RoundProgressBar extends View {
    private int max = 100;
    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundProgressBar(Context context) {
        super(context);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public synchronized void setMax(int max) {
        // max is kept at least 1 so the divisions in onDraw never divide by zero.
        this.max = Math.max(1, max);
        postInvalidate();
    }

    public synchronized void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    public synchronized int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 200 by 200 view: stroke 10, radius 90, text size 45, and progress 25 of 100 gives
        // a 90 degree arc and "25%"; the percentage uses integer division, so 1 of 3 shows "33%".
        float stroke = Math.max(4, getWidth() / 20f);
        float r = Math.min(getWidth(), getHeight()) / 2f - stroke;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(Color.rgb(0x00, 0xAC, 0x8B));
        canvas.drawArc(new RectF(cx - r, cy - r, cx + r, cy + r), -90, 360f * progress / max, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(r / 2);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.DKGRAY);
        canvas.drawText(100 * progress / max + "%", cx, cy + r / 6, paint);
    }
}
