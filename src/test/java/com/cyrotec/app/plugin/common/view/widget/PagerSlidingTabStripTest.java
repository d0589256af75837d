/*
 * Subclasses the strip to count handlerTopRedDot calls, adds it to a page's frame and removes it
 * again, posts a red dot event on RxEvents, then adds it once more and posts again. The count must
 * stay 0 while the strip is detached and be exactly 1 after it is reattached.
 */
package com.cyrotec.app.plugin.common.view.widget;

import android.widget.FrameLayout;

import com.cyrotec.app.pd.main.activity.SettingsActivity;
import com.cyrotec.app.plugin.common.entity.MainPageTag;
import com.cyrotec.app.rxbus.RxEvents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The tab strip takes the top tab red dot events only while it is on a screen. */
@RunWith(RobolectricTestRunner.class)
public class PagerSlidingTabStripTest {

    @Test
    public void detachedStripLeavesTheBusUntilAttachedAgain() {
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        final int[] dots = {0};
        PagerSlidingTabStrip strip = new PagerSlidingTabStrip(page) {
            @Override
            public void handlerTopRedDot(MainPageTag mainPageTag) {
                dots[0]++;
            }
        };
        FrameLayout screen = new FrameLayout(page);
        page.setContentView(screen);
        screen.addView(strip);
        screen.removeView(strip);
        // Posted after removal, the event must not reach the strip; a nonzero count here would
        // mean the detach left it subscribed.
        RxEvents.getInstance().post(PagerSlidingTabStrip.ACTION_REFRESH_TOP_TAB_RED_RECEIVE, new MainPageTag(1, "", "推荐"));
        assertEquals(0, dots[0]);

        screen.addView(strip);
        RxEvents.getInstance().post(PagerSlidingTabStrip.ACTION_REFRESH_TOP_TAB_RED_RECEIVE, new MainPageTag(1, "", "推荐"));
        // Exactly 1 shows the reattached strip receives the event once, not twice.
        assertEquals(1, dots[0]);
    }
}
