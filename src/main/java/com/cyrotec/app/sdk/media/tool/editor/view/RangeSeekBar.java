/*
 * Keeps each thumb as a fraction from 0 to 1 of the value range and maps it to pixels between two
 * thumb-width margins. A touch picks the nearer thumb, moves it while holding the min gap, and
 * reports the selection in ms with the touch action. The setters clamp to the range and to the
 * other thumb but do not enforce the gap.
 */
package com.cyrotec.app.sdk.media.tool.editor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that picks a range of [absoluteMin, absoluteMax] (ms), at least min_cut_time
 * long where the bar allows it; dragging reports to the listener.
 */
public class RangeSeekBar extends View {
    public enum Thumb { MIN, MAX }

    public interface OnRangeSeekBarChangeListener {
        void onRangeSeekBarValuesChanged(RangeSeekBar bar, long minValue, long maxValue, int action, boolean isMin, Thumb pressedThumb);
    }

    /**
     * Width in pixels of each thumb, also the margin at either end of the track.
     */
    private static final float THUMB_WIDTH = 30f;
    private final long absoluteMin;
    private final long absoluteMax;
    /**
     * Invariant: 0 <= normalizedMin <= normalizedMax <= 1.
     */
    private double normalizedMin = 0d;
    private double normalizedMax = 1d;
    private long minCutTime;
    private boolean notifyWhileDragging;
    private Thumb pressedThumb;
    private OnRangeSeekBarChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context, long absoluteMin, long absoluteMax) {
        super(context);
        this.absoluteMin = absoluteMin;
        this.absoluteMax = absoluteMax;
    }

    public void setMin_cut_time(long minCutTime) {
        this.minCutTime = minCutTime;
    }

    public void setNotifyWhileDragging(boolean notify) {
        this.notifyWhileDragging = notify;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public long getSelectedMinValue() {
        return toValue(normalizedMin);
    }

    public long getSelectedMaxValue() {
        return toValue(normalizedMax);
    }

    public void setSelectedMinValue(long value) {
        normalizedMin = Math.max(0d, Math.min(toNormalized(value), normalizedMax));
        invalidate();
    }

    public void setSelectedMaxValue(long value) {
        normalizedMax = Math.min(1d, Math.max(toNormalized(value), normalizedMin));
        invalidate();
    }

    private long toValue(double normalized) {
        // With a range of 0 to 60000 ms, 0.25 maps to 15000.
        return (long) (absoluteMin + normalized * (absoluteMax - absoluteMin));
    }

    private double toNormalized(long value) {
        // An empty range maps every value to 0, which avoids dividing by zero.
        return absoluteMax == absoluteMin ? 0d : (value - absoluteMin) / (double) (absoluteMax - absoluteMin);
    }

    private float toScreen(double normalized) {
        // On a 360-pixel view the track spans 30 to 330, so 0.5 draws at 180.
        return (float) (THUMB_WIDTH + normalized * (getWidth() - 2 * THUMB_WIDTH));
    }

    private double toNormalizedX(float x) {
        float w = getWidth() - 2 * THUMB_WIDTH;
        // The inverse of toScreen, clamped to [0, 1]; a view narrower than two thumbs gives 0.
        return w <= 0 ? 0d : Math.max(0d, Math.min(1d, (x - THUMB_WIDTH) / w));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no height constraint the bar asks for 120 pixels.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? 120 : MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = toScreen(normalizedMin), right = toScreen(normalizedMax);
        // Dims the parts outside the selection, then paints both thumbs and a 6-pixel edge along
        // the top and bottom of the selection.
        paint.setColor(Color.argb(0x99, 0, 0, 0));
        canvas.drawRect(0, 0, left - THUMB_WIDTH, getHeight(), paint);
        canvas.drawRect(right + THUMB_WIDTH, 0, getWidth(), getHeight(), paint);
        paint.setColor(Color.rgb(0xFF, 0xC1, 0x07));
        canvas.drawRect(left - THUMB_WIDTH, 0, left, getHeight(), paint);
        canvas.drawRect(right, 0, right + THUMB_WIDTH, getHeight(), paint);
        canvas.drawRect(left, 0, right, 6, paint);
        canvas.drawRect(left, getHeight() - 6, right, getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float dMin = Math.abs(x - toScreen(normalizedMin)), dMax = Math.abs(x - toScreen(normalizedMax));
                // Ties go to the MIN thumb, which matters when both thumbs sit at the same spot.
                pressedThumb = dMin <= dMax ? Thumb.MIN : Thumb.MAX;
                report(event.getAction());
                return true;
            case MotionEvent.ACTION_MOVE:
                // A move with no pressed thumb is consumed but changes nothing.
                if (pressedThumb != null) {
                    move(x);
                    if (notifyWhileDragging) {
                        report(event.getAction());
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb != null) {
                    move(x);
                    // The final report comes before pressedThumb is cleared, so the listener still
                    // sees which thumb was released.
                    report(event.getAction());
                    pressedThumb = null;
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void move(float x) {
        double n = toNormalizedX(x);
        // The min cut time as a fraction, capped at 1: 3000 ms of a 60000 ms range is 0.05.
        double minGap = absoluteMax == absoluteMin ? 0d : Math.min(1d, minCutTime / (double) (absoluteMax - absoluteMin));
        if (pressedThumb == Thumb.MIN) {
            // The gap is applied before the clamp to 0, so when normalizedMax is below the gap the
            // min stops at 0 and the range is shorter than the cut time.
            normalizedMin = Math.min(n, normalizedMax - minGap);
            normalizedMin = Math.max(0d, normalizedMin);
        } else {
            normalizedMax = Math.max(n, normalizedMin + minGap);
            normalizedMax = Math.min(1d, normalizedMax);
        }
        invalidate();
    }

    private void report(int action) {
        if (listener != null) {
            // Reports values in ms, not fractions.
            listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue(), action, pressedThumb == Thumb.MIN, pressedThumb);
        }
    }
}
