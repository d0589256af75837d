package com.cyrotec.app.pd.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.pd.activity.SplashActivity;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.persistence.BaseAppPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Test support: the app's start after the user agreed, then a link routed by the app's own router. */
public final class Pages {
    private Pages() { }

    /** Starts the app (splash, then the main page) and returns the activity the link opens. */
    public static Activity open(String link) throws Exception {
        return route(start(), link);
    }

    /** Routes the link from the given page and returns the activity it opens. */
    public static Activity route(Activity from, String link) throws Exception {
        Shadows.shadowOf(from).clearNextStartedActivities();
        YmtRouter.route(from, link);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("nothing opened for " + link);
        }
        return build(next);
    }

    /** The splash of an agreed start, its permissions allowed; the main page it opens is built. */
    public static Activity start() throws Exception {
        BaseAppPreferences.getInstance().putString(SplashActivity.agreementPopupKey, "1");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionPluglnUtil.permissionList);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent main = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (main == null) {
            main = Shadows.shadowOf(splash).getNextStartedActivity();
        }
        return main == null ? splash : build(main);
    }

    @SuppressWarnings("unchecked")
    public static Activity build(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The first view under this one that shows a text starting so, or null. */
    public static View withTextStarting(View view, String start) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(start)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withTextStarting(((ViewGroup) view).getChildAt(i), start);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
