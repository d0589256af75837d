// Stand-in for MPAndroidChart's AxisBase: range, labels and lines of an axis.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    protected int labelCount = 6;
    protected boolean drawGridLines = true;
    protected boolean drawAxisLine = true;
    protected boolean drawLabels = true;
    protected float gridLineWidth = 1f;
    protected float axisLineWidth = 1f;
    protected int gridColor = 0xFFEEEEEE;
    protected int axisLineColor = 0xFFCCCCCC;
    protected Float axisMinimum;
    protected Float axisMaximum;
    protected float granularity = 1f;
    protected IAxisValueFormatter valueFormatter;

    /**
     * Unlike MPAndroidChart, which clamps the count to 2..25 and uses force to space labels
     * evenly, this stub stores count as given and ignores force.
     */
    public void setLabelCount(int count, boolean force) {
        labelCount = count;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setGridLineWidth(float width) {
        gridLineWidth = width;
    }

    public void setAxisLineWidth(float width) {
        axisLineWidth = width;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public void resetAxisMinimum() {
        axisMinimum = null;
    }

    public void resetAxisMaximum() {
        axisMaximum = null;
    }

    public Float getAxisMinimumOrNull() {
        return axisMinimum;
    }

    public Float getAxisMaximumOrNull() {
        return axisMaximum;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** The label text of value v. */
    public String label(float v) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(v, this);
        }
        return v == (long) v ? String.valueOf((long) v) : String.valueOf(v);
    }
}
