/*
 * Calls PopupViewManager.popUpCheck with payloads from payload() and reads the stored counters
 * back from CommonPopUpLimitPrefrences. A popup with no limits or no id always passes and is not
 * counted. A total or daily count stops it once reached. A duration holds it back until that much
 * time has passed since the last showing.
 */
package com.cyrotec.app.plugin.common.manager;

import com.cyrotec.app.plugin.common.CommonPopUpLimitPrefrences;
import com.cyrotec.app.plugin.common.entity.CommonPopupEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The popup limit rules of PopupViewManager.popUpCheck over CommonPopUpLimitPrefrences. */
@RunWith(RobolectricTestRunner.class)
public class PopupLimitRulesTest {

    /**
     * PopPayloadEntity is an inner class, so it is built through a CommonPopupEntity instance;
     * count, count_day and duration are the three limits under test.
     */
    private static CommonPopupEntity.PopPayloadEntity payload(String id, int count, int countDay, long duration) {
        CommonPopupEntity.PopPayloadEntity p = new CommonPopupEntity().new PopPayloadEntity();
        p.id = id;
        p.count = count;
        p.count_day = countDay;
        p.duration = duration;
        return p;
    }

    @Test
    public void aPopupWithoutIdOrLimitsAlwaysPassesAndIsNotCounted() {
        PopupViewManager manager = PopupViewManager.getInstance();
        assertTrue(manager.popUpCheck(payload("free", 0, 0, 0)));
        assertTrue(manager.popUpCheck(payload("free", 0, 0, 0)));
        // An empty id passes even with count and count_day both 1.
        assertTrue(manager.popUpCheck(payload("", 1, 1, 0)));
        // Passing checks of a popup with no limits leave its stored count at 0.
        assertEquals(0, CommonPopUpLimitPrefrences.getInstance().getCount("free"));
    }

    @Test
    public void countsStopAPopupAtItsLimit() throws Exception {
        PopupViewManager manager = PopupViewManager.getInstance();
        // A 1 ms duration with 5 ms sleeps lets only the counts decide. With count 2, tries one
        // and two pass and the third fails, leaving both counters at 2.
        assertTrue(manager.popUpCheck(payload("twice", 2, 0, 1)));
        Thread.sleep(5);
        assertTrue(manager.popUpCheck(payload("twice", 2, 0, 1)));
        Thread.sleep(5);
        assertFalse(manager.popUpCheck(payload("twice", 2, 0, 1)));
        assertEquals(2, CommonPopUpLimitPrefrences.getInstance().getCount("twice"));
        assertEquals(2, CommonPopUpLimitPrefrences.getInstance().getCountDay("twice"));

        // With count 0 and count_day 1, the second check on the same day fails.
        assertTrue(manager.popUpCheck(payload("daily", 0, 1, 1)));
        Thread.sleep(5);
        assertFalse(manager.popUpCheck(payload("daily", 0, 1, 1)));
    }

    @Test
    public void aDurationHoldsThePopupBackUntilItHasPassed() {
        PopupViewManager manager = PopupViewManager.getInstance();
        long hour = TimeUnit.HOURS.toMillis(1);
        // With a one-hour duration, a check right after a pass fails, though the count of 5 is far
        // from reached.
        assertTrue(manager.popUpCheck(payload("hourly", 5, 0, hour)));
        assertFalse(manager.popUpCheck(payload("hourly", 5, 0, hour)));

        // Setting the last showing two hours back puts the hour behind it, so the next check
        // passes.
        CommonPopUpLimitPrefrences.getInstance().setLastPopUpTime("hourly", System.currentTimeMillis() - 2 * hour);
        assertTrue(manager.popUpCheck(payload("hourly", 5, 0, hour)));
    }
}
