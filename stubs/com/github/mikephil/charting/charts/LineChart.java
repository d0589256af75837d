// Stand-in for MPAndroidChart's LineChart: draws each data set as a line with circles.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Draws straight segments and solid circles only: no circle holes, filled area, value texts or
 * highlight lines, which MPAndroidChart's LineChart draws when their settings are on.
 */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void drawValues(Canvas canvas, RectF c) {
        float d = getResources().getDisplayMetrics().density;
        for (LineDataSet set : mData.getDataSets()) {
            int count = (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX());
            Path path = new Path();
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = px(c, e.getX()), y = py(c, e.getY());
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(set.getLineWidth() * d);
            mPaint.setColor(set.getColor(0));
            int save = canvas.save();
            canvas.clipRect(c);
            canvas.drawPath(path, mPaint);
            canvas.restoreToCount(save);
            mPaint.setStrokeWidth(0);
            if (set.isDrawCirclesEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                for (int i = 0; i < count; i++) {
                    Entry e = set.getEntryForIndex(i);
                    if (e.getX() < xMin() || e.getX() > xMax()) {
                        continue;
                    }
                    mPaint.setColor(set.getCircleColor());
                    canvas.drawCircle(px(c, e.getX()), py(c, e.getY()), set.getCircleRadius() * d, mPaint);
                }
            }
        }
    }
}
