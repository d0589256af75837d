/*
 * Weex component that hosts a LineChartView and turns template attributes into calls on it. Weex
 * calls initComponentHostView to build the view, which is kept in the view field; each
 * @WXComponentProp setter then forwards its value to that view and does nothing while the field is
 * still null. Attributes such as dataSetList, xCategoriesSet and descTitle carry JSON arrays that
 * JsonHelper parses into lists before they are handed over. Most methods first offer the call to
 * the Robust PatchProxy and skip their own body when a patch handles it. onActivityDestroy stops
 * the view's jobs when the hosting activity ends.
 */
package com.cyrotec.app.pd.weex.component;

import android.content.Context;
import android.text.TextUtils;

import com.github.mikephil.charting.data.LineDataSet;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.cyrotec.app.plugin.common.entity.LineChartData;
import com.cyrotec.app.plugin.common.view.LineChartView;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The generic argument fixes LineChartView as the host view type, which is why
 * initComponentHostView returns it and the setters can call chart methods on the stored field.
 */
public class WXLineChartView extends WXComponent<LineChartView> {
    /**
     * Static and unset here, so it is null until the Robust runtime assigns it; every
     * PatchProxy.proxy call in this class passes it so a patch can take over the method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Same instance that initComponentHostView returned to Weex; stays null until then, which is
     * why every setter guards on it.
     */
    private LineChartView view;

