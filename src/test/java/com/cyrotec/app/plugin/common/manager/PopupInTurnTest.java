/*
 * Routes a ymtpopup link with a count_day of 1 while only the main page is open and sees nothing
 * shown. It then opens settings and finds the queued popup showing there with its title. Routing
 * the same link again after dismissing shows nothing, because the day's one showing is used.
 */
package com.cyrotec.app.plugin.common.manager;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.plugin.common.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import android.os.Looper;

import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A ymtpopup:// popup waits while the main page is in front and shows once another page is; a
 * popup with a daily limit of one shows only once.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupInTurnTest {

    /**
     * Show type 205 with id new_feature. A count_day of 1 allows one showing a day, and its single
     * link, with action 0, is labelled 知道了.
     */
    private static final String POPUP = "ymtpopup://{\"show_type\":205,\"pop_payload\":{\"id\":\"new_feature\",\"count_day\":1,"
            + "\"title\":\"新功能上线\",\"sub_title\":\"快去看看吧\",\"links\":[{\"text\":\"知道了\",\"action\":0}]}}";

    @Test
    public void popupWaitsForTheMainPageThenShowsOncePerDay() throws Exception {
        Activity main = AppStart.main();
        ShadowDialog.reset();
        YmtRouter.route(POPUP);
        // With the main page in front, the latest dialog stays null even after the wait.
        settle();
        assertNull(ShadowDialog.getLatestDialog());

        PluginWorkHelper.jump("ymtpage://com.cyrotec.app.mass/settings");
        // The jump only records a start request; opening that intent puts settings in front.
        AppStart.open(AppStart.next(main));
        // Moves the main looper's clock one second on, so delayed posts run before settle.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(hasText(dialog.getWindow().getDecorView(), "新功能上线"));

        dialog.dismiss();
        // After the reset, a second showing would be the only latest dialog.
        ShadowDialog.reset();
        YmtRouter.route(POPUP);
        settle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Lets the limit check (on a worker thread) finish and the main thread show what it passed. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of 50 ms give about a second of real time, with the main looper idled
        // after each sleep.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static boolean hasText(View view, String text) {
        // contentEquals compares the CharSequence text as it is, and a match on this view ends the
        // search.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // Depth first: children are searched in order and the first match returns true. A leaf
        // without the text falls through to false.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
