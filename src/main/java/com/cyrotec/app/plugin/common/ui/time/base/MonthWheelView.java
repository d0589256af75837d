/*
 * A wheel of month numbers whose list shrinks to the months allowed in the current year. The start
 * and end limits arrive as year and month pairs through the DateLimiter methods, and the current
 * year comes through setmYear. Each of these calls goes through refreshRange, which finds the
 * first and last allowed month for that year and rebuilds the items with populate. Selection works
 * by month number: the item position is the month minus minMonth, the first month in the list. The
 * inherited setData is blocked, so the list is always a run of consecutive months.
 */
package com.cyrotec.app.plugin.common.ui.time.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.pd.R;
import com.cyrotec.app.plugin.common.ui.time.DatePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MonthWheelView extends WheelView<Integer> implements DatePickerView.DateLimiter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These month limits apply only in startYear and endYear respectively; the day argument of the
     * limiter calls is not kept.
     */
    private int startMonth = 1;
    private int endMonth = 12;

    /**
     * All three start at 0; while they are unset, year equals both limits, so refreshRange uses
     * startMonth..endMonth, which is 1..12 by default.
     */
    private int startYear;
    private int year;
    private int endYear;

    /**
     * These are the bounds of the list currently shown; minMonth is also the offset that turns a
     * month into an item position.
     */
    private int minMonth = 1;
    private int maxMonth = 12;

    public MonthWheelView(Context context) {
        this(context, null, 0);
    }

    public MonthWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonthWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MonthWheelView);
        // Index 0 of the styleable array gives the initial month. Without it the current month is
        // used, and Calendar.MONTH counts from zero, so March gives 2 + 1 = 3.
        int selectedMonth = ta.getInt(0, Calendar.getInstance().get(Calendar.MONTH) + 1);
        ta.recycle();

        // The full year is built first; minMonth is still 1 at this point, so month m maps to
        // position m − 1.
        populate(1, 12);
        setSelectedMonth(selectedMonth);
    }

    private void populate(int start, int end) {
        if(PatchProxy.proxy(new Object[]{new Integer(start),new Integer(end)},this,changeQuickRedirect,false,7264,new Class[]{Integer.TYPE,Integer.TYPE},Void.TYPE).isSupported){
            return;
        }
        // Adds one Integer per month from start to end inclusive; if start is greater than end,
        // the list is empty.
        List<Integer> months = new ArrayList<>(1);
        for (int i = start; i <= end; i++) {
            months.add(i);
        }
        // This goes to the superclass because this class's own setData always throws.
        super.setData(months);
    }

    public int getSelectedMonth() {
        // For methods that return a value, a patched result comes back in result.result and is
        // unboxed to int.
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,7265,new Class[0],Integer.TYPE);
        if(result.isSupported){
            return (Integer) result.result;
        }
        // With no selected item this returns 0, which is never a valid month.
        return getSelectedItemData() == null ? 0 : getSelectedItemData().intValue();
    }

    public void setSelectedMonth(int selectedMonth) {
        if(PatchProxy.proxy(new Object[]{new Integer(selectedMonth)},this,changeQuickRedirect,false,7266,new Class[]{Integer.TYPE},Void.TYPE).isSupported){
            return;
        }
        setSelectedMonth(selectedMonth, false);
    }

    public void setSelectedMonth(int selectedMonth, boolean smoothScroll) {
        if(PatchProxy.proxy(new Object[]{new Integer(selectedMonth),new Byte(smoothScroll ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,7267,new Class[]{Integer.TYPE,Boolean.TYPE},Void.TYPE).isSupported){
            return;
        }
        setSelectedMonth(selectedMonth, smoothScroll, 0);
    }

    public void setSelectedMonth(int selectedMonth, boolean smoothScroll, int delay) {
        if(PatchProxy.proxy(new Object[]{new Integer(selectedMonth),new Byte(smoothScroll ? (byte) 1 : (byte) 0),new Integer(delay)},this,changeQuickRedirect,false,7268,new Class[]{Integer.TYPE,Boolean.TYPE,Integer.TYPE},Void.TYPE).isSupported){
            return;
        }
        // Months outside 1..12 are ignored without error; the check is against the calendar, not
        // against the current minMonth..maxMonth list.
        if (selectedMonth >= 1 && selectedMonth <= 12) {
            setSelectedMonthPosition(selectedMonth, smoothScroll, delay);
        }
    }

    private void setSelectedMonthPosition(int selectedDay, boolean smoothScroll, int delay) {
        if(PatchProxy.proxy(new Object[]{new Integer(selectedDay),new Byte(smoothScroll ? (byte) 1 : (byte) 0),new Integer(delay)},this,changeQuickRedirect,false,7269,new Class[]{Integer.TYPE,Boolean.TYPE,Integer.TYPE},Void.TYPE).isSupported){
            return;
        }
        // For example, with the list limited to 4..12, month 6 goes to position 6 − 4 = 2.
        setSelectedItemPosition(
                selectedDay - minMonth
                , smoothScroll
                , delay);
    }

    @Override
    public void setData(List<Integer> data) {
        if(PatchProxy.proxy(new Object[]{data},this,changeQuickRedirect,false,7270,new Class[]{List.class},Void.TYPE).isSupported){
            return;
        }
            // Items may come only from populate, which keeps positions tied to minMonth.
            throw new UnsupportedOperationException("You can not invoke setData method in " + MonthWheelView.class.getSimpleName() + ".");
    }

    @Override
    public void setShowAfter(int year, int month, int day) {
        if(PatchProxy.proxy(new Object[]{new Integer(year),new Integer(month),new Integer(day)},this,changeQuickRedirect,false,7271,new Class[]{Integer.TYPE,Integer.TYPE,Integer.TYPE},Void.TYPE).isSupported){
            return;
        }
        // Only the year and month are stored, and the list is rebuilt right away.
        startYear = year;
        startMonth = month;
        refreshRange();
    }

    @Override
    public void setEndDate(int year, int month, int day) {
        if(PatchProxy.proxy(new Object[]{new Integer(year),new Integer(month),new Integer(day)},this,changeQuickRedirect,false,7272,new Class[]{Integer.TYPE,Integer.TYPE,Integer.TYPE},Void.TYPE).isSupported){
            return;
        }
        endYear = year;
        endMonth = month;
        refreshRange();
    }

    //年份改变时刷新可选月份范围
    public int getmYear() {
        return year;
    }

    public void setmYear(int mYear) {
        if(PatchProxy.proxy(new Object[]{new Integer(mYear)},this,changeQuickRedirect,false,7273,new Class[]{Integer.TYPE},Void.TYPE).isSupported){
            return;
        }
        // Call this whenever the chosen year changes, so that months outside the limits drop out
        // of the list.
        this.year = mYear;
        refreshRange();
    }

    private void refreshRange() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,7274,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // For example, with a start limit of 2023-5 and an end limit of 2024-8, year 2023 gives
        // 5..12, 2024 gives 1..8 and any other year gives 1..12. When the start and end year are
        // the same, both bounds apply, for example 3..9.
        boolean isStartYear = year == startYear;
        if (isStartYear) {
            minMonth = startMonth;
        } else {
            minMonth = 1;
        }

        boolean isEndYear = year == endYear;
        if (isEndYear) {
            maxMonth = endMonth;
        } else {
            maxMonth = 12;
        }
        // No month is reselected here after the rebuild.
        populate(minMonth, maxMonth);
    }
}
