/*
 * A wheel that lists every year from startYear to endYear inclusive, with selection by year
 * number. The range comes from styled attributes at construction, from setYearRange, or one end at
 * a time from the DateLimiter calls, which use only the year. Each change rebuilds the whole list
 * through populateYears. A year maps to item position year − startYear, and years outside the
 * range are ignored. Direct setData is blocked so that the list always matches the range.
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

public class YearWheelView extends WheelView<Integer> implements DatePickerView.DateLimiter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These are the inclusive bounds of the list; they default to 1900 and 2100 when the
     * attributes are absent.
     */
    private int startYear;
    private int endYear;

    public YearWheelView(Context context) {
        this(context, null, 0);
    }

    public YearWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YearWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.YearWheelView);
        // In the styleable array, index 2 gives the start, index 0 the end and index 1 the initial
        // selection, which defaults to the current year.
        startYear = ta.getInt(2, 1900);
        endYear = ta.getInt(0, 2100);
        int selectedYear = ta.getInt(1, Calendar.getInstance().get(Calendar.YEAR));
        ta.recycle();

        // The list has to exist before the selection, because setSelectedYear maps a year to a
        // position in it.
        populateYears();
        setSelectedYear(selectedYear);
    }

    public void setYearRange(int start, int end) {
        if(PatchProxy.proxy(new Object[]{new Integer(start),new Integer(end)},this,changeQuickRedirect,false,7361,new Class[]{Integer.TYPE,Integer.TYPE},Void.TYPE).isSupported){
            return;
        }
        // If start is greater than end, the wheel is left empty; the current selection is not
        // reapplied after the rebuild.
        startYear = start;
        endYear = end;
        populateYears();
    }

    private void populateYears() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,7362,new Class[0],Void.TYPE).isSupported){
            return;
        }
        List<Integer> years = new ArrayList<>(1);
        // For example, 1900..2100 gives 2100 − 1900 + 1 = 201 items.
        for (int i = startYear; i <= endYear; i++) {
            years.add(i);
        }
        super.setData(years);
    }

    public int getSelectedYear() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,7363,new Class[0],Integer.TYPE);
        if(result.isSupported){
            return (Integer) result.result;
        }
        // With no selected item this returns 0.
        return getSelectedItemData() == null ? 0 : getSelectedItemData().intValue();
    }

    public void setSelectedYear(int selectedYear) {
        if(PatchProxy.proxy(new Object[]{new Integer(selectedYear)},this,changeQuickRedirect,false,7364,new Class[]{Integer.TYPE},Void.TYPE).isSupported){
            return;
        }
        setSelectedYear(selectedYear, false);
    }

    public void setSelectedYear(int selectedYear, boolean smoothScroll) {
        if(PatchProxy.proxy(new Object[]{new Integer(selectedYear),new Byte(smoothScroll ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,7365,new Class[]{Integer.TYPE,Boolean.TYPE},Void.TYPE).isSupported){
            return;
        }
        setSelectedYear(selectedYear, smoothScroll, 0);
    }

    public void setSelectedYear(int selectedYear, boolean smoothScroll, int delay) {
        if(PatchProxy.proxy(new Object[]{new Integer(selectedYear),new Byte(smoothScroll ? (byte) 1 : (byte) 0),new Integer(delay)},this,changeQuickRedirect,false,7366,new Class[]{Integer.TYPE,Boolean.TYPE,Integer.TYPE},Void.TYPE).isSupported){
            return;
        }
        // Years outside startYear..endYear are dropped without error.
        if (selectedYear >= startYear && selectedYear <= endYear) {
            setSelectedYearPosition(selectedYear, smoothScroll, delay);
        }
    }

    private void setSelectedYearPosition(int selectedYear, boolean smoothScroll, int delay) {
        if(PatchProxy.proxy(new Object[]{new Integer(selectedYear),new Byte(smoothScroll ? (byte) 1 : (byte) 0),new Integer(delay)},this,changeQuickRedirect,false,7367,new Class[]{Integer.TYPE,Boolean.TYPE,Integer.TYPE},Void.TYPE).isSupported){
            return;
        }
        // For example, with startYear 1900, the year 2024 goes to position 124.
        setSelectedItemPosition(selectedYear - startYear, smoothScroll, delay);
    }

    @Override
    public void setData(List<Integer> data) {
        if(PatchProxy.proxy(new Object[]{data},this,changeQuickRedirect,false,7368,new Class[]{List.class},Void.TYPE).isSupported){
            return;
        }
        // Items may come only from populateYears, which keeps positions tied to startYear.
        throw new UnsupportedOperationException("You can not invoke setData method in " + YearWheelView.class.getSimpleName() + ".");
    }

    @Override
    public void setShowAfter(int year, int month, int day) {
        if(PatchProxy.proxy(new Object[]{new Integer(year),new Integer(month),new Integer(day)},this,changeQuickRedirect,false,7369,new Class[]{Integer.TYPE,Integer.TYPE,Integer.TYPE},Void.TYPE).isSupported){
            return;
        }
        // Only the year is used; the month and day are ignored by this wheel.
        startYear = year;
        populateYears();
    }

    @Override
    public void setEndDate(int year, int month, int day) {
        if(PatchProxy.proxy(new Object[]{new Integer(year),new Integer(month),new Integer(day)},this,changeQuickRedirect,false,7370,new Class[]{Integer.TYPE,Integer.TYPE,Integer.TYPE},Void.TYPE).isSupported){
            return;
        }
        // Moving the end year rebuilds the list, which drops any later years.
        endYear = year;
        populateYears();
    }
}
