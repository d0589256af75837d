/*
 * Wraps a charting-library BarChart inside a LinearLayout inflated from bar_chart_layout.
 * Construction inflates the layout, adds a new BarChart to its chartContainer child, gives the
 * chart a default size and applies fixed axis styling. Sizes are passed as plain numbers and
 * turned into pixels by looking up, through reflection, the R.dimen field named "px_" plus that
 * number, so only numbers with a matching dimen resolve. Callers fill the chart through setData,
 * which expects a BarData, or reach it directly through getBarChart. Every proxied method first
 * calls PatchProxy.proxy with the static changeQuickRedirect and returns at once when the result
 * reports the call as supported.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.ChartData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.lang.reflect.Field;

public class BarChartView extends LinearLayout {

    private LinearLayout chartContainer;
    private BarChart chart;
    /**
     * Shared by all instances; PatchProxy.proxy consults it at the start of each proxied method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BarChartView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8200, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflating with this view as root attaches the layout's children here, so findViewById
        // can find chartContainer on the next line.
        LayoutInflater.from(getContext()).inflate(R.layout.bar_chart_layout, this);
        this.chartContainer = (LinearLayout) findViewById(R.id.chartContainer);
        this.chart = new BarChart(getContext());
        // The chart must be added before setLayoutWH runs, because addView gives it the default
        // LinearLayout.LayoutParams that setLayoutWH reads and casts; before that, getLayoutParams
        // would return null.
        this.chartContainer.addView(this.chart);

        // Resolves the dimens px_750 and px_400 to set the default chart width and height.
        setLayoutWH(750, 400);

        setupChart();
    }

    private void setupChart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8201, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.chart.setDrawGridBackground(false);

        XAxis xAxis = this.chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);

        YAxis leftAxis = this.chart.getAxisLeft();
        // Five labels, not forced to exactly five; both Y axes start at zero, so bars rise from a
        // zero baseline.
        leftAxis.setLabelCount(5, false);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = this.chart.getAxisRight();
        rightAxis.setLabelCount(5, false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);

        this.chart.animateX(750);
    }

    public BarChart getBarChart(){
        return chart;
    }

    public void setLayoutWH(int width, int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 8202, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // chart is null only when initView returned early through the proxy, so the size setters
        // then do nothing.
        if (this.chart != null) {
            LinearLayout.LayoutParams clp = (LinearLayout.LayoutParams) this.chart.getLayoutParams();
            // Example: width 750 reads R.dimen.px_750 and converts it to pixels for the current
            // display. The number must have a matching px_ dimen, or getResource returns 0, which
            // Resources rejects as a resource id.
            clp.width = getResources().getDimensionPixelSize(getResource("px_" + width));
            clp.height = getResources().getDimensionPixelSize(getResource("px_" + height));
            this.chart.setLayoutParams(clp);
        }
    }

    public void setLayoutWidth(int width) {
        if (PatchProxy.proxy(new Object[]{new Integer(width)}, this, changeQuickRedirect, false, 8203, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.chart != null) {
            LinearLayout.LayoutParams clp = (LinearLayout.LayoutParams) this.chart.getLayoutParams();
            clp.width = getResources().getDimensionPixelSize(getResource("px_" + width));
            this.chart.setLayoutParams(clp);
        }
    }

    public void setLayoutHeight(int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 8204, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.chart != null) {
            LinearLayout.LayoutParams clp = (LinearLayout.LayoutParams)this.chart.getLayoutParams();
            clp.height = getResources().getDimensionPixelSize(getResource("px_" + height));
            this.chart.setLayoutParams(clp);
        }
    }

    /**
     * Reads the public static int field of R.dimen with the given name to get a dimen resource id.
     * The object passed to getInt is ignored for a static field. Logs the error and returns 0 when
     * no such field exists or it cannot be read.
     */
    public int getResource(String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 8205, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        try {
            Field field = R.dimen.class.getField(name);
            return field.getInt(name);
        } catch (NoSuchFieldException e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/view/BarChartView");
            return 0;
        } catch (IllegalAccessException e2) {
            LocalLog.log(e2, "com/ymt360/app/plugin/common/view/BarChartView");
            return 0;
        }
    }

    public void setData(ChartData<?> barData) {
        if (PatchProxy.proxy(new Object[]{barData}, this, changeQuickRedirect, false, 8206, new Class[]{ChartData.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast requires a BarData: any other ChartData subtype throws ClassCastException here.
        this.chart.setData((BarData) barData);
    }
}
