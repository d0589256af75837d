/*
 * Holds two tests of MainActivity against the stub backend. The first logs in before the activity
 * is built, clicks the tab radio buttons and checks which tagged fragment is visible or hidden
 * after each switch. The second keeps the ActivityController so it can stop and restart the same
 * activity around a logout and a login. It checks that the guide, the home fragment and the bottom
 * bar follow the login state when the page returns to the front.
 */
package com.cyrotec.app.pd.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.R;
import com.cyrotec.app.pd.ShellSession;
import com.cyrotec.app.pd.flutter.FlutterPageFragment;
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.pd.weex.fragment.WeexFragment;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * MainActivity for a logged-in user: the start opens the home tab (the Flutter page
 * prepare_dish_main) with the tab bar, and the tab buttons switch to mine (the Weex page mine_page_pd)
 * and back, hiding the other tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTabsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Sets the API base system property to the stub backend's address once for the class,
        // before any login runs.
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void loggedInUserSwitchesBetweenMineAndHome() throws Exception {
        Intent main = ShellSession.agreedStart();
        // Logging in before the activity is built means it starts already logged in, so no login
        // guide fragment is ever created, as the null lookup below checks.
        ShellSession.login("13812345678", 123);
        MainActivity activity = ShellSession.open(main);

        // The start's link (main_page) opens the home tab: the Flutter page prepare_dish_main.
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("MainPageFragment");
        // The home tab is a Flutter page, identified by its url argument.
        assertTrue(home instanceof FlutterPageFragment);
        assertEquals("prepare_dish_main", home.getArguments().getString("url"));
        assertTrue(home.isVisible());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("tagLoginFragment"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_bar).getVisibility());
        RadioGroup tabs = activity.findViewById(R.id.tab);
        // tab_1 is the button checked at start, matching the visible home fragment.
        assertEquals(R.id.tab_1, tabs.getCheckedRadioButtonId());

        activity.findViewById(R.id.tab_2).performClick();
        // The click queues fragment transactions on the main looper; idling runs them before the
        // lookups.
        ShellSession.idle();
        Fragment mine = activity.getSupportFragmentManager().findFragmentByTag("MineFragment");
        assertTrue(mine instanceof WeexFragment);
        assertEquals("mine_page_pd", mine.getArguments().getString("page_name"));
        assertTrue(mine.isVisible());
        // Switching hides the other tab's fragment rather than removing it, so the home reference
        // taken earlier is still attached and reads hidden.
        assertTrue(home.isHidden());
        assertEquals(R.id.tab_2, tabs.getCheckedRadioButtonId());

        // Switching back reuses both existing fragments, flipping which one is hidden.
        activity.findViewById(R.id.tab_1).performClick();
        ShellSession.idle();
        assertTrue(home.isVisible());
        assertTrue(mine.isHidden());
        assertEquals(R.id.tab_1, tabs.getCheckedRadioButtonId());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void logoutAndLoginWhileAnotherPageCoversMainSwitchBetweenGuideAndTabs() throws Exception {
        Intent main = ShellSession.agreedStart();
        ShellSession.login("13812345678", 123);
        // setup() drives the activity through create, start and resume. The controller is kept so
        // the same instance can later be stopped and restarted.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        ShellSession.idle();
        MainActivity activity = controller.get();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("MainPageFragment").isVisible());

        // The settings page covers the main page, which stops; the user logs out there.
        controller.pause().stop();
        // The logout happens while the activity is stopped, and the checks run only after restart
        // and resume. So they cover a state change made while the page was in the background.
        UserInfoManager.getInstance().logout(true);
        ShellSession.idle();
        // restart() brings the stopped activity back through onRestart and onStart, and resume()
        // makes it the front page again before idling.
        controller.restart().resume();
        ShellSession.idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("tagLoginFragment").isVisible());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("MainPageFragment").isHidden());
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_bar).getVisibility());

        // The login page covers it again, and the user logs in there.
        controller.pause().stop();
        // The login also happens while the activity is stopped. On return, the same two fragments
        // swap their hidden states back.
        ShellSession.login("13812345678", 123);
        controller.restart().resume();
        ShellSession.idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("MainPageFragment").isVisible());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("tagLoginFragment").isHidden());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_bar).getVisibility());
        // Destroying the activity ends its lifecycle so it does not outlive the test.
        controller.pause().stop().destroy();
    }
}
