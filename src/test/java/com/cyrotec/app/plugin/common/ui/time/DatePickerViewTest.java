/*
 * Drives DatePickerView's wheels with raw touch events. showPicker adds a picker to a page so it
 * is laid out, configures it from a Builder, and records each selected date plus an "ok " entry
 * for each confirmed one. drag sends a down, a move and an up at the wheel's horizontal middle.
 * Each test drags the second child, the month wheel, by one row and compares the recorded dates.
 */
package com.cyrotec.app.plugin.common.ui.time;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cyrotec.app.pd.main.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

/**
 * The date picker's wheels on a page: dragging the month wheel one row picks the next month and
 * keeps the day inside it (31 January to 29 February 2024); a year-month picker takes the month of
 * its minimum scroll date.
 */
@RunWith(RobolectricTestRunner.class)
public class DatePickerViewTest {

    @Test
    public void draggingTheMonthWheelPicksTheNextMonth() {
        DatePickerView.Builder builder = new DatePickerView.Builder();
        // January 31 has no counterpart in February, and 2024 is a leap year, so moving one month
        // on must clamp the day to the 29th.
        builder.setDate_str("2024-01-31");
        List<String> picked = new ArrayList<>();
        DatePickerView picker = showPicker(builder, picked);

        View monthWheel = picker.getChildAt(1);
        // The test treats the wheel as five equal rows. Dragging up from the middle by one row's
        // height, height/5, brings the next month into the middle.
        float row = monthWheel.getHeight() / 5f;
        float middle = monthWheel.getHeight() / 2f;
        drag(monthWheel, middle, middle - row);
        picker.confirm();
        // The drag fires one selection and confirm() adds the "ok " entry, both for 2024-02-29.
        assertEquals("[2024-02-29, ok 2024-02-29]", picked.toString());
    }

    @Test
    public void yearMonthPickerTakesTheMonthOfItsMinimumDate() {
        DatePickerView.Builder builder = new DatePickerView.Builder();
        builder.setPicker_type("ym");
        builder.setDate_str("2024-04-10");
        // The current month is April and the minimum date falls in March. Dragging down one row
        // moves back to March, and the picker reports the first of that month, 2024-03-01, not the
        // minimum date's 15th.
        builder.setMin_scroll_date("2024-03-15");
        List<String> picked = new ArrayList<>();
        DatePickerView picker = showPicker(builder, picked);

        View monthWheel = picker.getChildAt(1);
        float row = monthWheel.getHeight() / 5f;
        float middle = monthWheel.getHeight() / 2f;
        drag(monthWheel, middle, middle + row);
        // There is no confirm here, so only the single selection is recorded.
        assertEquals("[2024-03-01]", picked.toString());
    }

    /** Shows a picker made from builder on a page; picked gets each selected date and "ok " with the confirmed one. */
    private static DatePickerView showPicker(DatePickerView.Builder builder, List<String> picked) {
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        DatePickerView picker = new DatePickerView(page);
        // Adding the picker to the page's content is what gets it measured. Without it the wheel
        // height would be 0, and so would the drag distances.
        page.addContentView(picker, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        picker.initWXComponent(builder);
        // A fixed pattern and locale keep the recorded strings stable across test machines.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        picker.setOnDateSelectedListener(new DatePickerView.OnDateSelectedListener() {
            public void onDateSelected(DatePickerView view, int year, int month, int day, Date time) { picked.add(format.format(time)); }
            public void onCancel() { }
            public void onConfirm(DatePickerView view, int year, int month, int day, Date time) { picked.add("ok " + format.format(time)); }
        });
        // Idling runs the pending layout and posted setup, so the wheel heights read by the tests
        // are real.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    private static void drag(View wheel, float fromY, float toY) {
        // All three events share the same down time. Their event times step 50 ms apart on
        // Robolectric's uptime clock.
        long t = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, toY, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, toY, 0));
    }
}