    /**
     * Both constructors only pass their arguments to WXComponent; no chart state is set up until
     * the host view is created.
     */
    public WXLineChartView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    public WXLineChartView(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    @Override
    public void onActivityDestroy() {
        // When the redirect reports the call as supported, the patched code has handled it and the
        // original body below must not run; each method repeats this pattern with its own id.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3233, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base lifecycle runs first, then the chart's own jobs are stopped; the null check
        // covers an activity destroyed before the host view was ever built.
        super.onActivityDestroy();
        if (view != null) {
            view.destroyJobs();
        }
    }

    @Override
    public LineChartView initComponentHostView(Context context) {
        // A patched implementation can supply the host view itself, in which case the field is not
        // assigned and the setters below keep seeing null.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3234, new Class[]{Context.class}, LineChartView.class);
        if (proxy.isSupported) {
            return (LineChartView) proxy.result;
        }
        // Stored before returning so later property calls reach this same view.
        view = new LineChartView(context);
        return view;
    }

    @WXComponentProp(name = "scrollEnable")
    public void setScrollEnable(boolean isScrollEnable) {
        // The boolean is packed as a Byte of 1 or 0 for the proxy's argument array, while the
        // declared parameter type stays Boolean.TYPE; the other boolean setters do the same.
        if (PatchProxy.proxy(new Object[]{new Byte(isScrollEnable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3235, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            view.setScrollEnable(isScrollEnable);
        }
    }

    @WXComponentProp(name = "data_key")
    public void setCheckDataPost(String data_post) {
        if (PatchProxy.proxy(new Object[]{data_post}, this, changeQuickRedirect, false, 3236, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            // The data_key value goes straight to setCheckDataPost without any parsing.
            view.setCheckDataPost(data_post);
        }
    }

    @Override
    @WXComponentProp(name = "backgroundColor")
    public void setBackgroundColor(String backgroundColor) {
        // The base setBackgroundColor is overridden and not called, so the colour string reaches
        // only the chart through setChartBackground.
        if (PatchProxy.proxy(new Object[]{backgroundColor}, this, changeQuickRedirect, false, 3237, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            view.setChartBackground(backgroundColor);
        }
    }
    @WXComponentProp(name = "circleColor")
    public void setCircleColor(String circleColor) {
        if (PatchProxy.proxy(new Object[]{circleColor}, this, changeQuickRedirect, false, 3238, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            view.setCircleColor(circleColor);
        }
    }
    @WXComponentProp(name = "circleHoldColor")
    public void setCircleHoldColor(String circleHoleColor) {
        if (PatchProxy.proxy(new Object[]{circleHoleColor}, this, changeQuickRedirect, false, 3239, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            view.setCircleHoldColor(circleHoleColor);
        }
    }
    @WXComponentProp(name = "circleWidth")
    public void setCircleWidth(int circleWidth) {
        if (PatchProxy.proxy(new Object[]{new Integer(circleWidth)}, this, changeQuickRedirect, false, 3240, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            view.setCircleWidth(circleWidth);
        }
    }
    @WXComponentProp(name = "circleHoldWidth")
    public void setCircleeHoleWidth(int circleHoleWidth) {
        if (PatchProxy.proxy(new Object[]{new Integer(circleHoleWidth)}, this, changeQuickRedirect, false, 3241, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            view.setCircleeHoleWidth(circleHoleWidth);
        }
    }
    @WXComponentProp(name = "zoomType")
    public void setZoomType(String lineType) {
        if (PatchProxy.proxy(new Object[]{lineType}, this, changeQuickRedirect, false, 3242, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null) {
            return;
        }
        // A null attribute becomes "" because a switch on a null String throws
        // NullPointerException; "" matches no case and falls to the NONE default below.
        switch (lineType == null ? "" : lineType) {
            case "zoomTypeNone":
                view.setScaleMode(LineChartView.BGLineType.NONE);
                return;
            case "zoomTypeX":
                view.setScaleMode(LineChartView.BGLineType.X);
                return;
            case "zoomTypeY":
                view.setScaleMode(LineChartView.BGLineType.Y);
                return;
            case "zoomTypeXY":
                view.setScaleMode(LineChartView.BGLineType.XY);
                return;
        }
        // Reached by any value not listed above, including a different letter case: "zoomTypeX"
        // selects X, but "zoomtypex" ends here and selects NONE.
        view.setScaleMode(LineChartView.BGLineType.NONE);
    }
    @WXComponentProp(name = "dataLabelShow")
    public void setDataLabelShow(boolean dataLabelShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(dataLabelShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3243, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            view.setDataLabelShow(dataLabelShow);
        }
    }
    @WXComponentProp(name = "xAxisLabelsFontSize")
    public void setXAxisLabelsFontSize(int xAxisLabelsFontSize) {
        if (PatchProxy.proxy(new Object[]{new Integer(xAxisLabelsFontSize)}, this, changeQuickRedirect, false, 3244, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            view.setXAxisLabelsFontSize(xAxisLabelsFontSize);
        }
    }
    @WXComponentProp(name = "xAxisLabelsFontColor")
    public void setXAxisLabelsFontColor(String xAxisLabelsFontColor) {
        if (PatchProxy.proxy(new Object[]{xAxisLabelsFontColor}, this, changeQuickRedirect, false, 3245, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            view.setXAxisLabelsFontColor(xAxisLabelsFontColor);
        }
    }
    @WXComponentProp(name = "xAxisGridLineWidth")
    public void setXAxisGridLineWidth(int xAxisGridLineWidth) {
        if (PatchProxy.proxy(new Object[]{new Integer(xAxisGridLineWidth)}, this, changeQuickRedirect, false, 3246, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            view.setXGridLineWidth(xAxisGridLineWidth);
        }
    }
    @WXComponentProp(name = "yAxisVisible")
    public void setYAxisVisible(boolean show) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3247, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            view.setYAxisVisible(show);
        }
    }
    @WXComponentProp(name = "yAxisLabelsFontSize")
    public void setYAxisLabelsFontSize(int yAxisLabelsFontSize) {
        if (PatchProxy.proxy(new Object[]{new Integer(yAxisLabelsFontSize)}, this, changeQuickRedirect, false, 3248, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            view.setYAxisLabelsFontSize(yAxisLabelsFontSize);
        }
    }
    @WXComponentProp(name = "yAxisLabelsFontColor")
    public void setYAxisLabelsFontColor(String yAxisLabelsFontColor) {
        if (PatchProxy.proxy(new Object[]{yAxisLabelsFontColor}, this, changeQuickRedirect, false, 3249, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            view.setYAxisLabelsFontColor(yAxisLabelsFontColor);
        }
    }
    @WXComponentProp(name = "yAxisGridLineWidth")
    public void setYAxisGridLineWidth(int yAxisGridLineWidth) {
        if (PatchProxy.proxy(new Object[]{new Integer(yAxisGridLineWidth)}, this, changeQuickRedirect, false, 3250, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            view.setYGridLineWidth(yAxisGridLineWidth);
        }
    }
    // Property is accepted but has no effect.
    @WXComponentProp(name = "yAxisAllowDecimals")
    public void setYAxisGridLineWidth(boolean yAxisLabelsEnabled) {
    }
    @WXComponentProp(name = "yAxisMin")
    public void setYAxisMin(float yAxisMin) {
        if (PatchProxy.proxy(new Object[]{new Float(yAxisMin)}, this, changeQuickRedirect, false, 3251, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            view.setYAxisMin(yAxisMin);
        }
    }
    @WXComponentProp(name = "mode")
    public void setLineType(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 3252, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null) {
            return;
        }
        // LINEAR is the default, so codes outside 0 to 3 also draw straight lines: 2 gives
        // CUBIC_BEZIER, while 5 or -1 keep LINEAR.
        LineDataSet.Mode mode = LineDataSet.Mode.LINEAR;
        switch (type) {
            case 0:
                mode = LineDataSet.Mode.LINEAR;
                break;
            case 1:
                mode = LineDataSet.Mode.STEPPED;
                break;
            case 2:
                mode = LineDataSet.Mode.CUBIC_BEZIER;
                break;
            case 3:
                mode = LineDataSet.Mode.HORIZONTAL_BEZIER;
                break;
        }
        // Called for every code, so an unknown mode still resets the chart to LINEAR instead of
        // leaving the previous mode in place.
        view.setLineType(mode);
    }
    @WXComponentProp(name = "yAxisMax")
    public void setYAxisMax(float yAxisMax) {
        if (PatchProxy.proxy(new Object[]{new Float(yAxisMax)}, this, changeQuickRedirect, false, 3253, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            view.setYAxisMax(yAxisMax);
        }
    }
    @WXComponentProp(name = "xAxisMin")
    public void setXAxisMinh(float xAxisMin) {
        if (PatchProxy.proxy(new Object[]{new Float(xAxisMin)}, this, changeQuickRedirect, false, 3254, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            view.setXAxisMin(xAxisMin);
        }
    }
    @WXComponentProp(name = "xAxisMax")
    public void setXAxisMax(float xAxisMax) {
        if (PatchProxy.proxy(new Object[]{new Float(xAxisMax)}, this, changeQuickRedirect, false, 3255, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            view.setXAxisMax(xAxisMax);
        }
    }
    @WXComponentProp(name = "lineSelectedXY")
    public void setIndex(String lineSelectedXY) {
        if (PatchProxy.proxy(new Object[]{lineSelectedXY}, this, changeQuickRedirect, false, 3256, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null) {
            return;
        }
        try {
            // The value is read as two integers joined by "-", and the order is swapped on the way
            // in: "3-7" calls selectedIndex(7, 3). Parts after the second are ignored ("1-2-9"
            // still gives 7-style output of selectedIndex(2, 1)), and a value with no "-" selects
            // nothing.
            String[] strings = lineSelectedXY.split("-");
            if (strings.length >= 2) {
                view.selectedIndex(Integer.parseInt(strings[1]), Integer.parseInt(strings[0]));
            }
        } catch (Exception e) {
            LocalLog.log(e,"com/ymt360/app/pd/weex/component/WXLineChartView");
            e.printStackTrace();
        }
    }

    @WXComponentProp(name = "tooltipValueSuffix")
    public void setTooltipValueSuffix(String uint) {
        if (PatchProxy.proxy(new Object[]{uint}, this, changeQuickRedirect, false, 3257, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            // The tooltip suffix string is passed unchanged to setUint.
            view.setUint(uint);
        }
    }
    @WXComponentProp(name = "legendEnabled")
    public void setLegendEnabled(boolean legendEnabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(legendEnabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3258, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            view.setLegendEnabled(legendEnabled);
        }
    }
    @WXComponentProp(name = "markerShow")
    public void setMarkerShow(boolean markerShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(markerShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3259, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            view.setMarkerShow(markerShow);
        }
    }
    @WXComponentProp(name = "crosshairsShow")
    public void setCrosshairsShow(boolean crosshairsShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(crosshairsShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3260, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            view.setCrosshairsShow(crosshairsShow);
        }
    }
    @WXComponentProp(name = "yAxisCrosshairColor")
    public void setYAxisCrosshairColor(String yAxisCrosshairColor) {
        if (PatchProxy.proxy(new Object[]{yAxisCrosshairColor}, this, changeQuickRedirect, false, 3261, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            view.setYAxisCrosshairColor(yAxisCrosshairColor);
        }
    }
    @WXComponentProp(name = "pageSize")
    public void setPageSize(int maxVisibleCount) {
        if (PatchProxy.proxy(new Object[]{new Integer(maxVisibleCount)}, this, changeQuickRedirect, false, 3262, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            // The pageSize attribute arrives as an int and is forwarded unchanged to setPageSize.
            view.setPageSize(maxVisibleCount);
        }
    }
    @WXComponentProp(name = "xCategoriesSet")
    public void setXCategoriesSet(String xCategoriesSet) {
        if (PatchProxy.proxy(new Object[]{xCategoriesSet}, this, changeQuickRedirect, false, 3263, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null) {
            return;
        }
        // The attribute is a JSON array of strings, for example ["Mon","Tue"], which becomes a
        // two-element list. There is no try block here, so anything JsonHelper throws reaches the
        // caller, unlike setTitleDescTitle.
        List<String> lineDatas = JsonHelper.fromJsonToList(xCategoriesSet, String[].class);
        view.setXCategoriesSet(lineDatas);
    }
    @WXComponentProp(name = "dataSetList")
    public void setLineData(String lineDatas1) {
        if (PatchProxy.proxy(new Object[]{lineDatas1}, this, changeQuickRedirect, false, 3264, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null) {
            return;
        }
        // Each element of the JSON array is read as one LineChartData series, and the whole list
        // replaces the chart's data through dataSetList; parsing is not guarded by a try block
        // either.
        List<LineChartData> lineDatas = JsonHelper.fromJsonToList(lineDatas1, LineChartData[].class);
        view.dataSetList(lineDatas);
    }
    @WXComponentProp(name = "tooltipEnabled")
    public void setTooltipEnabled(boolean tooltipEnabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(tooltipEnabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3265, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            view.setTooltipEnabled(tooltipEnabled);
        }
    }
    @WXComponentProp(name = "yAxisLineWidth")
    public void setYAxisLineWidth(int yAxisLineWidth) {
        if (PatchProxy.proxy(new Object[]{new Integer(yAxisLineWidth)}, this, changeQuickRedirect, false, 3266, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            // The yAxisLineWidth attribute drives setAxisLineWidth, whose name does not mention
            // the Y axis.
            view.setAxisLineWidth(yAxisLineWidth);
        }
    }
    @WXComponentProp(name = "descTitle")
    public void setTitleDescTitle(String descTitle) {
        if (PatchProxy.proxy(new Object[]{descTitle}, this, changeQuickRedirect, false, 3267, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty string returns early, so the titles set by an earlier call stay on the
        // chart.
        if (view == null || TextUtils.isEmpty(descTitle)) {
            return;
        }
        try {
            List<String> lineDatas = JsonHelper.fromJsonToList(descTitle, String[].class);
            view.setDesTitleList(lineDatas);
        } catch (Exception e) {
            // A failed parse still updates the chart, replacing any earlier titles with an empty
            // list instead of keeping them.
            LocalLog.log(e,"com/ymt360/app/pd/weex/component/WXLineChartView");
            view.setDesTitleList(new ArrayList<>());
        }

    }
    @WXComponentProp(name = "marketColor")
    public void setMarketColor(String color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 3268, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty colour is ignored, so the previous marker colour stays in effect rather than
        // being cleared.
        if (view == null || TextUtils.isEmpty(color)) {
            return;
        }
        view.setMarketColor(color);
    }
    @WXComponentProp(name = "showType")
    public void setShowType(String type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 3269, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // As with marketColor, an empty value leaves the current show type untouched; any other
        // string is passed through without checking its value.
        if (view == null || TextUtils.isEmpty(type)) {
            return;
        }
        view.setShowType(type);
    }
}
