package com.cyrotec.app.internet;

import android.content.Intent;
import android.os.Looper;

import com.cyrotec.app.pd.activity.SplashActivity;
import com.cyrotec.app.pd.main.activity.MainActivity;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.persistence.BaseAppPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app's start as the user makes it (agreement given, permissions allowed), and a wait for network answers. */
final class NetTestSupport {
    private NetTestSupport() {
    }

    /** Starts SplashActivity after the user agreed: the app runs its init, API.init2 included. */
    static void agreedStart() {
        BaseAppPreferences.getInstance().putString(SplashActivity.agreementPopupKey, "1");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionPluglnUtil.permissionList);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The agreed start, then the main page that the splash opens; it is the app's current activity. */
    static ActivityController<MainActivity> openMainPage() {
        agreedStart();
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Runs the main looper until done holds (answers come from the backend on other threads). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
