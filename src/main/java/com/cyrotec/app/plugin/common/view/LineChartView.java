/*
 * Hosts a MyLineChart that fills this FrameLayout and feeds it MPAndroidChart LineData built from
 * the stored series. Settings that belong to each LineDataSet, namely circle colours and sizes,
 * curve mode, value labels, crosshair colour and page size, are kept in fields and applied by
 * rebuild(), which makes new data sets each time. Axis, background and legend settings change the
 * chart's own objects and need at most an invalidate(). X values are the indexes of each series'
 * values, and the x-axis formatter maps them back to category labels. Marker settings pass
 * straight to the details marker.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cyrotec.app.plugin.common.entity.LineChartData;
import com.cyrotec.app.plugin.common.entity.LineEntry;
import com.cyrotec.app.plugin.common.view.marker.DetailsMarkerView;
import com.cyrotec.app.plugin.common.view.marker.PositionMarker;
import com.cyrotec.app.plugin.common.view.marker.RoundMarker;
import com.cyrotec.app.stat.StatServiceUtil;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Line chart of several named series (one {@link LineChartData} each) over x categories, with a
 * round dot and a details marker at the selected point; every look of it is set by a setter, as
 * the weex line-chart component passes its properties on.
 */
public class LineChartView extends FrameLayout {

    /** Which directions the chart may be zoomed in. */
    public enum BGLineType { NONE, X, Y, XY }

    private final MyLineChart chart;
    private final DetailsMarkerView detailsMarker;
    /**
     * The list passed in is kept as is, shared with the details marker, and read again by every
     * rebuild().
     */
    private List<LineChartData> dataList = new ArrayList<>();
    private List<String> xCategories = new ArrayList<>();
    private LineDataSet.Mode mode = LineDataSet.Mode.LINEAR;
    /**
     * Null means no override: the circle takes the series colour, and the hole keeps the data
     * set's default.
     */
    private Integer circleColor;
    private Integer circleHoleColor;
    private int circleWidth = 4;
    private int circleHoleWidth = 2;
    private boolean dataLabelShow;
    private Integer crosshairColor;
    /**
     * A value of 0 or 1 puts no cap on the visible x range in rebuild().
     */
    private int pageSize;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        chart = new MyLineChart(context);
        addView(chart, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        chart.getDescription().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        // The label is the category at the rounded x; e.g. 2.4 gives index 2, while -0.6 rounds to
        // -1 and, like any index past the list, shows an empty label.
        chart.getXAxis().setValueFormatter((value, axis) -> {
            int i = Math.round(value);
            return i >= 0 && i < xCategories.size() ? xCategories.get(i) : "";
        });
        detailsMarker = new DetailsMarkerView(context);
        RoundMarker roundMarker = new RoundMarker(context);
        PositionMarker positionMarker = new PositionMarker(context);
        detailsMarker.setChartView(chart);
        roundMarker.setChartView(chart);
        positionMarker.setChartView(chart);
        chart.setDetailsMarkerView(detailsMarker);
        chart.setRoundMarker(roundMarker);
        chart.setPositionMarker(positionMarker);
        // The details marker is also the chart's standard marker, and all three markers are bound
        // to the chart before it receives them.
        chart.setMarker(detailsMarker);
    }

