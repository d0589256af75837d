/*
 * Stores the agreement answer and grants the splash's permission list before SplashActivity is
 * built, so the splash takes the agreed branch. After the main looper is drained, the test checks
 * that the post-permission initialisation ran, that MainActivity was started and that the splash
 * is finishing.
 */
package com.cyrotec.app.pd.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyrotec.app.mass.YMTSupportApp;
import com.cyrotec.app.pd.R;
import com.cyrotec.app.pd.main.activity.MainActivity;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.persistence.BaseAppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A start after the user agreed: SplashActivity runs the start that needs the agreement and opens
 * the main page.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAgreedStartTest {

    @Test
    public void agreedStartInitialisesAndOpensTheMainPage() {
        // Without "1" stored under agreementPopupKey, the splash shows the agreement dialog and
        // waits instead, which is the path SplashFirstStartTest covers.
        BaseAppPreferences.getInstance().putString(SplashActivity.agreementPopupKey, "1");
        // The user allowed the permissions that the splash asks for.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionPluglnUtil.permissionList);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertTrue(YMTSupportApp.getInstance2().isAfterPermissionInitialized());
        // The next page may be started from the application context or from the splash itself, so
        // the application's queue is read first and the splash's queue second.
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            next = Shadows.shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
