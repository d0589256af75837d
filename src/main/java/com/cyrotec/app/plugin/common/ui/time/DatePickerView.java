/*
 * Lays out year, month and day wheels side by side and keeps them consistent: a year change passes
 * the year to the month wheel and reselects the previous month, and a year or month change
 * rebuilds the day list through refreshDays, keeping the chosen day where it fits. Each wheel
 * change goes through onChanged, which jumps back to min_scroll_date when the date is earlier and
 * otherwise reports it to the listener. initWXComponent applies a Builder: type "ym" hides the day
 * wheel and pins the day to 1, min_date and max_date set limits on the wheels, and date_str
 * selects the starting date.
 */
package com.cyrotec.app.plugin.common.ui.time;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cyrotec.app.plugin.common.ui.time.base.MonthWheelView;
import com.cyrotec.app.plugin.common.ui.time.base.WheelView;
import com.cyrotec.app.plugin.common.ui.time.base.YearWheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Date picker of year, month and (for picker type "ymd") day wheels. Each change is reported to
 * the {@link OnDateSelectedListener}; a date before the builder's min_scroll_date is turned back
 * with its toast.
 */
public class DatePickerView extends LinearLayout {

    /** A wheel whose range starts after and ends at given dates. */
    public interface DateLimiter {
        /**
         * The callers below pass a 1-based month and the day of month, as produced by ymd.
         */
        void setShowAfter(int year, int month, int day);

        void setEndDate(int year, int month, int day);
    }

    public interface OnDateSelectedListener {
        /**
         * month is 1-based; day comes from the day wheel (1 when it is empty), and time is
         * currentDate, whose day is 1 for type "ym".
         */
        void onDateSelected(DatePickerView view, int year, int month, int day, Date time);

        void onCancel();

        void onConfirm(DatePickerView view, int year, int month, int day, Date time);
    }

    /** Settings of the picker as the weex component gives them. */
    public static class Builder {
        private int picker_width;
        private int picker_height;
        /**
         * "ym" hides the day wheel and fixes the day at 1 in the reported Date; any other value
         * keeps the day wheel shown.
         */
        private String picker_type = "ymd";
        private String date_str;
        /**
         * A positive sp size wins over a px size in initWXComponent; zero or less means the wheels
         * keep their own size.
         */
        private int wv_size_sp;
        private int wv_size_px;
        /**
         * Read by onChanged through parse on each change; empty or unparsable text turns the check
         * off.
         */
        private String min_scroll_date;
        private String min_scroll_date_toast_str;
        /**
         * max_date and min_date accept any pattern that parse knows.
         */
        private String max_date;
        private String min_date;

        public int getPicker_width() { return picker_width; }
        public void setPicker_width(int picker_width) { this.picker_width = picker_width; }
        public int getPicker_height() { return picker_height; }
        public void setPicker_height(int picker_height) { this.picker_height = picker_height; }
        public String getPicker_type() { return picker_type; }
        public void setPicker_type(String picker_type) { this.picker_type = picker_type; }
        public String getDate_str() { return date_str; }
        public void setDate_str(String date_str) { this.date_str = date_str; }
        public int getWv_size_sp() { return wv_size_sp; }
        public void setWv_size_sp(int wv_size_sp) { this.wv_size_sp = wv_size_sp; }
        public int getWv_size_px() { return wv_size_px; }
        public void setWv_size_px(int wv_size_px) { this.wv_size_px = wv_size_px; }
        public String getMin_scroll_date() { return min_scroll_date; }
        public void setMin_scroll_date(String min_scroll_date) { this.min_scroll_date = min_scroll_date; }
        public String getMin_scroll_date_toast_str() { return min_scroll_date_toast_str; }
        public void setMin_scroll_date_toast_str(String s) { this.min_scroll_date_toast_str = s; }
        public String getMax_date() { return max_date; }
        public void setMax_date(String max_date) { this.max_date = max_date; }
        public String getMin_date() { return min_date; }
        public void setMin_date(String min_date) { this.min_date = min_date; }
    }

