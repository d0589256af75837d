/*
 * Chart marker that, on each highlight, shows a title taken from the highlighted x index plus
 * either one formatted y value with its unit, or one row per series. The row mode is used when
 * showType equals "hangqing_type". The border colour comes from marketColor when set, otherwise
 * from the colour carried by a LineEntry or YMTPieEntry. All numbers pass through formatString,
 * which divides by divisor and drops a trailing ".00". Configuration setters must run before the
 * chart calls refreshContent, since that method reads the fields then.
 */
package com.cyrotec.app.plugin.common.view.marker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.entity.LineChartData;
import com.cyrotec.app.plugin.common.entity.LineEntry;
import com.cyrotec.app.plugin.common.entity.YMTPieEntry;
import com.cyrotec.app.plugin.common.util.ListUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DetailsMarkerView extends MarkerView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView titleView;
    private TextView valueView;
    private TextView unitView;
    private LinearLayout chartContainer;
    /**
     * When non-empty this overrides the colour carried by each entry.
     */
    private String marketColor;//指定的MarkerView边框颜色
    private String showType;
    /**
     * Series labels, shown only when this list has exactly one entry per element of lineChartData.
     */
    private List<String> descTitles = new ArrayList<>();

    protected List<LineChartData> lineChartData = new ArrayList<>();

    /**
     * Title per x index; entry x is truncated to an int to index this list.
     */
    protected List<String> values = new ArrayList<>();
    /**
     * Every displayed value is divided by this. A value of 0 gives an infinite float, not an
     * exception.
     */
    private int divisor = 1;
    protected String unit = "";
    protected RelativeLayout rl_chart_layout;

    /**
     * this(context) inflates the default layout and binds the views before the lists are replaced.
     * A null lineChartData makes fillChartDetails throw, which refreshContent catches.
     */
    public DetailsMarkerView(Context context, List<String> values, List<LineChartData> lineChartData) {
        this(context);
        this.values = values;
        this.lineChartData = lineChartData;
    }

    /**
     * Binds no child views, so every view field stays null with a custom layout.
     */
    public DetailsMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    public DetailsMarkerView(Context context) {
        super(context, R.layout.layout_details_marker_view);

        rl_chart_layout = findViewById(R.id.rl_chart_layout);
        titleView = findViewById(R.id.title);
        valueView = findViewById(R.id.value);
        unitView = findViewById(R.id.tv_unit);
        chartContainer = findViewById(R.id.llyt_container);
    }

    public DetailsMarkerView(Context context, List<String> values) {
        this(context);
        this.values = values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    public List<LineChartData> getLineChartData() {
        return lineChartData;
    }

    public void setLineChartData(List<LineChartData> lineChartData) {
        this.lineChartData = lineChartData;
    }

    /**
     * Only changes the stroke when the background is a GradientDrawable; Color.parseColor throws
     * on a null or unparseable string.
     */
    public void setMarkerViewColor(String color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 10461, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        //设置MarkerView边框颜色
        if (rl_chart_layout != null && rl_chart_layout.getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) rl_chart_layout.getBackground())
                    .setStroke(getContext().getResources().getDimensionPixelOffset(R.dimen.px_3), Color.parseColor(color));
        }
    }

    public void setTextUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Sets the divisor used by formatString, for example 100 turns 12345 into "123.45".
     */
    public void setConStant(int constant) {
        divisor = constant;
    }

    public void updateValues(List<String> values) {
        this.values = values;
    }

    /**
     * The first super call and the colour step run before any text is set, so an exception from a
     * bad colour skips the rest of the update. The final super call measures the view again with
     * the new text, so getOffset sees the new size.
     */
    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        if (PatchProxy.proxy(new Object[]{entry, highlight}, this, changeQuickRedirect, false, 10462, new Class[]{Entry.class, Highlight.class}, Void.TYPE).isSupported) {
            return;
        }
        super.refreshContent(entry, highlight);
        try {
            // A colour failure here is caught below and also skips the title.
            if (!TextUtils.isEmpty(marketColor))
                setMarkerViewColor(marketColor);
            else if (entry instanceof LineEntry) {
                setMarkerViewColor(((LineEntry) entry).color);
            } else if (entry instanceof YMTPieEntry) {
                setMarkerViewColor(((YMTPieEntry) entry).color);
            }

            if (!TextUtils.isEmpty(showType) && "hangqing_type".equals(showType)) {
                valueView.setVisibility(View.GONE);
                unitView.setVisibility(View.GONE);
                chartContainer.setVisibility(View.VISIBLE);
                fillChartDetails(entry);

            } else {
                valueView.setVisibility(View.VISIBLE);
                unitView.setVisibility(View.VISIBLE);
                chartContainer.setVisibility(View.GONE);

                // Zero skips formatString and shows "0 "; the trailing space separates the value
                // from the unit view.
                if (entry.getY() == (float) 0) {
                    valueView.setText("0 ");
                } else {
                    valueView.setText(formatString(entry.getY()) + " ");
                }
                unitView.setText(unit);
            }

            titleView.setText(concat(entry));
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/view/marker/DetailsMarkerView");
            e.printStackTrace();
        }

        super.refreshContent(entry, highlight);
    }

    /**
     * Rebuilds one inflated row per series, each showing that series' value at the highlighted x
     * index. Rows lose their unit view when unit is empty.
     */
    private void fillChartDetails(Entry entry) {
        if (PatchProxy.proxy(new Object[]{entry}, this, changeQuickRedirect, false, 10463, new Class[]{Entry.class}, Void.TYPE).isSupported) {
            return;
        }
        if (chartContainer == null || rl_chart_layout == null) {
            return;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Resets the box to wrap its content each time, so the width follows the number of rows.
        rl_chart_layout.setLayoutParams(params);
        rl_chart_layout.setPadding(getResources().getDimensionPixelSize(R.dimen.px_24), getResources().getDimensionPixelSize(R.dimen.px_10), getResources().getDimensionPixelSize(R.dimen.px_24), getResources().getDimensionPixelSize(R.dimen.px_10));

        chartContainer.setVisibility(View.VISIBLE);
        // Truncated, so an x of 3.7 reads element 3; a series shorter than that throws
        // IndexOutOfBoundsException, caught in refreshContent.
        int highlightIndex = (int) entry.getX();//当前高亮点的索引

        if (null != chartContainer) {
            // Clears the previous highlight's rows so they do not pile up.
            chartContainer.removeAllViews();
        }

        for (int i = 0; i < lineChartData.size(); i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_details_marker_view_item, null);
            TextView tv_value = view.findViewById(R.id.tv_value);
            TextView tv_unit = view.findViewById(R.id.tv_unit);
            TextView tv_desc_title = view.findViewById(R.id.tv_desc_title);
            if (!TextUtils.isEmpty(unit)) {
                tv_unit.setText(unit);
                tv_unit.setVisibility(View.VISIBLE);
            } else {
                tv_unit.setVisibility(View.GONE);
            }
            // An empty dataList leaves that row's value text as inflated.
            if (!ListUtil.isEmpty(lineChartData.get(i).dataList)) {
                if (lineChartData.get(i).dataList.get(highlightIndex).floatValue() == (float) 0) {
                    tv_value.setText("0 ");
                } else {
                    tv_value.setText(formatString(lineChartData.get(i).dataList.get(highlightIndex).floatValue()) + " ");
                }
            }
            // With three series, three titles are needed; any other count leaves every row's title
            // as inflated.
            if (!ListUtil.isEmpty(descTitles) && descTitles.size() == lineChartData.size() && !TextUtils.isEmpty(descTitles.get(i))) {
                tv_desc_title.setText(descTitles.get(i));
            }

            chartContainer.addView(view);
        }
    }

    /**
     * 只执行父类的内容刷新
     */
    public void superRefreshContent(Entry entry, Highlight highlight) {
        if (PatchProxy.proxy(new Object[]{entry, highlight}, this, changeQuickRedirect, false, 10464, new Class[]{Entry.class, Highlight.class}, Void.TYPE).isSupported) {
            return;
        }
        super.refreshContent(entry, highlight);
    }


    /**
     * With divisor 1, 1500 formats to "1,500.00" and becomes "1,500"; 12.5 stays "12.50", because
     * only an exact ".00" ending is removed. DecimalFormat rounds half-even by default.
     */
    public String formatString(float value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(value)}, this, changeQuickRedirect, false, 10465, new Class[]{float.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        DecimalFormat df = new DecimalFormat("#,##0.00");//格式化小数
        String formatted = df.format(value / divisor);//返回的是String类型的
        if (formatted.endsWith(".00")) {
            formatted = formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    @Override
    public MPPointF getOffset() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10466, new Class[0], MPPointF.class);
        if (result.isSupported) {
            return (MPPointF) result.result;
        }
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    /**
     * Uses values at the truncated x when it is in range, else a PieEntry label, else a fixed
     * text. A negative x passes the size check but makes get throw, and the catch then returns an
     * empty title.
     */
    public String concat(Entry entry) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entry}, this, changeQuickRedirect, false, 10467, new Class[]{Entry.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String title = "";
        float indexX = entry.getX();
        try {
            if (this.values != null && (int) indexX < this.values.size()) {
                title = this.values.get((int) indexX);
            } else {
                if (entry instanceof PieEntry) {
                    title = ((PieEntry) entry).getLabel();
                } else {
                    title = "选中区域";
                }
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/view/marker/DetailsMarkerView");
            title = "";
        }
        return title;
    }

    /**
     * Rounds the exact binary value of the float half-up to two places, so 3.14159f with title "A"
     * gives "A3.14元". NaN or infinity makes the BigDecimal constructor throw
     * NumberFormatException, which is not caught here.
     */
    public String concat(float value, String title) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(value), title}, this, changeQuickRedirect, false, 10468, new Class[]{Float.TYPE, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        BigDecimal bigDecimal = new BigDecimal(value);
        return title + bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "元";
    }

    /**
     * Read only by fillChartDetails, which checks the size against lineChartData.
     */
    public void setDesTitleList(List<String> descTitles) {
        this.descTitles = descTitles;
    }

    public void setMarketColor(String colorString) {
        this.marketColor = colorString;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }
}
