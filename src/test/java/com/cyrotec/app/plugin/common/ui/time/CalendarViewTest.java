/*
 * Checks CalendarView's month title and its backdrop hide on a SettingsActivity. The expected
 * titles are built from Calendar.getInstance, so the test follows the current month. The right and
 * left arrows must move one month each way, and after show() a tap on the container must hide the
 * date chooser.
 */
package com.cyrotec.app.plugin.common.ui.time;

import android.view.View;
import android.widget.TextView;

import com.cyrotec.app.pd.R;
import com.cyrotec.app.pd.main.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

/**
 * The calendar opens on this month, pages forward and back by month in its title, and a tap on
 * its backdrop hides it.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarViewTest {

    @Test
    public void pagesByMonthAndHidesOnBackdropTap() {
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        CalendarView calendar = new CalendarView(page);
        TextView title = calendar.findViewById(R.id.ymt_text_hour);
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so adding 1 gives the month number as it appears in the
        // title.
        String thisMonth = now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月";
        assertEquals(thisMonth, title.getText().toString());

        // Calendar.add carries over into the year, so month 11 plus one becomes month 0 of the
        // next year, and the expected title stays right in December.
        now.add(Calendar.MONTH, 1);
        calendar.findViewById(R.id.ymt_right_year).performClick();
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", title.getText().toString());
        // The left arrow must undo the right one and bring back this month's title.
        calendar.findViewById(R.id.ymt_left_year).performClick();
        assertEquals(thisMonth, title.getText().toString());

        // The calendar is shown first, so the backdrop tap has something to hide.
        calendar.show();
        calendar.findViewById(R.id.container).performClick();
        assertEquals(View.GONE, calendar.findViewById(R.id.ymt_date_choose_container).getVisibility());
    }
}