    private final YearWheelView yearWheel;
    private final MonthWheelView monthWheel;
    private final WheelView<Integer> dayWheel;
    private OnDateSelectedListener onDateSelectedListener;
    /**
     * Starts as a default builder so onChanged and currentDate work before initWXComponent.
     */
    private Builder builder = new Builder();
    /**
     * {year, 1-based month, day} of the lower limit, or null; endDate holds the upper one.
     * refreshDays uses them to trim that month's day list.
     */
    private int[] afterDate;
    private int[] endDate;

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearWheel = new YearWheelView(context);
        monthWheel = new MonthWheelView(context);
        dayWheel = new WheelView<>(context);
        // Width 0 with weight 1 shares the width equally among the three wheels; each wheel gets
        // its own copy of the params.
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        addView(yearWheel, lp);
        addView(monthWheel, new LayoutParams(lp));
        addView(dayWheel, new LayoutParams(lp));
        Calendar now = Calendar.getInstance();
        yearWheel.setSelectedYear(now.get(Calendar.YEAR));
        // The month wheel is told the year before the month is selected, the same order the year
        // listener and selectDate use.
        monthWheel.setmYear(now.get(Calendar.YEAR));
        monthWheel.setSelectedMonth(now.get(Calendar.MONTH) + 1);
        // Year and month are set first because refreshDays reads them from the wheels.
        refreshDays(now.get(Calendar.DAY_OF_MONTH));
        yearWheel.setOnItemSelectedListener((w, year, p) -> {
            // The month is read before setmYear so the same month can be selected again
            // afterwards.
            int month = monthWheel.getSelectedMonth();
            monthWheel.setmYear(year);
            monthWheel.setSelectedMonth(month);
            // The current day is read before the rebuild and then clamped to the new month, so the
            // 31st becomes the 30th in a 30-day month.
            refreshDays(getDay());
            onChanged();
        });
        monthWheel.setOnItemSelectedListener((w, month, p) -> {
            refreshDays(getDay());
            onChanged();
        });
        dayWheel.setOnItemSelectedListener((w, day, p) -> onChanged());
    }

    private int getDay() {
        Integer day = dayWheel.getSelectedItemData();
        // 1 when the day wheel has no data.
        return day == null ? 1 : day;
    }

    /** Fills the day wheel with the days of the selected month, inside the limits. */
    private void refreshDays(int selectDay) {
        Calendar c = Calendar.getInstance();
        int year = yearWheel.getSelectedYear(), month = monthWheel.getSelectedMonth();
        // month is 1-based; Math.max keeps January if the wheel returns 0. With day 1 set,
        // getActualMaximum gives the month's length, so February 2024 gives 29.
        c.set(year, Math.max(0, month - 1), 1);
        int first = 1, last = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // A limit only trims the exact month it falls in: afterDate 2024-03-10 gives days 10 to 31
        // in March 2024 but 1 to 30 in April.
        if (afterDate != null && afterDate[0] == year && afterDate[1] == month) {
            first = Math.min(last, afterDate[2]);
        }
        if (endDate != null && endDate[0] == year && endDate[1] == month) {
            // Math.max with first keeps at least one day when the end day comes before the start
            // day in the same month.
            last = Math.max(first, Math.min(last, endDate[2]));
        }
        List<Integer> days = new ArrayList<>();
        for (int d = first; d <= last; d++) {
            days.add(d);
        }
        dayWheel.setData(days);
        // The position is the day minus first: asking for day 5 when the list starts at 10 selects
        // 10, position 0.
        dayWheel.setSelectedItemPosition(Math.max(first, Math.min(last, selectDay)) - first, false, 0);
    }

    private Date currentDate() {
        Calendar c = Calendar.getInstance();
        // clear zeroes the time fields, so dates compare by day only.
        c.clear();
        // Calendar months are 0-based, hence the minus one.
        c.set(yearWheel.getSelectedYear(), monthWheel.getSelectedMonth() - 1, "ym".equals(builder.getPicker_type()) ? 1 : getDay());
        return c.getTime();
    }

    private void onChanged() {
        Date min = parse(builder.getMin_scroll_date());
        Date bound = min;
        // For "ym" the bound is the first of min's month, so picking min's own month passes even
        // though its day 1 lies before min's day.
        if (min != null && "ym".equals(builder.getPicker_type())) {
            Calendar c = Calendar.getInstance();
            c.setTime(min);
            c.set(Calendar.DAY_OF_MONTH, 1);
            bound = c.getTime();
        }
        // A rejected date shows the toast when one is set and is replaced by min; the listener is
        // not told about the rejected date.
        if (min != null && currentDate().before(bound)) {
            if (!TextUtils.isEmpty(builder.getMin_scroll_date_toast_str())) {
                Toast.makeText(getContext(), builder.getMin_scroll_date_toast_str(), Toast.LENGTH_SHORT).show();
            }
            // selectDate can fire wheel listeners and so reach onChanged again; that call sees min
            // itself, which is not before the bound.
            selectDate(min);
            return;
        }
        if (onDateSelectedListener != null) {
            onDateSelectedListener.onDateSelected(this, yearWheel.getSelectedYear(), monthWheel.getSelectedMonth(), getDay(), currentDate());
        }
    }

    /** Reports the shown date as confirmed. */
    public void confirm() {
        if (onDateSelectedListener != null) {
            onDateSelectedListener.onConfirm(this, yearWheel.getSelectedYear(), monthWheel.getSelectedMonth(), getDay(), currentDate());
        }
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.onDateSelectedListener = listener;
    }

    public void setTextSize(float size, boolean isSp) {
        yearWheel.setTextSize(size, isSp);
        monthWheel.setTextSize(size, isSp);
        dayWheel.setTextSize(size, isSp);
    }

    /** Applies the builder: picker type, wheel text size, limits and the selected date. */
    public void initWXComponent(Builder builder) {
        // A null builder falls back to defaults.
        this.builder = builder == null ? new Builder() : builder;
        dayWheel.setVisibility("ym".equals(this.builder.getPicker_type()) ? GONE : VISIBLE);
        if (this.builder.getWv_size_sp() > 0) {
            setTextSize(this.builder.getWv_size_sp(), true);
        } else if (this.builder.getWv_size_px() > 0) {
            setTextSize(this.builder.getWv_size_px(), false);
        }
        // Limits are applied before the start date, so refreshDays already knows them when
        // selectDate runs.
        if (!TextUtils.isEmpty(this.builder.getMin_date())) {
            setShowAfter(this.builder.getMin_date());
        }
        if (!TextUtils.isEmpty(this.builder.getMax_date())) {
            setEndDate(this.builder.getMax_date());
        }
        Date date = parse(this.builder.getDate_str());
        if (date != null) {
            selectDate(date);
        }
    }

    /** Selects the date given as "yyyy-MM-dd" (or "yyyy-MM"). */
    public void parseYMD(String dateStr) {
        Date date = parse(dateStr);
        if (date != null) {
            selectDate(date);
        }
    }

    /** Dates before the given one can't be picked. */
    public void setShowAfter(String dateStr) {
        // Unparsable text leaves the current limit in place.
        int[] ymd = ymd(parse(dateStr));
        if (ymd != null) {
            afterDate = ymd;
            yearWheel.setShowAfter(ymd[0], ymd[1], ymd[2]);
            monthWheel.setShowAfter(ymd[0], ymd[1], ymd[2]);
            // The day list is rebuilt for the new limit, keeping the current day where it fits.
            refreshDays(getDay());
        }
    }

    /** Dates after the given one can't be picked. */
    public void setEndDate(String dateStr) {
        int[] ymd = ymd(parse(dateStr));
        if (ymd != null) {
            endDate = ymd;
            yearWheel.setEndDate(ymd[0], ymd[1], ymd[2]);
            monthWheel.setEndDate(ymd[0], ymd[1], ymd[2]);
            refreshDays(getDay());
        }
    }

    private void selectDate(Date date) {
        int[] ymd = ymd(date);
        // Callers pass only non-null dates, since ymd returns null for null.
        yearWheel.setSelectedYear(ymd[0]);
        monthWheel.setmYear(ymd[0]);
        monthWheel.setSelectedMonth(ymd[1]);
        refreshDays(ymd[2]);
    }

    private static int[] ymd(Date date) {
        if (date == null) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
    }

    /**
     * Tries each pattern in order with strict parsing and returns the first match: "2024-03-05"
     * fits the first, "2024-03" the second (day 1), "20240305" the last; empty or unmatched text
     * gives null.
     */
    private static Date parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        for (String pattern : new String[]{"yyyy-MM-dd", "yyyy-MM", "yyyy/MM/dd", "yyyyMMdd"}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                format.setLenient(false);
                return format.parse(text.trim());
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        return null;
    }
}
