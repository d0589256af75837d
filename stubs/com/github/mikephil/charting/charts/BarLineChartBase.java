// Stand-in for MPAndroidChart's BarLineChartBase: a chart with x and y axes.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * Only the left axis sets the y range, labels and grid. The right axis is never drawn, and the
 * grid background, max visible count, scale and drag settings are stored but unused, unlike
 * MPAndroidChart.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean drawGridBackground;
    private int maxVisibleCount = 100;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean dragEnabled = true;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setMaxVisibleValueCount(int count) {
        maxVisibleCount = count;
    }

    /** At most this span of x shows at once, from the start of the axis. */
    public void setVisibleXRangeMaximum(float range) {
        // Cuts the axis with no way to scroll to the rest, since dragging is not implemented;
        // MPAndroidChart lets the user drag to the hidden part.
        visibleXRangeMaximum = range;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    protected float xMin() {
        Float m = mXAxis.getAxisMinimumOrNull();
        return m != null ? m : 0f;
    }

    protected float xMax() {
        Float m = mXAxis.getAxisMaximumOrNull();
        if (m != null) {
            return Math.min(m, xMin() + visibleXRangeMaximum);
        }
        float max = 0;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                max = Math.max(max, set.getEntryForIndex(i).getX());
            }
        }
        return Math.min(max, xMin() + visibleXRangeMaximum);
    }

    protected float yMin() {
        Float m = mAxisLeft.getAxisMinimumOrNull();
        // Without an axis minimum the range always includes 0 and adds no space; MPAndroidChart
        // starts near the data minimum.
        return m != null ? m : Math.min(0f, mData.getYMin());
    }

    protected float yMax() {
        Float m = mAxisLeft.getAxisMaximumOrNull();
        float max = m != null ? m : mData.getYMax();
        return max <= yMin() ? yMin() + 1 : max;
    }

    protected float px(RectF c, float x) {
        float span = Math.max(1e-6f, xMax() - xMin());
        return c.left + (x - xMin()) / span * c.width();
    }

    protected float py(RectF c, float y) {
        return c.bottom - (y - yMin()) / (yMax() - yMin()) * c.height() * mAnimator.getPhaseY();
    }

    @Override
    protected RectF contentRect() {
        RectF r = super.contentRect();
        float d = getResources().getDisplayMetrics().density;
        r.left += 32 * d;
        r.bottom -= 20 * d;
        r.top += 8 * d;
        r.right -= 8 * d;
        return r;
    }

    @Override
    protected void drawData(Canvas canvas, RectF c) {
        float sd = getResources().getDisplayMetrics().scaledDensity;
        mPaint.setStyle(Paint.Style.STROKE);
        if (mAxisLeft.isEnabled()) {
            int n = Math.max(2, mAxisLeft.getLabelCount());
            for (int i = 0; i < n; i++) {
                float v = yMin() + (yMax() - yMin()) * i / (n - 1);
                float y = py(c, v);
                if (mAxisLeft.isDrawGridLinesEnabled()) {
                    mPaint.setColor(0xFFEEEEEE);
                    canvas.drawLine(c.left, y, c.right, y, mPaint);
                }
                if (mAxisLeft.isDrawLabelsEnabled()) {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(mAxisLeft.getTextColor());
                    mPaint.setTextSize(mAxisLeft.getTextSize() * sd);
                    mPaint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(mAxisLeft.label(v), c.left - 4, y, mPaint);
                    mPaint.setStyle(Paint.Style.STROKE);
                }
            }
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(0xFFCCCCCC);
            canvas.drawLine(c.left, c.bottom, c.right, c.bottom, mPaint);
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mXAxis.getTextColor());
            mPaint.setTextSize(mXAxis.getTextSize() * sd);
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (float x = (float) Math.ceil(xMin()); x <= xMax(); x += 1) {
                canvas.drawText(mXAxis.label(x), px(c, x), c.bottom + mXAxis.getTextSize() * sd + 4, mPaint);
            }
        }
        drawValues(canvas, c);
    }

    /** Draws the data sets themselves. */
    protected abstract void drawValues(Canvas canvas, RectF c);

    @Override
    public float[] getMarkerPosition(Highlight highlight) {
        RectF c = contentRect();
        Entry e = mData.getEntryForHighlight(highlight);
        return new float[]{px(c, highlight.getX()), e == null ? c.centerY() : py(c, e.getY())};
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        RectF c = contentRect();
        float value = xMin() + (x - c.left) / Math.max(1f, c.width()) * (xMax() - xMin());
        // Rounds to the nearest whole x in data set 0, instead of searching the closest entry
        // across all sets as MPAndroidChart does.
        return new Highlight(Math.round(value), 0);
    }
}
