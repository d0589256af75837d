package com.cyrotec.app.pd.main.activity;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.cyrotec.app.pd.R;
import com.cyrotec.app.pd.ShellSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * MainActivity without a logged-in user: the login guide stands in for the tab, with no bottom bar;
 * and the back-press exit rule: the first press only warns, a second one soon after leaves, while a
 * second press after the interval warns again.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityLoggedOutTest {

    @Test
    public void loggedOutUserSeesTheLoginGuideWithoutTabs() throws Exception {
        MainActivity activity = ShellSession.open(ShellSession.agreedStart());

        Fragment guide = activity.getSupportFragmentManager().findFragmentByTag("tagLoginFragment");
        assertEquals("login_guide_page", guide.getArguments().getString("url"));
        assertTrue(guide.isVisible());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("MineFragment"));
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_bar).getVisibility());
    }

    @Test
    public void backPressWarnsFirstAndExitsOnTheSecond() throws Exception {
        Intent main = ShellSession.agreedStart();
        MainActivity activity = ShellSession.open(main);

        activity.onBackPressed();
        assertEquals("再按一次退出预制商城", ShellSession.latestToast());
        assertFalse(activity.isFinishing());

        // Past the interval (at most 3 s) the next press counts as a first press again.
        Thread.sleep(3100);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