    private static Integer color(String color) {
        try {
            // Null, empty and unparseable strings all give null, so setters that check for null
            // leave the chart unchanged, and the circle setters fall back to their defaults.
            return TextUtils.isEmpty(color) ? null : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Shows the series: one line per entry of the list. */
    public void dataSetList(List<LineChartData> list) {
        // A null list shows no lines instead of failing.
        dataList = list == null ? new ArrayList<LineChartData>() : list;
        detailsMarker.setLineChartData(dataList);
        rebuild();
    }

    private void rebuild() {
        LineData data = new LineData();
        for (LineChartData line : dataList) {
            // Null series and series without values are skipped, so the data set indexes used by
            // selectedIndex count only the drawn series.
            if (line == null || line.dataList == null) {
                continue;
            }
            // Only the first listed line colour is used; a null or empty list falls back to the
            // default colour string.
            String lineColor = line.lineColor != null && !line.lineColor.isEmpty() ? line.lineColor.get(0) : "#00AC8B";
            List<Entry> entries = new ArrayList<>();
            for (int i = 0; i < line.dataList.size(); i++) {
                Float value = line.dataList.get(i);
                // Null values are plotted as 0 rather than left as a gap, and each entry is also
                // given the line colour string.
                entries.add(new LineEntry(i, value == null ? 0f : value, lineColor));
            }
            LineDataSet set = new LineDataSet(entries, line.dataName);
            set.setMode(mode);
            Integer parsedColor = color(lineColor);
            // An unparseable line colour leaves the data set's default line colour.
            if (parsedColor != null) {
                set.setColor(parsedColor);
            }
            // The explicit circleColor wins, then the parsed line colour, then 0xFF00AC8B, which
            // is what the default colour string parses to.
            set.setCircleColor(circleColor != null ? circleColor : parsedColor != null ? parsedColor : 0xFF00AC8B);
            if (circleHoleColor != null) {
                set.setCircleHoleColor(circleHoleColor);
            }
            set.setCircleRadius(circleWidth);
            set.setCircleHoleRadius(circleHoleWidth);
            set.setDrawValues(dataLabelShow);
            if (crosshairColor != null) {
                set.setHighLightColor(crosshairColor);
            }
            // The area under the line is filled only when the first fill colour parses.
            if (line.fillColor != null && !line.fillColor.isEmpty() && color(line.fillColor.get(0)) != null) {
                set.setDrawFilled(true);
                set.setFillColor(color(line.fillColor.get(0)));
            }
            data.addDataSet(set);
        }
        // Replaces all data at once and drops the earlier data sets with their settings, which is
        // why every setter that affects them calls rebuild().
        chart.setData(data);
        if (pageSize > 1) {
            // pageSize points, at x 0 to pageSize - 1, span pageSize - 1 of the x axis.
            chart.setVisibleXRangeMaximum(pageSize - 1);
        }
    }

    /** Selects the point at xIndex of series dataSetIndex. */
    public void selectedIndex(int dataSetIndex, int xIndex) {
        // xIndex serves as the x value because entries are built with x equal to their index.
        chart.highlightValue(xIndex, dataSetIndex);
    }

    public void destroyJobs() {
        chart.destroyJobs();
    }

    public void setScrollEnable(boolean enable) {
        chart.setDragEnabled(enable);
    }

    /** Every tap on a point is counted under eventName. */
    public void setCheckDataPost(final String eventName) {
        // An empty name returns early and keeps any selection listener set before.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Only selections are counted; clearing the selection is not.
                StatServiceUtil.trackEvent("line_chart", "function", eventName);
            }

            @Override
            public void onNothingSelected() {
            }
        });
    }

    public void setChartBackground(String color) {
        Integer parsedColor = color(color);
        if (parsedColor != null) {
            chart.setBackgroundColor(parsedColor);
        }
    }

    public void setCircleColor(String color) {
        circleColor = color(color);
        rebuild();
    }

    public void setCircleHoldColor(String color) {
        circleHoleColor = color(color);
        rebuild();
    }

    public void setCircleWidth(int width) {
        circleWidth = width;
        rebuild();
    }

    public void setCircleeHoleWidth(int width) {
        circleHoleWidth = width;
        rebuild();
    }

    public void setScaleMode(BGLineType type) {
        // NONE turns scaling off in both directions, X or Y turns it on in one, and XY in both.
        chart.setScaleXEnabled(type == BGLineType.X || type == BGLineType.XY);
        chart.setScaleYEnabled(type == BGLineType.Y || type == BGLineType.XY);
    }

    public void setDataLabelShow(boolean show) {
        dataLabelShow = show;
        rebuild();
    }

    public void setXAxisLabelsFontSize(int size) {
        chart.getXAxis().setTextSize(size);
        chart.invalidate();
    }

    public void setXAxisLabelsFontColor(String color) {
        Integer parsedColor = color(color);
        if (parsedColor != null) {
            chart.getXAxis().setTextColor(parsedColor);
            chart.invalidate();
        }
    }

    public void setXGridLineWidth(int width) {
        // A width of 0 or less hides the grid lines, but the width is still stored.
        chart.getXAxis().setDrawGridLines(width > 0);
        chart.getXAxis().setGridLineWidth(width);
        chart.invalidate();
    }

    public void setYAxisVisible(boolean show) {
        chart.getAxisLeft().setEnabled(show);
        chart.invalidate();
    }

    public void setYAxisLabelsFontSize(int size) {
        chart.getAxisLeft().setTextSize(size);
        chart.invalidate();
    }

    public void setYAxisLabelsFontColor(String color) {
        Integer parsedColor = color(color);
        if (parsedColor != null) {
            chart.getAxisLeft().setTextColor(parsedColor);
            chart.invalidate();
        }
    }

    public void setYGridLineWidth(int width) {
        chart.getAxisLeft().setDrawGridLines(width > 0);
        chart.getAxisLeft().setGridLineWidth(width);
        chart.invalidate();
    }

    public void setAxisLineWidth(int width) {
        chart.getAxisLeft().setDrawAxisLine(width > 0);
        chart.getAxisLeft().setAxisLineWidth(width);
        chart.invalidate();
    }

    public void setYAxisMin(float min) {
        chart.getAxisLeft().setAxisMinimum(min);
        chart.invalidate();
    }

    public void setYAxisMax(float max) {
        chart.getAxisLeft().setAxisMaximum(max);
        chart.invalidate();
    }

    public void setXAxisMin(float min) {
        chart.getXAxis().setAxisMinimum(min);
        chart.invalidate();
    }

    public void setXAxisMax(float max) {
        chart.getXAxis().setAxisMaximum(max);
        chart.invalidate();
    }

    public void setLineType(LineDataSet.Mode mode) {
        this.mode = mode;
        rebuild();
    }

    /** Unit shown after the values in the marker. */
    public void setUint(String unit) {
        detailsMarker.setTextUnit(unit);
    }

    public void setLegendEnabled(boolean enabled) {
        chart.getLegend().setEnabled(enabled);
    }

    public void setMarkerShow(boolean show) {
        chart.setShowMarker(show);
        chart.invalidate();
    }

    public void setCrosshairsShow(boolean show) {
        // Markers stay drawn while chart.isShowMarker() is true, even when crosshairs are switched
        // off.
        chart.setDrawMarkers(show || chart.isShowMarker());
    }

    public void setYAxisCrosshairColor(String color) {
        Integer parsedColor = color(color);
        if (parsedColor != null) {
            // An invalid colour keeps the previous crosshair colour and skips the rebuild.
            crosshairColor = parsedColor;
            rebuild();
        }
    }

    /** How many values show at once. */
    public void setPageSize(int maxVisibleCount) {
        pageSize = maxVisibleCount;
        rebuild();
    }

    public void setXCategoriesSet(List<String> categories) {
        xCategories = categories == null ? new ArrayList<String>() : categories;
        // A redraw is enough here because the x-axis formatter reads this field each time it
        // labels the axis.
        chart.invalidate();
    }

    public void setTooltipEnabled(boolean enabled) {
        chart.setHighlightPerTapEnabled(enabled);
    }

    public void setDesTitleList(List<String> titles) {
        detailsMarker.setDesTitleList(titles);
    }

    public void setMarketColor(String color) {
        detailsMarker.setMarketColor(color);
    }

    public void setShowType(String type) {
        detailsMarker.setShowType(type);
    }
}
