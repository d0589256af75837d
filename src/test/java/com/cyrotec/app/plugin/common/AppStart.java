package com.cyrotec.app.plugin.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cyrotec.app.pd.activity.SplashActivity;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.persistence.BaseAppPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Test support: starts the app as a user who agreed (splash, then the main page) and opens the
 * activities that the app starts in turn.
 */
public final class AppStart {

    private AppStart() {
    }

    /** The agreed start: the splash initialises the app and opens the main page, which is returned. */
    public static Activity main() {
        BaseAppPreferences.getInstance().putString(SplashActivity.agreementPopupKey, "1");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionPluglnUtil.permissionList);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        return open(next(splash));
    }

    /** The activity that the app asked to start last (from the application or from the given activity). */
    public static Intent next(Activity from) {
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next != null ? next : Shadows.shadowOf(from).getNextStartedActivity();
    }

    /** Builds, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
