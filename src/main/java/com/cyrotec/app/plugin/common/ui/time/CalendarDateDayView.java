/*
 * Draws a month calendar grid with a weekday header and handles taps to select one day or a range
 * of days. init, recomputeMonthGrid and the month-navigation methods work out how many week rows
 * the displayed month needs and fill dayNumbers with the day-of-month for every cell, including
 * greyed days from the neighbouring months. onMeasure sizes the view from that row count,
 * Surface.layoutGrid turns the size into cell dimensions and paints, and onDraw renders header,
 * selection circles and day text in that order. Touch handling turns a press position into a cell
 * index, then into a Date, and updates startDate, endDate and selectedDate before notifying the
 * listener.
 */
package com.cyrotec.app.plugin.common.ui.time;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalendarDateDayView extends View implements View.OnTouchListener {
    /**
     * Static redirect slot that every PatchProxy.proxy call in this class is given; when the
     * returned result is supported the method returns it instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String LOG_TAG = "CalendarView";

    private Date displayDate; //显示日历的months
    private Date selectedDate; //点击事件产生的date

    /**
     * Bounds of the highlighted range; drawSelection circles every cell from the startDate cell to
     * the endDate cell, and single-select mode keeps both equal to selectedDate.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Scratch calendar shared by most methods; each user calls setTime before reading it, because
     * the previous caller leaves it on an arbitrary day.
     */
    private Calendar calendar;
    private int viewWidth; //显示view的宽度
    private Date todayDate; //今天的日期
    /**
     * Day-of-month for each grid cell in row-major order with Sunday in column 0, so the first
     * cells may hold the end of the previous month and the last cells the start of the next.
     */
    private int[] dayNumbers; //显示的日期
    private Surface surface; //view的一些配置参数内容
    private Date monthStartDate; //显示月份的第一天
    private Date monthEndDate;//显示月份的最后一天
    /**
     * Date under the finger from ACTION_DOWN; it stays null when the press misses the grid or hits
     * a day before today, and ACTION_UP then ignores the tap.
     */
    private Date pressedDate;

    /**
     * 当前月最后一天之后的索引
     */
    private int lastDayIndex;
    /**
     * Cell index of day 1 of the displayed month; cells below it belong to the previous month.
     */
    private int firstDayOffset;
    /**
     * Cell index of the last press, as computed by handlePress.
     */
    private int downIndex;

    /**
     * In multi-select mode, true after a tap has extended the range; the next tap restarts the
     * range at a single day.
     */
    private boolean rangePending = false; //是否选择多天标志位
    private boolean selectMore = false; //是否允许选择多天
    /**
     * Overwritten in init and recomputeMonthGrid with the real row count of the displayed month.
     */
    private int weekRows = 7; //日历的行数
    private int paddingLeft = 0;
    private int paddingTop = 0;
    /**
     * Subtracted from the measured height before it is given to Surface; it is always 0 here.
     */
    private int topOffset = 0;

    private int leadingBlank = 0; //逻辑上每月前面的空格
    private int trailingBlank = 0;//后面的空格

    private OnItemClickListener listener;

    /**
     * Called on ACTION_UP with the current range and the tapped day, except for the tap that
     * restarts a pending range.
     */
    public interface OnItemClickListener {
        /**
         * @param startDate
         * @param endDate
         * @param selectDate 当前点击事件date
         */
        void OnItemClick(Date startDate, Date endDate, Date selectDate);
    }

    public CalendarDateDayView(Context context) {
        super(context);

        init();
    }

    public CalendarDateDayView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    /**
     * Order matters: the shared calendar and Surface must exist before computeWeekRows and
     * computeDays run, and dayNumbers must be sized from the row count before computeDays fills
     * it.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7095, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        viewWidth = getResources().getDisplayMetrics().widthPixels;
        paddingLeft = getResources().getDimensionPixelOffset(R.dimen.px_4);
        paddingTop = getResources().getDimensionPixelOffset(R.dimen.px_4);
        topOffset = 0;
        // All four dates share one Date instance for today until a selection or navigation
        // replaces them.
        startDate = endDate = displayDate = todayDate = new Date();

        calendar = Calendar.getInstance();
        calendar.setTime(displayDate);

        surface = new Surface();
        setBackgroundColor(surface.backgroundColor);

        setOnTouchListener(this);

        // Surface has no size yet at this point, so the cell sizes set here are recomputed by
        // onLayout once onMeasure has stored the real width and height.
        weekRows = computeWeekRows();
        surface.layoutGrid(weekRows);

        dayNumbers = new int[weekRows * 7];
        computeDays();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 7096, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }


        int desiredWidth = viewWidth;
        // Height grows with the row count: header plus a fixed per-row height built from two
        // dimension resources, times weekRows.
        int desiredHeight = surface.headerHeight + (getResources().getDimensionPixelOffset(R.dimen.px_100) + getResources().getDimensionPixelOffset(R.dimen.px_24)) * weekRows;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        // Only an EXACTLY spec is honoured; any other mode, including AT_MOST, takes the desired
        // size.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = desiredWidth;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = desiredHeight;
        }

        int w = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        // Stores the final size in Surface so the next layoutGrid call can derive cell sizes from
        // it.
        surface.width = width;
        surface.height = height - topOffset;
        surface.paddingLeft = paddingLeft;
        surface.paddingTop = paddingTop;
        surface.topOffsetPx = topOffset;

        setMeasuredDimension(w, h);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 7097, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        Log.d(LOG_TAG, "[onLayout] changed:" + (changed ? "new size" : "not change") + " left:" + left + " top:" + top
                + " right:" + right + " bottom:" + bottom);

        // Cell sizes depend on the size set in onMeasure, so the grid is laid out again only when
        // the size changed.
        if (changed) { //size has been changed and reload data
            surface.layoutGrid(weekRows);
        }

        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Draw order puts selection circles over the grid and header fill, and day text last so it
     * stays readable on top of the circles.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 7098, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        if (surface != null && surface.gridPath != null && surface.gridPaint != null) {
            canvas.drawPath(surface.gridPath, surface.gridPaint);
        }

        drawWeekHeader(canvas);
        drawSelection(canvas);
        drawDays(canvas);
        super.onDraw(canvas);
    }

    /**
     * Picks a text colour for each cell with later rules winning: other-month grey, today's
     * colour, grey for past days, then the selected colour, and labels today's cell with the fixed
     * today text instead of its number.
     */
    private void drawDays(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 7099, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        int todayIndex = -1;
        int selectedIndex = -1;//选中日期的index
        for (int i = 0; i < weekRows * 7; i++) {
            int fontColor = surface.dayTextColor;
            if (i < leadingBlank) {
                fontColor = surface.otherMonthColor;
            }
            if (i >= weekRows * 7 - trailingBlank) {
                fontColor = surface.otherMonthColor;
            }


            boolean hasToday = false;
            if (todayDate != null) {
                // getDayCalendar resolves the cell to its real month, so a greyed neighbour-month
                // cell with the same day number never matches today.
                int compareToDayResult = compareDay(getDayCalendar(i).getTime(), todayDate);
                if (compareToDayResult == 0) {
                    hasToday = true;
                    fontColor = surface.todayColor;
                    todayIndex = i;
                }
            }

            // Days before today are greyed; today itself compares as 0 and keeps the today colour.
            if (todayDate != null && compareDay(getDayCalendar(i).getTime(), todayDate) < 0) {
                fontColor = surface.otherMonthColor;
            }

            // The selected cell's text uses the selected-text colour so it contrasts with the
            // filled circle drawSelection drew under it.
            if (selectedDate != null && compareDay(getDayCalendar(i).getTime(), selectedDate) == 0) {
                fontColor = surface.selectedFillColor;
                selectedIndex = i;
            }

            this.calendar.setTime(this.displayDate);
            this.calendar.set(Calendar.DATE, dayNumbers[i]);
            if (hasToday) {
                // When today is also the selected cell, selectedIndex equals todayIndex in this
                // same pass and the grey today circle is skipped so it does not cover the
                // selection circle.
                if (selectedIndex != todayIndex) {
                    drawDayCircle(canvas, todayIndex, surface.rangeColor);
                }
            }

            String text = "" + dayNumbers[i];
            if (hasToday) {
                text = "今天";
            }
            drawDayText(canvas, i, text, fontColor);
        }
    }

    /**
     * Compares two dates by calendar day only: formatting to year-month-day and parsing back drops
     * the time of day, so 09:00 and 18:00 on the same day return 0.
     */
    private int compareDay(Date date1, Date date2) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{date1, date2}, this, changeQuickRedirect, false, 7100, new Class[]{Date.class, Date.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }

        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dt1 = dft.parse(dft.format(date1));
            Date dt2 = dft.parse(dft.format(date2));
            return dt1.compareTo(dt2);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/ui/time/CalendarDateDayView");
            e.printStackTrace();
        }
        // Reached only when parsing fails; -1 makes the first date count as earlier.
        return -1;
    }

    /**
     * Fills the header band and draws one weekday name per column, centred horizontally in its
     * cell.
     */
    private void drawWeekHeader(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 7101, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        if (surface == null || surface.fillPaint == null || surface.headerPaint == null) {
            return;
        }

        // Baseline at half the header height plus half the text size, which roughly centres the
        // glyphs vertically.
        float headerY = surface.headerHeight / 2.0f + surface.headerTextSize / 2.0f;

        surface.fillPaint.setColor(surface.fillColor);
        canvas.drawRect(0, 0, surface.width, surface.headerHeight, surface.fillPaint);

        for (int i = 0; i < surface.weekNames.length; i++) {
            float headerX = i * surface.cellWidth + (surface.cellWidth - surface.headerPaint.measureText(surface.weekNames[i])) / 2.0f + surface.paddingLeft;
            canvas.drawText(surface.weekNames[i], headerX, headerY, surface.headerPaint);
        }
    }

    /**
     * Counts the rows the displayed month needs. Example: a 31-day month whose first day is a
     * Friday gives startIndex 5, total 5 + 31 - 1 = 35, rows 35 / 7 + 1 = 6; a 28-day month
     * starting on Sunday gives total 27 and 4 rows.
     */
    private int computeWeekRows() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7102, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }

        int rows = 1;
        this.calendar.setTime(this.displayDate);

        this.calendar.set(Calendar.DATE, 1);

        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so this yields the Sunday-first column
        // 0 to 6.
        int startIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        if (startIndex < 0) {
            startIndex = 7 + startIndex;
        }


        // Moving to the next month and setting day 0 lands on the last day of the displayed month,
        // giving its length.
        this.calendar.add(Calendar.MONTH, 1);

        this.calendar.set(Calendar.DATE, 0);

        int total = startIndex + calendar.get(Calendar.DATE) - 1;

        rows = total / 7 + 1;


        return rows;
    }

    /**
     * Fills dayNumbers and records the grid bounds. Example: if day 1 falls on a Wednesday
     * (startIndex 3) and the previous month has 30 days, cells 0 to 2 get 28, 29, 30, cells 3
     * onward get 1 to max, and the cells after the month restart at 1.
     */
    private void computeDays() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7103, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        this.calendar.setTime(this.displayDate);
        this.calendar.set(Calendar.DATE, 1);

        int startIndex = calendar.get(Calendar.DAY_OF_WEEK);

        Log.d(LOG_TAG, "day in week:" + startIndex);

        startIndex = startIndex - 1; //日历上的索引从1开始，这里调整到0开始

        firstDayOffset = startIndex;
        dayNumbers[startIndex] = 1;

        if (startIndex > 0) {
            // Day 0 of the displayed month is the last day of the previous month; counting down
            // from it fills the leading cells.
            this.calendar.set(Calendar.DATE, 0);
            int begin = calendar.get(Calendar.DATE);

            for (int i = startIndex - 1; i >= 0; i--) {
                dayNumbers[i] = begin;
                begin--;
            }

            // Leaves the calendar on the date of cell 0, so monthStartDate is the first visible
            // cell, not day 1, when leading cells exist.
            this.calendar.set(Calendar.DATE, dayNumbers[0]);
        }

        monthStartDate = calendar.getTime();

        this.calendar.setTime(this.displayDate);
        this.calendar.add(Calendar.MONTH, 1);
        this.calendar.set(Calendar.DATE, 0);
        int max = this.calendar.get(Calendar.DATE);//get month max day

        // Cell startIndex already holds 1, so the loop writes days 2 to max.
        for (int i = 1; i < max; i++) {
            dayNumbers[i + startIndex] = i + 1;
        }

        // First cell after the displayed month; isNextMonth and drawSelection use it as the
        // next-month boundary.
        lastDayIndex = startIndex + max;

        for (int i = lastDayIndex; i < weekRows * 7; i++) {
            dayNumbers[i] = i - lastDayIndex + 1;
        }

        // Steps from the month's last day into the next month so the following set lands on the
        // last visible cell's date; without trailing cells the set keeps the month's last day.
        if (lastDayIndex < weekRows * 7) {
            this.calendar.add(Calendar.DATE, 1);
        }

        this.calendar.set(Calendar.DATE, dayNumbers[weekRows * 7 - 1]);

        leadingBlank = startIndex;
        // Counts the trailing next-month cells that drawDays greys out.
        trailingBlank = weekRows * 7 - startIndex - max;

        monthEndDate = calendar.getTime();
    }

    /**
     * Draws text centred in the cell of the given index; rows and columns are 1-based from getRow
     * and getColumn.
     */
    private void drawDayText(Canvas canvas, int index, String num, int fontColor) {
        if (PatchProxy.proxy(new Object[]{canvas, new Integer(index), num, new Integer(fontColor)}, this, changeQuickRedirect, false, 7104, new Class[]{Canvas.class, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (surface.dayPaint == null) {
            return;
        }

        int col = getColumn(index);//列
        int row = getRow(index);//行
        surface.dayPaint.setColor(fontColor);

        // Horizontal offset that centres the measured text width inside the cell.
        float xNum = (surface.cellWidth - surface.dayPaint.measureText(num)) / 2.0f;

        //the num draw position
        float y = surface.headerHeight + (row - 1) * surface.cellHeight + surface.cellHeight / 2.0f + surface.dayTextSize / 2.0f;
        // Lifts the text by a tenth of its size to offset the baseline placement.
        float fixY = surface.dayTextSize * 0.1f;
        float x = surface.cellWidth * (col - 1) + xNum + surface.paddingLeft;

        canvas.drawText(num, x, y - fixY, surface.dayPaint);
    }

    /**
     * Fills a circle centred in the cell, with a radius of half the smaller cell side so it never
     * leaves the cell.
     */
    private void drawDayCircle(Canvas canvas, int index, int fontColor) {
        if (PatchProxy.proxy(new Object[]{canvas, new Integer(index), new Integer(fontColor)}, this, changeQuickRedirect, false, 7105, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (surface == null || surface.fillPaint == null || surface.dayPaint == null) {
            return;
        }

        int column = getColumn(index);
        int row = getRow(index);
        surface.fillPaint.setColor(fontColor);
        float x = surface.cellWidth * (column - 1) + surface.paddingLeft;
        float y = surface.headerHeight + (row - 1) * surface.cellHeight;

        float radius;
        if (surface.cellWidth > surface.cellHeight) {
            radius = surface.cellHeight / 2.0F;
        } else {
            radius = surface.cellWidth / 2.0F;
        }
        canvas.drawCircle(x + surface.cellWidth / 2.0F, y + surface.cellHeight / 2.0F, radius, surface.fillPaint);
    }

    /**
     * Circles every cell from the startDate cell to the endDate cell, searching the
     * previous-month, current-month and next-month cells in turn with the calendar set to the
     * matching month.
     */
    private void drawSelection(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 7106, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        if (selectedDate == null) {
            return;
        }

        // In single-select mode the highlighted range is reset to the selected day here, so only
        // one circle is drawn.
        if (!selectMore) {
            this.endDate = selectedDate;
            this.startDate = selectedDate;
        }

        // monthStartDate and monthEndDate are the first and last visible cells, so nothing is
        // drawn when endDate is outside the grid.
        if (compareDay(endDate, monthStartDate) < 0 || compareDay(endDate, monthEndDate) > 0) {
            return;
        }

        int[] selection = new int[2];
        selection[0] = -1;
        selection[1] = -1;

        this.calendar.setTime(this.displayDate);
        this.calendar.add(Calendar.MONTH, -1);
        // The previous-month cells need the calendar one month back so their day numbers resolve
        // to the right dates.
        findSelectionRange(0, firstDayOffset, calendar, selection);

        if (selection[1] == -1) {
            this.calendar.setTime(this.displayDate);
            findSelectionRange(firstDayOffset, lastDayIndex, calendar, selection);
        }

        if (selection[1] == -1) {
            this.calendar.setTime(this.displayDate);
            this.calendar.add(Calendar.MONTH, 1);
            findSelectionRange(lastDayIndex, weekRows * 7, calendar, selection);
        }

        // A startDate outside the grid leaves index -1, so the range starts from the first cell.
        if (selection[0] == -1) {
            selection[0] = 0;
        }

        // An end not found in any segment falls back to index 41.
        if (selection[1] == -1) {
            selection[1] = 41;
        }

        for (int i = selection[0]; i <= selection[1]; i++) {
            drawDayCircle(canvas, i, surface.selectedColor);
        }
    }

    /**
     * Scans cells from startIndex up to, but not including, the index passed as count, writing the
     * start cell into range[0] and the end cell into range[1]; it stops at the end cell.
     */
    private void findSelectionRange(int startIndex, int count, Calendar calendar, int[] range) {
        if (PatchProxy.proxy(new Object[]{new Integer(startIndex), new Integer(count), calendar, range}, this, changeQuickRedirect, false, 7107, new Class[]{Integer.TYPE, Integer.TYPE, Calendar.class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        for (int index = startIndex; index < count; index++) {

            // The caller has already set the calendar to the month this segment belongs to, so
            // only the day changes here.
            calendar.set(Calendar.DATE, dayNumbers[index]);

            Date current = calendar.getTime();

            if (0 == compareDay(current, startDate)) {
                range[0] = index;
            }

            if (0 == compareDay(current, endDate)) {
                range[1] = index;
                break;
            }
        }
    }

    /**
     * i 在前一个月
     *
     * @param i
     * @return
     */
    private boolean isPrevMonth(int i) {
        // True for the leading cells, which hold previous-month days.
        return i < firstDayOffset;
    }

    /**
     * i 在后一个月
     *
     * @param i
     * @return
     */
    private boolean isNextMonth(int i) {
        // True for the trailing cells from lastDayIndex on, which hold next-month days.
        return i >= lastDayIndex;
    }

    private int getColumn(int i) {
        // Returns a 1-based column: index 6 gives 7 and index 7 gives 1.
        return (i + 1) % 7 == 0 ? 7 : (i + 1) % 7;
    }

    private int getRow(int i) {
        // Returns a 1-based row: index 13 gives 2.
        return i / 7 + 1;
    }

    /**
     * 获取dateIndex表示的日期
     *
     * @param dateIndex
     * @return
     */
    private Calendar getDayCalendar(int dateIndex) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(dateIndex)}, this, changeQuickRedirect, false, 7113, new Class[]{Integer.TYPE}, Calendar.class);
        if (proxyResult.isSupported) {
            return (Calendar) proxyResult.result;
        }

        // A new Calendar is used so the shared calendar field is left untouched while drawDays
        // loops over the cells.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(this.displayDate);
        // The month is shifted before the day is set so a neighbouring-month cell resolves to its
        // own month.
        if (isPrevMonth(dateIndex)) {
            calendar.add(Calendar.MONTH, -1);
        } else if (isNextMonth(dateIndex)) {
            calendar.add(Calendar.MONTH, 1);
        }
        calendar.set(Calendar.DATE, dayNumbers[dateIndex]);
        return calendar;
    }

    public String getYearAndMonth() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7108, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        this.calendar.setTime(displayDate);
        // Calendar.MONTH counts from 0, so 1 is added; March 2024 gives "2024-3".
        return this.calendar.get(Calendar.YEAR) + "-" + (this.calendar.get(Calendar.MONTH) + 1);
    }

    public String clickLeftMonth() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7109, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Builds year-plus-month keys for the displayed month and today's month; when they match,
        // the view does not move back, so months before today's cannot be shown.
        String key = "";
        this.calendar.setTime(this.displayDate);
        key += this.calendar.get(Calendar.YEAR) + "" + this.calendar.get(Calendar.MONTH);
        this.calendar.setTime(this.todayDate);
        String currentKey = "";
        currentKey += this.calendar.get(Calendar.YEAR) + "" + this.calendar.get(Calendar.MONTH);
        if (key.equals(currentKey)) {
            return getYearAndMonth();
        }
        this.calendar.setTime(displayDate);
        this.calendar.add(Calendar.MONTH, -1);
        displayDate = this.calendar.getTime();

        // A changed row count changes the measured height, so a new layout is needed; otherwise a
        // redraw is enough.
        if (recomputeMonthGrid()) {
            requestLayout();
        } else
            invalidate();

        return getYearAndMonth();
    }

    public String clickRightMonth() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7110, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }


        // Forward navigation has no limit.
        this.calendar.setTime(displayDate);
        this.calendar.add(Calendar.MONTH, 1);
        displayDate = this.calendar.getTime();

        if (recomputeMonthGrid()) {
            requestLayout();
        } else
            invalidate();


        return getYearAndMonth();
    }

    /**
     *
     * @param date 设置显示日历的date，同时设为选中日期
     */
    public void setCalendarData(Date date) {
        if (PatchProxy.proxy(new Object[]{date}, this, changeQuickRedirect, false, 7111, new Class[]{Date.class}, Void.TYPE).isSupported) {
            return;
        }

        // Sets the selection and the display date, recomputes rows and day numbers, then redraws.
        calendar.setTime(date);
        // The given date becomes the selection, both range ends and the displayed month.
        selectedDate = date;
        endDate = date;
        displayDate = date;
        startDate = date;

        // invalidate follows in both cases so the new selection is drawn even when the row count
        // did not change.
        if (recomputeMonthGrid()) {
            requestLayout();
        }
        invalidate();
    }

    /** Recomputes the week rows and day numbers of displayDate; true when the row count changed. */
    private boolean recomputeMonthGrid() {
        // Rebuilds row count, cell sizes and dayNumbers for the current displayDate, and returns
        // whether the row count differs from before so callers know whether the height changes.
        int oldWeekRows = weekRows;

        weekRows = computeWeekRows();
        surface.layoutGrid(weekRows);

        dayNumbers = new int[weekRows * 7];
        computeDays();
        return weekRows != oldWeekRows;
    }

    public boolean isSelectMore() {
        return selectMore;
    }

    public void setSelectMore(boolean selectMore) {
        this.selectMore = selectMore;
    }

    /**
     * Maps a press to a cell and sets pressedDate and selectedDate; header presses, presses
     * outside the grid and days before today leave pressedDate null.
     */
    private void handlePress(float x, float y) {
        if (PatchProxy.proxy(new Object[]{new Float(x), new Float(y)}, this, changeQuickRedirect, false, 7112, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }


        pressedDate = null;

        if (y > surface.headerHeight) {//点中的是日期区域
            // Example: with paddingLeft 8 and cellWidth 100, x = 250 gives floor(242 / 100) + 1 =
            // column 3.
            int col = (int) (Math.floor((x - surface.paddingLeft) / surface.cellWidth) + 1);

            if (col > 7 || col <= 0) {
                return;
            }

            int row = (int) (Math.floor((y - surface.headerHeight) / surface.cellHeight) + 1);

            if (row > weekRows || row <= 0) {
                return;
            }

            // Converts the 1-based row and column to a row-major cell index; row 2, column 3 gives
            // 9.
            downIndex = (row - 1) * 7 + col - 1;

            Log.d(LOG_TAG, "downIndex:" + downIndex);

            Calendar cal = getDayCalendar(downIndex);

            if (cal == null) {
                return;
            }

            // Days before today cannot be pressed, and pressedDate stays unset.
            if (compareDay(cal.getTime(), todayDate) < 0)
                return;

            // selectedDate is updated on press, before ACTION_UP decides the range.
            pressedDate = cal.getTime();

            selectedDate = cal.getTime();
        }

        invalidate();
    }

    /**
     * Returns true for every event so the view keeps receiving the gesture and gets the ACTION_UP
     * that commits the selection.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, event}, this, changeQuickRedirect, false, 7114, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handlePress(event.getX(), event.getY());
                break;

            case MotionEvent.ACTION_UP:
                if (pressedDate != null) {
                    if (selectMore) {
                        // First tap of a pair: a day before startDate moves the old start to
                        // endDate and becomes the new start; otherwise the tapped day becomes
                        // endDate.
                        if (!rangePending) {
                            if (compareDay(pressedDate, this.startDate) < 0) {
                                this.endDate = this.startDate;
                                this.startDate = pressedDate;
                            } else {
                                this.endDate = pressedDate;
                            }

                            rangePending = true;
                            if (listener != null)
                                listener.OnItemClick(startDate, endDate, pressedDate);
                        } else {
                            // Second tap restarts the range at the tapped day without notifying
                            // the listener.
                            this.startDate = pressedDate;
                            this.endDate = pressedDate;
                            rangePending = false;
                        }
                    } else {
                        // Single-select mode: the tapped day becomes the whole range and the
                        // selection, and the listener is told.
                        this.startDate = pressedDate;
                        this.endDate = pressedDate;
                        this.selectedDate = pressedDate;
                        if (listener != null)
                            listener.OnItemClick(startDate, endDate, pressedDate);
                    }

                    invalidate();
                }
                break;
        }
        return true;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the sizes, colours, paints and grid path the drawing methods share; field initialisers
     * read the enclosing view's resources.
     */
    private class Surface { //the view property
        public int paddingTop = 0;
        public int paddingLeft = 0;

        public int topOffsetPx;

        /*
        * the whole view params info
        * */
        public float cellWidth, cellHeight;
        public int width, height;
        public Paint headerPaint; //星期文字画笔
        public int backgroundColor = Color.parseColor("#FFFFFF");
        /**
         * Header band height; day rows start below it and presses at or above it are not mapped to
         * cells.
         */
        public int headerHeight = getResources().getDimensionPixelOffset(R.dimen.px_52); //星期高度

        /*
        * the week top line info(星期展示栏)
        * */
        private float headerTextSize = getResources().getDimensionPixelSize(R.dimen.px_28);
        private int headerTextColor = Color.parseColor("#333333");

        public int fillColor = Color.parseColor("#FFFFFF");
        private int dayTextColor = Color.parseColor("#333333");


        public Paint dayPaint;
        private float dayTextSize = getResources().getDimensionPixelSize(R.dimen.px_30);

        public int todayColor = Color.parseColor("#333333");

        public int rangeColor = Color.parseColor("#F5F5F5"); //今天的背景圆颜色

        public int otherMonthColor = Color.parseColor("#AAAAAA"); //其他月份的字体颜色

        public int selectedColor = Color.parseColor("#23BE9F"); //选择的时候圆圈颜色

        public int selectedFillColor = Color.WHITE; //选中字体的颜色

        /*
             * the week grid
             * */
        public float strokeWidth;
        public Path gridPath;
        public Paint gridPaint;
        private int gridColor = Color.parseColor("#00ffffff");
        public Paint fillPaint;

        public String[] weekNames = new String[]{"日", "一", "二", "三", "四", "五", "六"};

        /**
         * draw calendar grid
         *
         * @param rows
         */
        public void layoutGrid(int rows) {
            if (PatchProxy.proxy(new Object[]{new Integer(rows)}, this, changeQuickRedirect, false, 7115, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            this.cellHeight = (this.height - headerHeight) / rows;
            // Integer division, so the width per column is truncated to whole pixels.
            this.cellWidth = (this.width - paddingLeft - paddingTop) / 7;
            gridPaint = new Paint();
            gridPaint.setColor(gridColor);
            gridPaint.setStyle(Paint.Style.STROKE);

            strokeWidth = 0;
            // A stroke width of 0 draws hairline grid lines.
            gridPaint.setStrokeWidth(0);


            headerPaint = new Paint();
            headerPaint.setColor(headerTextColor);
            headerPaint.setAntiAlias(true);
            headerPaint.setTextSize(headerTextSize);

            dayPaint = new Paint();
            dayPaint.setColor(dayTextColor);
            dayPaint.setAntiAlias(true);
            dayPaint.setTextSize(dayTextSize);

            gridPath = new Path();


            // The path starts at the origin, so this first segment is the top edge of the view.
            gridPath.rLineTo(width, 0);

            gridPath.moveTo(0, headerHeight);
            gridPath.rLineTo(width, 0);

            // One line between each pair of day rows; the bottom edge gets no line.
            for (int i = 1; i < rows; i++) {
                gridPath.moveTo(0, headerHeight + i * cellHeight);
                gridPath.rLineTo(width, 0);
            }

            fillPaint = new Paint();
            fillPaint.setAntiAlias(true);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(fillColor);
        }
    }
}
