package com.cyrotec.app.pd.weex;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.pd.activity.SplashActivity;
import com.cyrotec.app.pd.tools.Pages;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.persistence.BaseAppPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertNotNull;

/** The app started after the user agreed (splash, then the main page), and links routed from it. */
final class AgreedApp {
    private Activity current;

    AgreedApp() throws Exception {
        BaseAppPreferences.getInstance().putString(SplashActivity.agreementPopupKey, "1");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionPluglnUtil.permissionList);
        current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        current = open(next());
    }

    /** Routes the link through the app's router and builds the activity it starts. */
    Activity route(String link) throws Exception {
        YmtRouter.route(link);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return open(next());
    }

    /** Waits (running the main looper) for the page to show its rendered Weex view; null if it never does. */
    static TextView rendered(Activity page) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            TextView found = (TextView) Pages.withTextStarting(page.getWindow().getDecorView(), "Weex 页面 ");
            if (found != null) {
                return found;
            }
            Thread.sleep(100);
        }
        return null;
    }

    private Intent next() {
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        next = next != null ? next : Shadows.shadowOf(current).getNextStartedActivity();
        assertNotNull("an activity was started", next);
        return next;
    }

    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        current = Robolectric.buildActivity(cls, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return current;
    }
}
