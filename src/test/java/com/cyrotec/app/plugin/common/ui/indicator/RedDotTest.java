package com.cyrotec.app.plugin.common.ui.indicator;

import android.view.View;

import com.cyrotec.app.pd.main.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The number red dot: a count shows as digits, more than 99 as dots (or "99+" for official
 * messages), and no count hides the dot; the "new" dot reads 新.
 */
@RunWith(RobolectricTestRunner.class)
public class RedDotTest {

    @Test
    public void countsShowAsDigitsDotsOrNothing() {
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        RedDot dot = new RedDot(page);
        dot.init(RedDotStyle.NUMBER);
        dot.setNumber(7);
        assertEquals("7", dot.getText().toString());
        dot.setNumber(120);
        assertEquals("···", dot.getText().toString());
        dot.setOfficialNumber(120);
        assertEquals("99+", dot.getText().toString());
        dot.setNumber(0);
        assertEquals(View.GONE, dot.getVisibility());

        RedDot fresh = new RedDot(page);
        fresh.init(RedDotStyle.NEW);
        assertEquals("新", fresh.getText().toString());
    }
}
