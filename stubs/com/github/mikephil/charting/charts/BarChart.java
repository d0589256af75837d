// Stand-in for MPAndroidChart's BarChart: draws each entry as a bar.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.Entry;

/**
 * Bar width is fixed at 0.8 x-unit, shared by sets placed side by side; MPAndroidChart reads
 * BarData's bar width and groups sets only via groupBars.
 */
public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float xMin() {
        return super.xMin() - 0.5f;
    }

    @Override
    protected float xMax() {
        return super.xMax() + 0.5f;
    }

    @Override
    protected void drawValues(Canvas canvas, RectF c) {
        int sets = Math.max(1, mData.getDataSetCount());
        float unit = c.width() / Math.max(1f, xMax() - xMin());
        float barWidth = unit * 0.8f / sets;
        mPaint.setStyle(Paint.Style.FILL);
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            BarDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float left = px(c, e.getX()) - unit * 0.4f + s * barWidth;
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(left, py(c, e.getY()), left + barWidth, py(c, 0), mPaint);
            }
        }
    }
}
