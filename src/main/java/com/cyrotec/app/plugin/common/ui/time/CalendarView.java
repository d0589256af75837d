/*
 * Wraps a CalendarDateDayView in an inflated layout with a year-month title, left and right
 * buttons and a tappable backdrop. init runs from each constructor: it seeds the day view with
 * today's date, shows the title and wires the clicks. The left and right buttons move the day view
 * by one month and rewrite the title from the string it returns, while a tap on the root container
 * hides the chooser. Dates picked in the day view go to the registered CalendarCallback, as a
 * range or as a single date depending on the day view's select-more mode.
 */
package com.cyrotec.app.plugin.common.ui.time;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.pd.R;

import java.util.Date;

/**
 * 日历控件
 */
public class CalendarView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    CalendarDateDayView dateDayView;
    Context context;
    /**
     * Null until setCalendarCallback is called; while it is null, date picks are dropped.
     */
    CalendarCallback callback;
    private TextView titleView;
    /**
     * The part that hide and show toggle; the rest of the layout keeps its visibility.
     */
    private RelativeLayout container;

    public CalendarView(Context context) {
        super(context);
        init();
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public void init() {
        // Most methods here first ask the patch proxy whether a hot patch replaces them; when
        // isSupported is true the patched code has already run, and the body here is skipped.
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,7116,new Class[0],Void.TYPE).isSupported){
            return;
        }
        context = getContext();
        // Passing this as the root attaches the inflated children to this LinearLayout, so the
        // findViewById lookups below search inside it.
        LayoutInflater.from(context).inflate(R.layout.ymt_image_date, this);
        dateDayView = (CalendarDateDayView) findViewById(R.id.ymt_image_date_day_view);
        container = (RelativeLayout) findViewById(R.id.ymt_date_choose_container);
        ImageButton leftYearButton1 = (ImageButton) findViewById(R.id.ymt_left_year);
        titleView = (TextView) findViewById(R.id.ymt_text_hour);
        ImageButton rightYearButton2 = (ImageButton) findViewById(R.id.ymt_right_year);
        Date date = new Date();
        dateDayView.setCalendarData(date);
        // The title expects getYearAndMonth to return year and month joined by "-". With fewer
        // than two parts, showTitle throws.
        showTitle(dateDayView.getYearAndMonth());

        // Both buttons step the day view by a month and pass its returned year-month string
        // straight to showTitle, so the title always matches the month shown.
        leftYearButton1.setOnClickListener(this::onPrevMonthClick);
        rightYearButton2.setOnClickListener(this::onNextMonthClick);
        dateDayView.setOnItemClickListener(this::onItemSelected);

        // A tap anywhere on the outer container hides the chooser.
        findViewById(R.id.container).setOnClickListener(new CalendarView$1(this));
    }

    private void onPrevMonthClick(View view) {
        // Tracking is recorded before the patch check, so the click is counted even when a patch
        // takes over.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if(PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,7123,new Class[]{View.class},Void.TYPE).isSupported){
            return;
        }
        showTitle(dateDayView.clickLeftMonth());
    }

    private void onNextMonthClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if(PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,7122,new Class[]{View.class},Void.TYPE).isSupported){
            return;
        }
        showTitle(dateDayView.clickRightMonth());
    }

    /**
     * 日期选中回调
     *
     * @param starts 选择的开始时间
     * @param ends   选择的结束时间
     * @param date1  选择一个时间
     */
    private void onItemSelected(Date starts, Date ends, Date date1) {
        if(PatchProxy.proxy(new Object[]{starts,ends,date1},this,changeQuickRedirect,false,7121,new Class[]{Date.class,Date.class,Date.class},Void.TYPE).isSupported){
            return;
        }
        if (callback == null)
            return;
        // The mode is read from the day view on every pick, so changing it with setMode takes
        // effect on the next selection.
        if (dateDayView.isSelectMore())
            callback.OnItemClickZone(starts, ends);
        else
            callback.OnItemClickSingle(date1);
    }

    /**
     * 隐藏日历
     */
    public void hide() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,7117,new Class[0],Void.TYPE).isSupported){
            return;
        }
        container.setVisibility(GONE);
    }

    /**
     * 显示日历
     */
    public void show() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,7118,new Class[0],Void.TYPE).isSupported){
            return;
        }
        container.setVisibility(VISIBLE);
    }

    /**
     * 日历回调
     */
    public interface CalendarCallback {
        void OnItemClickZone(Date starts, Date ends);

        void OnItemClickSingle(Date date);
    }

    /**
     * 选择日历回调
     */
    public void setCalendarCallback(CalendarCallback calendarCallback) {
        // There is no patch hook here; passing null turns off forwarding.
        this.callback = calendarCallback;
    }

    /**
     * 模式:false 选择一天  true选择时间段
     */
    public void setMode(Boolean selectMore) {
        if(PatchProxy.proxy(new Object[]{selectMore},this,changeQuickRedirect,false,7119,new Class[]{Boolean.class},Void.TYPE).isSupported){
            return;
        }
            // The mode is stored only in the day view, and onItemSelected reads it back from
            // there.
            dateDayView.setSelectMore(selectMore);
    }

    /**
     * 设置日历数据
     */
    public void setCalendarData(Date start) {
        if(PatchProxy.proxy(new Object[]{start},this,changeQuickRedirect,false,7120,new Class[]{Date.class},Void.TYPE).isSupported){
            return;
        }
            // The day view gets the new date, and the title follows its year and month.
            dateDayView.setCalendarData(start);
            showTitle(dateDayView.getYearAndMonth());
    }

    /** Shows a "year-month" string such as "2024-3" as 2024年3月. */
    private void showTitle(String yearAndMonth) {
        // Parts after the second are ignored, so a year-month-day string still shows only year and
        // month.
        String[] ymd = yearAndMonth.split("-");
        titleView.setText(ymd[0] + "年" + ymd[1] + "月");
    }

}
