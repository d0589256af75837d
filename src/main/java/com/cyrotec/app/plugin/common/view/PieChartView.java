/*
 * Wraps an MPAndroidChart PieChart inside an inflated LinearLayout and exposes setters for its
 * size, styling, colors, unit and data. Construction inflates the layout, adds the chart and
 * applies default styling. setPieData then turns PieEntity values into entries multiplied by
 * dataScale and builds the data set from the stored colors, text size, text color and value
 * position. Style setters store their value in a field so a later setPieData picks it up, and they
 * also patch chart data that already exists. Sizes are given as numbers resolved through dimension
 * resources named "px_" plus that number.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.entity.PieEntity;
import com.cyrotec.app.plugin.common.entity.YMTPieEntry;
import com.cyrotec.app.plugin.common.view.marker.DetailsMarkerView;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.EventInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PieChartView extends LinearLayout {

    /**
     * Shared by every PatchProxy.proxy check in this class; when a check reports isSupported, the
     * method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in code and added to chartContainer; most setters guard against it being null, but
     * setPieData and getPieChart use it directly.
     */
    private PieChart pieChart;
    private LinearLayout chartContainer;

    /**
     * Receives the unit and dataScale in configureChart; later unit changes reach it through
     * setUnit, while dataScale has no setter.
     */
    private DetailsMarkerView marker;

    /**
     * Color strings accepted by Color.parseColor, matched to entries by index in setPieData. Empty
     * by default, which makes setPieData fall back to the library's template colors.
     */
    private List<String> pieColors = new ArrayList<>();
    private String valueTextColor = "#333333";
    /**
     * A number used to build a "px_" dimension resource name, not a pixel count; configureChart
     * replaces this default with 32.
     */
    private int valueTextSize = 18;

    /**
     * Each PieEntity value is multiplied by this before charting, and DefaultValueFormatter
     * divides by it again; e.g. 3.5 becomes 35000 and shows as 3 followed by the unit.
     */
    private int dataScale = 10000;// y轴数据的缩放比例
    /**
     * Stored so setPieData can apply it to each new data set, even when it is set before any data
     * exists.
     */
    private PieDataSet.ValuePosition yValuePosition=PieDataSet.ValuePosition.INSIDE_SLICE;
    /**
     * Suffix that DefaultValueFormatter appends to every value; it is also handed to the marker.
     */
    private String unit="人";

    /**
     * Index of the slice that setPieData selects after loading data; the default 0 selects the
     * first slice.
     */
    private int highlightIndex=0;

    /**
     * All four constructors run initView, so a view inflated from XML and one created in code end
     * up with the same chart and defaults.
     */
    public PieChartView(Context context) {
        super(context);
        initView();
    }

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public PieChartView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }


    /**
     * Inflating with this as the root attaches the layout's children to this view, so findViewById
     * on the returned view finds the container.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9537, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View view= LayoutInflater.from(getContext()).inflate(R.layout.view_pie_chart,this);
        chartContainer = (LinearLayout) view.findViewById(R.id.chart_container);

        // Adding the chart without layout params makes LinearLayout give it
        // LinearLayout.LayoutParams, which is why the casts below and in the size setters succeed.
        pieChart = new PieChart(getContext());
        chartContainer.addView(pieChart);

        ViewGroup.LayoutParams params=pieChart.getLayoutParams();
        ((LinearLayout.LayoutParams) params).width = ViewGroup.LayoutParams.MATCH_PARENT;
        ((LinearLayout.LayoutParams) params).height = ViewGroup.LayoutParams.MATCH_PARENT;
        pieChart.setLayoutParams(params);

        // Must run after the chart exists, since every step in configureChart dereferences
        // pieChart.
        configureChart();
    }

    //配置相关的图表
    private void configureChart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9538, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Percent mode is on by default, so setPieData picks PercentFormatter unless
        // setUsePercentValues(false) is called first.
        pieChart.setUsePercentValues(true);
        pieChart.setExtraOffsets(20, 0, 20, 0);//四周偏移量
        pieChart.setHoleRadius(50f); //中间镂空的圆形半径
        pieChart.setDrawCenterText(false);
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);

        Legend legend = pieChart.getLegend();
        legend.setEnabled(true);

        Description description = pieChart.getDescription();
        description.setEnabled(false);

        // No data exists yet, so setValueTextSize and setValueTextColor only record their values
        // for setPieData, while the entry label setters apply to the chart and legend at once.
        setEntryLabelColor("#9b9b9b");
        setEntryLabelSize(20);
        pieChart.animateY(900);
        setValueTextSize(32);
        setValueTextColor("#333333");
        // Slice names are not drawn on the slices; they appear only in the legend.
        pieChart.setDrawEntryLabels(false);

        marker = new DetailsMarkerView(getContext());
        marker.setTextUnit(unit);
        marker.setConStant(dataScale);
        marker.setChartView(pieChart);
        pieChart.setMarker(marker);
    }

    public PieChart getPieChart(){
        return pieChart;
    }

    /**
     * 设置圆表的宽和高
     */
    public void setLayoutWH(int width,int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 9539, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both numbers are resolved as dimension resources; e.g. setLayoutWH(300, 200) reads
        // R.dimen.px_300 and R.dimen.px_200 and uses their pixel sizes.
        if(pieChart!=null){
            ViewGroup.LayoutParams layoutParams = pieChart.getLayoutParams();
            ((LinearLayout.LayoutParams) layoutParams).width = getResources().getDimensionPixelSize(getResource("px_"+width));
            ((LinearLayout.LayoutParams) layoutParams).height = getResources().getDimensionPixelSize(getResource("px_"+height));
            pieChart.setLayoutParams(layoutParams);
        }
    }

    public void setLayoutWidth(int width){
        if (PatchProxy.proxy(new Object[]{new Integer(width)}, this, changeQuickRedirect, false, 9540, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(pieChart!=null) {
            ViewGroup.LayoutParams layoutParams = pieChart.getLayoutParams();
            ((LinearLayout.LayoutParams) layoutParams).width = getResources().getDimensionPixelSize(getResource("px_" + width));
            pieChart.setLayoutParams(layoutParams);
        }
    }

    public void setLayoutHeight(int height){
        if (PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 9541, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(pieChart!=null) {
            ViewGroup.LayoutParams layoutParams = pieChart.getLayoutParams();
            ((LinearLayout.LayoutParams) layoutParams).height = getResources().getDimensionPixelSize(getResource("px_" + height));
            pieChart.setLayoutParams(layoutParams);
        }
    }

    /**
     * 设置填充数据
     * @param data
     */
    public void setData(ChartData<?> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 9542, new Class[]{ChartData.class}, Void.TYPE).isSupported) {
            return;
        }
        if(pieChart!=null) {
            // The cast needs PieData; any other ChartData kind throws ClassCastException. Data set
            // here skips the scaling, colors and formatter that setPieData applies.
            pieChart.setData((PieData) data);
        }
    }

    /**
     * 设置中间显示的文本
     */
    public void setCenterText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 9543, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if(pieChart!=null) {
            pieChart.setCenterText(text);
        }
    }

    public void setUsePercentValues(boolean isUse){
        if (PatchProxy.proxy(new Object[]{new Byte(isUse ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9544, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(pieChart!=null) {
            // Switching modes also swaps the formatter on data already loaded, because
            // PercentFormatter expects a slice's percent share while DefaultValueFormatter expects
            // the raw value still multiplied by dataScale.
            pieChart.setUsePercentValues(isUse);

            if(isUse && pieChart.getData()!=null){
                pieChart.getData().setValueFormatter(new PercentFormatter());
            }else if(pieChart.getData()!=null){
                pieChart.getData().setValueFormatter(new DefaultValueFormatter(0));
            }
        }
    }

    /**
     * 设置是否显示中间镂空部分
     * @param enable
     */
    public void setDrawHoleEnabled(boolean enable){
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9545, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(pieChart!=null){
            pieChart.setDrawHoleEnabled(enable);
        }
    }

    /**
     * 设置镂空部分的大小，值越大越大
     * @param percent
     */
    public void setHoleRadiusPercent(float percent){
        if (PatchProxy.proxy(new Object[]{new Float(percent)}, this, changeQuickRedirect, false, 9546, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(pieChart!=null){
            // The value goes to setHoleRadius as a percentage of the pie radius; configureChart
            // starts it at 50.
            pieChart.setHoleRadius(percent);
        }
    }

    /**
     * 数据点击后，上报到数据统计
     * @param eventName
     */
    public void setCheckDataPost(final String eventName){
        if (PatchProxy.proxy(new Object[]{eventName}, this, changeQuickRedirect, false, 9547, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty name installs no listener; otherwise this replaces any listener set
        // earlier on the chart.
        if(pieChart!=null && eventName!=null && !TextUtils.isEmpty(eventName)){
            pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                @EventInfo(value = "{'eventID':'pie_chart','eventName':'图表事件','function':'点击了哪个维度','position':'','source':'','relatedID':'','selectType':'','page':'公共组件','owner':'jdoe'}")
                public void onValueSelected(Entry e, Highlight h) {
                    if (PatchProxy.proxy(new Object[]{e, h}, this, changeQuickRedirect, false, 9559, new Class[]{Entry.class, Highlight.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The report carries only the fixed event id, the "function" key and
                    // eventName; which entry or highlight was selected is not sent.
                    StatServiceUtil.trackEvent("pie_chart", "function", eventName);
                }

                @Override
                public void onNothingSelected() {

                }
            });
        }
    }

    /**
     * 设置图表的颜色
     * @param pieColors
     */
    public void setPieColors(List<String> pieColors) {
        if (PatchProxy.proxy(new Object[]{pieColors}, this, changeQuickRedirect, false, 9548, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The field is replaced even if parsing below throws, so the next setPieData uses the new
        // list.
        this.pieColors = pieColors;
        try {
            if(pieChart!=null && pieChart.getData()!=null && pieChart.getData().getDataSet()!=null){
                PieDataSet pieDataSet=pieChart.getData().getDataSet();
                List<Integer> pieColorsInter = new ArrayList<>();

                // A bad color string throws before setColors, leaving the data set's current
                // colors in place; the catch below logs it.
                for (String color : pieColors) {
                    pieColorsInter.add(Color.parseColor(color));
                }
                pieDataSet.setColors(pieColorsInter);

                pieChart.notifyDataSetChanged();
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/view/PieChartView");
            e.printStackTrace();
        }
    }


    /**
     * 设置数字的颜色
     * @param valueTextColor
     */
    public void setValueTextColor(String valueTextColor) {
        if (PatchProxy.proxy(new Object[]{valueTextColor}, this, changeQuickRedirect, false, 9549, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.valueTextColor = valueTextColor;
        try {
            if(pieChart!=null && pieChart.getData()!=null){
                // Color.parseColor throws IllegalArgumentException for a string it cannot read;
                // the catch logs it and the chart keeps its old value color.
                pieChart.getData().setValueTextColor(Color.parseColor(valueTextColor));
                pieChart.notifyDataSetChanged();
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/view/PieChartView");
            e.printStackTrace();
        }
    }

    /**
     * 设置图表的数字文字的大小
     * @param valueTextSize
     */
    public void setValueTextSize(int valueTextSize) {
        if (PatchProxy.proxy(new Object[]{new Integer(valueTextSize)}, this, changeQuickRedirect, false, 9550, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.valueTextSize = valueTextSize;

        if (pieChart != null && pieChart.getData() != null) {
            // The number is looked up as px_<n>, read in pixels and converted to dp, because the
            // library's value text size is given in dp; e.g. 32 reads R.dimen.px_32.
            pieChart.getData().setValueTextSize(Utils.convertPixelsToDp(getResources().getDimensionPixelSize(getResource("px_"+valueTextSize))));
            pieChart.notifyDataSetChanged();
        }
    }

    /**
     * 设置数据显示的单位
     * @param unit
     */
    public void setUnit(String unit) {
        if (PatchProxy.proxy(new Object[]{unit}, this, changeQuickRedirect, false, 9551, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.unit = unit;
        if(marker!=null){
            // Slice values also pick up the new unit, because DefaultValueFormatter reads the unit
            // field each time it formats.
            marker.setTextUnit(this.unit);
        }
        // Refreshes only when at least one data set is loaded; otherwise the unit waits in the
        // field.
        if(pieChart!=null && pieChart.getData()!=null && pieChart.getData().getDataSetCount()>0){
            pieChart.notifyDataSetChanged();
        }
    }

    /**
     * 设置数据显示的位置
     * @param yValuePosition
     */
    public void setYValuePosition(PieDataSet.ValuePosition yValuePosition){
        if (PatchProxy.proxy(new Object[]{yValuePosition}, this, changeQuickRedirect, false, 9552, new Class[]{PieDataSet.ValuePosition.class}, Void.TYPE).isSupported) {
            return;
        }
        this.yValuePosition=yValuePosition;
        if(pieChart!=null && pieChart.getData()!=null && pieChart.getData().getDataSet()!=null){
            // Applied to the current data set as well as stored, so both loaded and future data
            // use the new position.
            pieChart.getData().getDataSet().setYValuePosition(yValuePosition);
            pieChart.notifyDataSetChanged();
        }
    }

    /**
     * 设置图表是否可以旋转和点击选中
     * @param isEnabled
     */
    public void setRotatinEnabled(boolean isEnabled){
        if (PatchProxy.proxy(new Object[]{new Byte(isEnabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9553, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(pieChart!=null){
            // One flag controls both rotation and tap highlighting, so disabling it also stops
            // taps from selecting slices.
            pieChart.setRotationEnabled(isEnabled);
            pieChart.setHighlightPerTapEnabled(isEnabled);
        }
    }

    /**
     * 设置饼状图的数据
     * @param pieEntityList 饼状图的数据
     */
    public void setPieData(List<PieEntity> pieEntityList) {
        if (PatchProxy.proxy(new Object[]{pieEntityList}, this, changeQuickRedirect, false, 9554, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null list leaves the current data untouched; an empty list still builds and sets an
        // empty data set.
        if(pieEntityList==null){
            return;
        }else{
            try {
                //饼状图添加数据
                List<PieEntry> pieEntries = new ArrayList<>();
                List<Integer> colorIntegerList = new ArrayList<>();
                // Entries that have a pieColors entry get that color both in colorIntegerList and
                // on the YMTPieEntry. Later entries get "#00ac8b" on the entry only, so the list
                // is shorter than the entries and the data set repeats colors by index; e.g. with
                // 2 colors and 3 entries, the third slice uses the first color.
                for (int index = 0; index < pieEntityList.size(); index++) {
                    if(pieColors.size()>index){
                        colorIntegerList.add(Color.parseColor(pieColors.get(index)));
                        // Values are scaled up by dataScale here and scaled back only by
                        // DefaultValueFormatter. Percentages are unaffected, because every slice
                        // is scaled by the same factor.
                        pieEntries.add(new YMTPieEntry(pieEntityList.get(index).getValue()*dataScale, pieEntityList.get(index).getLabel(),pieColors.get(index)));
                    }else{
                        pieEntries.add(new YMTPieEntry(pieEntityList.get(index).getValue()*dataScale, pieEntityList.get(index).getLabel(),"#00ac8b"));
                    }

                }
                PieDataSet pieDataSet = new PieDataSet(pieEntries, "");
                // Runs only when pieColors is empty; the five template palettes and holo blue are
                // appended in order.
                if (colorIntegerList.isEmpty()) {
                    for (int color : ColorTemplate.VORDIPLOM_COLORS) {
                        colorIntegerList.add(color);
                    }
                    for (int color : ColorTemplate.JOYFUL_COLORS) {
                        colorIntegerList.add(color);
                    }
                    for (int color : ColorTemplate.COLORFUL_COLORS) {
                        colorIntegerList.add(color);
                    }
                    for (int color : ColorTemplate.LIBERTY_COLORS) {
                        colorIntegerList.add(color);
                    }
                    for (int color : ColorTemplate.PASTEL_COLORS) {
                        colorIntegerList.add(color);
                    }
                    colorIntegerList.add(ColorTemplate.getHoloBlue());
                }

                pieDataSet.setColors(colorIntegerList);
                // Value lines are drawn only for values placed outside the slices, so with the
                // default INSIDE_SLICE these settings have no visible effect.
                pieDataSet.setValueLinePart1OffsetPercentage( 80.f);
                pieDataSet.setValueLinePart1Length(0.2f);
                pieDataSet.setValueLinePart2Length(0.4f);

                pieDataSet.setYValuePosition(yValuePosition);
                pieDataSet.setSliceSpace(2f);

                PieData data = new PieData(pieDataSet);
                // The formatter follows the chart's current percent setting. PercentFormatter
                // receives each slice's share, so values 3 and 1 show as "75.0 %" and "25.0 %".
                if(pieChart.isUsePercentValuesEnabled()){
                    data.setValueFormatter(new PercentFormatter());
                }else{
                    data.setValueFormatter(new DefaultValueFormatter(0));
                }

                // Text size and color come from the fields so earlier setters take effect; an
                // unreadable valueTextColor throws here, and the whole load is dropped and logged
                // by the catch.
                data.setValueTextSize(Utils.convertPixelsToDp(getResources().getDimensionPixelSize(getResource("px_"+valueTextSize))));
                data.setValueTextColor(Color.parseColor(valueTextColor));
                pieChart.setData(data);

                // Highlights only when highlightIndex is inside the list and its value is
                // positive; e.g. index 0 with a value of 0 clears the selection instead.
                if(pieEntityList.size()>highlightIndex && pieEntityList.get(highlightIndex).getValue()>0){
                    pieChart.highlightValue(highlightIndex,0);
                }else {
                    pieChart.highlightValue(null);
                }
                // Applied after the data, with the same 50 that configureChart uses for the hole
                // radius.
                pieChart.setTransparentCircleRadius(50);//设置圆环透明的效果
                pieChart.invalidate();//刷新绘制
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/view/PieChartView");
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置item描述文字和图例文字的颜色
     * @param color
     */
    public void setEntryLabelColor(String color){
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 9555, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if(pieChart!=null){
                // The same color goes to entry labels and legend text; if parsing throws, neither
                // changes and the catch logs it.
                pieChart.setEntryLabelColor(Color.parseColor(color));
                pieChart.getLegend().setTextColor(Color.parseColor(color));
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/view/PieChartView");
        }
    }

    /**
     * item显示文字的大小
     * @param size
     */
    public void setEntryLabelSize(int size){
        if (PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 9556, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if(pieChart!=null){
                // Like value text, the number is looked up as px_<n> and converted to dp; the
                // legend gets the same size.
                pieChart.setEntryLabelTextSize(Utils.convertPixelsToDp(getResources().getDimensionPixelSize(getResource("px_"+size))));
                pieChart.getLegend().setTextSize(Utils.convertPixelsToDp(getResources().getDimensionPixelSize(getResource("px_"+size))));
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/view/PieChartView");
        }
    }

    /**
     * 直接选中item
     * @param index
     */
    public void highValueIndex(int index){
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 9557, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        highlightIndex=index;
        if(pieChart!=null){
            // Stores the index for later setPieData loads and highlights it now; unlike
            // setPieData, this does not check the index against the data or its value.
            pieChart.highlightValue(highlightIndex,0);
        }
    }

    /**
     * Reads a static int field of R.dimen by name through reflection; e.g. "px_32" returns the id
     * of R.dimen.px_32. getInt ignores its argument for a static field. A missing name is logged
     * and yields 0.
     */
    public int getResource(String fileNmae) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileNmae}, this, changeQuickRedirect, false, 9558, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        try {
            Field field = com.cyrotec.app.plugin.common.R.dimen.class.getField(fileNmae);
            return field.getInt(fileNmae);
        } catch (NoSuchFieldException e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/view/PieChartView");
        } catch (IllegalAccessException e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/view/PieChartView");
        }
        return 0;
    }


    /**
     * Used when percent mode is off. As an inner class it reads the outer dataScale and unit each
     * time it formats, so later setUnit calls apply.
     */
    public class DefaultValueFormatter implements IValueFormatter {

        public static ChangeQuickRedirect changeQuickRedirect;
        protected DecimalFormat mFormat;
        protected int mDecimalDigits;

        /**
         * Constructor that specifies to how many digits the value should be formatted.
         *
         * @param digits the number of digits after the decimal point
         */
        public DefaultValueFormatter(int digits) {
            setup(digits);
        }

        /**
         * Set up the formatter with a specific number of digits.
         *
         * @param digits
         */
        public void setup(int digits) {
            if (PatchProxy.proxy(new Object[]{new Integer(digits)}, this, changeQuickRedirect, false, 9560, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            this.mDecimalDigits = digits;

            StringBuffer decimals = new StringBuffer();
            // Builds the fraction part of the pattern: 0 digits gives "###,###,###,##0" and 2
            // digits gives "###,###,###,##0.00".
            for (int i = 0; i < digits; i++) {
                if (i == 0)
                    decimals.append(".");
                decimals.append("0");
            }
            mFormat = new DecimalFormat("###,###,###,##0" + decimals.toString());
        }

        /**
         * The cast binds before the division, so the value is truncated to an int and divided with
         * integer arithmetic; 35000 gives "3", 9999 gives "0", and the result is always a whole
         * number.
         */
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(value), entry, new Integer(dataSetIndex), viewPortHandler}, this, changeQuickRedirect, false, 9561, new Class[]{Float.TYPE, Entry.class, Integer.TYPE, ViewPortHandler.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // 还原缩放前的数值并拼接单位
            return mFormat.format((int) value/dataScale) + unit;
        }

        public int getDecimalDigits() {
            return mDecimalDigits;
        }
    }

    /**
     * Used in percent mode, where the chart passes each slice's percent share; the axis overload
     * produces the same text.
     */
    public class PercentFormatter implements IAxisValueFormatter, IValueFormatter
    {

        public static ChangeQuickRedirect changeQuickRedirect;
        protected DecimalFormat mFormat;

        public PercentFormatter() {
            // One decimal place with grouping; e.g. 33.333 gives "33.3 %".
            mFormat = new DecimalFormat("###,###,##0.0");
        }

        /**
         * Allow a custom decimalformat
         *
         * @param format
         */
        public PercentFormatter(DecimalFormat format) {
            this.mFormat = format;
        }

        // IValueFormatter
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(value), entry, new Integer(dataSetIndex), viewPortHandler}, this, changeQuickRedirect, false, 9562, new Class[]{Float.TYPE, Entry.class, Integer.TYPE, ViewPortHandler.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }

            return mFormat.format(value) + " %";
        }

        // IAxisValueFormatter
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(value), axis}, this, changeQuickRedirect, false, 9563, new Class[]{Float.TYPE, AxisBase.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return mFormat.format(value) + " %";
        }

        /**
         * Returns 1 to match the default pattern, even when a custom format was passed to the
         * other constructor.
         */
        public int getDecimalDigits() {
            return 1;
        }
    }

}
