/*
 * Puts the layout with one plain child on a page and feeds it a synthetic drag, a down at y 10,
 * moves from y 40 to 1000 and an up at 1000, then expects isRefreshing to be true once the up has
 * been handled.
 */
package com.cyrotec.app.plugin.common.view;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cyrotec.app.pd.main.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertTrue;

/** The parallax header page's container: pulling the page down far enough starts its refresh. */
@RunWith(RobolectricTestRunner.class)
public class SwipeRefreshLayoutWithHeaderViewTest {

    @Test
    public void pullingThePageDownRefreshesIt() {
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SwipeRefreshLayoutWithHeaderView layout = new SwipeRefreshLayoutWithHeaderView(page);
        layout.addView(new View(page));
        page.setContentView(layout);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        long now = SystemClock.uptimeMillis();
        // All events share one timestamp; only the coordinates drive the drag.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // 33 moves of 30 pixels each, from y 40 to 1000, pull 990 pixels below the down point.
        for (int y = 40; y <= 1000; y += 30) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 1000, 0));
        assertTrue(layout.isRefreshing());
    }
}
