// Stand-in for MPAndroidChart's ViewPortHandler: the drawing area of a chart.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    final RectF content = new RectF();

    public void setChartDimens(float width, float height) {
        content.set(0, 0, width, height);
    }

    public boolean isInBounds(float x, float y) {
        return x >= content.left - 1 && x <= content.right + 1 && y >= content.top - 1 && y <= content.bottom + 1;
    }

    public RectF getContentRect() {
        return content;
    }
}
