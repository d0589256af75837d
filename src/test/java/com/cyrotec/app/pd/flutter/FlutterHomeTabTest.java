/*
 * Saves a logged-in account, stores the agreement and grants the permissions. It then runs the
 * splash and builds MainActivity from the intent the splash started, as Android would. After the
 * home tab is clicked, content_frame must hold a FlutterPageFragment whose url is
 * "prepare_dish_main" and whose view has been created.
 */
package com.cyrotec.app.pd.flutter;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.cyrotec.app.pd.R;
import com.cyrotec.app.pd.activity.SplashActivity;
import com.cyrotec.app.pd.main.activity.MainActivity;
import com.cyrotec.app.pd.manager.UserAccountManager;
import com.cyrotec.app.pd.manager.entity.UserAccount;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.persistence.BaseAppPreferences;
import com.idlefish.flutterboost.FlutterBoost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** After the agreed start, a logged-in user's home tab holds the Flutter page "prepare_dish_main". */
@RunWith(RobolectricTestRunner.class)
public class FlutterHomeTabTest {

    @Test
    public void homeTabHoldsTheFlutterMainPage() {
        UserAccount account = new UserAccount();
        account.setSid("sid-1");
        account.setCustomer_id("1001");
        // The account is saved before the splash runs, so the start sees a logged-in user.
        UserAccountManager.getInstance().save(account);
        BaseAppPreferences.getInstance().putString(SplashActivity.agreementPopupKey, "1");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionPluglnUtil.permissionList);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The start may come from the application context or from the splash, so both queues are
        // tried, application first.
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            next = Shadows.shadowOf(splash).getNextStartedActivity();
        }
        // MainActivity is built from the splash's own intent, so it receives the extras the start
        // chose.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The user taps the home tab.
        main.findViewById(R.id.tab_1).performClick();
        // Idling lets the fragment transaction from the click take effect before content_frame is
        // looked up.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(home instanceof FlutterPageFragment);
        assertEquals("prepare_dish_main", home.getArguments().getString("url"));
        // A non-null view shows the fragment got as far as creating its view, not only that it was
        // added.
        assertNotNull(home.getView());
        // The app's start built the cached engine the page runs on.
        assertNotNull(FlutterBoost.instance().getEngine());
    }
}
