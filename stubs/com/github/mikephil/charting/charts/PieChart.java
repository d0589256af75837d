// Stand-in for MPAndroidChart's PieChart: draws the entries as slices of a ring.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Slices, hole and center text are drawn, but the transparent circle, entry labels, value texts
 * and the outward shift of a selected slice are not, and the percent, rotation and label settings
 * are stored unused, unlike MPAndroidChart.
 */
public class PieChart extends Chart<PieData> {
    private boolean usePercentValues;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private boolean drawHole = true;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private boolean rotationEnabled = true;
    private boolean drawEntryLabels = true;
    private int entryLabelColor = 0xFFFFFFFF;
    private float entryLabelTextSize = 13f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setEntryLabelTextSize(float sizeDp) {
        entryLabelTextSize = sizeDp;
    }

    private float total(PieDataSet set) {
        float sum = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            sum += Math.max(0, set.getEntryForIndex(i).getValue());
        }
        return sum;
    }

    private RectF circle() {
        RectF c = contentRect();
        float r = Math.min(c.width(), c.height()) / 2f;
        return new RectF(c.centerX() - r, c.centerY() - r, c.centerX() + r, c.centerY() + r);
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        PieDataSet set = mData.getDataSet();
        float sum = total(set);
        if (sum <= 0) {
            return;
        }
        RectF oval = circle();
        float start = 270f;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.max(0, set.getEntryForIndex(i).getValue()) / sum * 360f * mAnimator.getPhaseY();
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(oval, start, sweep, true, mPaint);
            start += sweep;
        }
        // The hole is always white, with no setter, while MPAndroidChart lets setHoleColor change
        // it.
        if (drawHole) {
            mPaint.setColor(0xFFFFFFFF);
            canvas.drawCircle(oval.centerX(), oval.centerY(), oval.width() / 2f * holeRadius / 100f, mPaint);
        }
        if (drawCenterText && centerText.length() > 0) {
            mPaint.setColor(0xFF333333);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
            canvas.drawText(centerText.toString(), oval.centerX(), oval.centerY(), mPaint);
        }
    }

    /** Angle of the middle of slice index, in degrees from the top, clockwise. */
    private float middleAngle(int index) {
        PieDataSet set = mData.getDataSet();
        float sum = total(set), acc = 0;
        for (int i = 0; i < index; i++) {
            acc += Math.max(0, set.getEntryForIndex(i).getValue());
        }
        float v = Math.max(0, set.getEntryForIndex(index).getValue());
        return sum <= 0 ? 0 : (acc + v / 2) / sum * 360f;
    }

    @Override
    public float[] getMarkerPosition(Highlight highlight) {
        RectF oval = circle();
        double a = Math.toRadians(middleAngle((int) highlight.getX()) - 90);
        float r = oval.width() / 2f * 0.75f;
        return new float[]{(float) (oval.centerX() + r * Math.cos(a)), (float) (oval.centerY() + r * Math.sin(a))};
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        RectF oval = circle();
        float dx = x - oval.centerX(), dy = y - oval.centerY();
        if (Math.hypot(dx, dy) > oval.width() / 2f) {
            return null;
        }
        float angle = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 90 + 360) % 360);
        PieDataSet set = mData.getDataSet();
        float sum = total(set), acc = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            acc += Math.max(0, set.getEntryForIndex(i).getValue());
            if (sum > 0 && angle <= acc / sum * 360f) {
                return new Highlight(i, 0);
            }
        }
        return null;
    }
}
