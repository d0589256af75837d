package com.cyrotec.app.pd;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.activity.SplashActivity;
import com.cyrotec.app.pd.api.SmsVerifyApi;
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.plugin.common.manager.UpdateConfigDataManager;
import com.cyrotec.app.persistence.BaseAppPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * What the pd shell's tests share: the start after the user agreed, a login handed to the app's
 * own login handling, and waiting for the backend stand-in's answers on the main looper.
 */
public final class ShellSession {

    private ShellSession() {
    }

    /** The user agreed and allowed the permissions: the splash starts and names the next page. */
    public static Intent agreedStart() throws InterruptedException {
        BaseAppPreferences.getInstance().putString(SplashActivity.agreementPopupKey, "1");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionPluglnUtil.permissionList);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        if (System.getProperty(APIManager.API_BASE_PROPERTY) != null) {
            // The start's universal config fetch posts on the shared bus from its own thread; a
            // test's own post made meanwhile would be handed on late by that thread.
            waitUntil(() -> UpdateConfigDataManager.getInstance().getConfigDataVersionSP()
                    .getLong(UpdateConfigDataManager.NEW_UPDATED_TIME, 0L) != 0L);
        }
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next != null ? next : Shadows.shadowOf(splash).getNextStartedActivity();
    }

    /** A login answer as the server sends it, handled by the app's login code. */
    public static void login(String mobile, long customerId) {
        SmsVerifyApi.SmsVerifyResponse response = new Gson().fromJson("{\"status\":0,\"mobile\":\"" + mobile
                + "\",\"sid\":\"sid-" + customerId + "\",\"customer_id\":" + customerId + ",\"channel\":\"test\"}",
                SmsVerifyApi.SmsVerifyResponse.class);
        UserInfoManager.getInstance().handleLoginResponse(response, false);
        idle();
    }

    /** Builds the activity an intent names, as Android would start it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** The activity that the app started last, from this activity or the application. */
    public static Intent nextStarted(Activity from) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        return next != null ? next : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (answers from the backend arrive there). */
    public static boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** The text of the latest toast (the app's toasts carry their own text view). */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null) {
            TextView text = toast.getView().findViewById(R.id.tv_msg);
            return text == null ? null : text.getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The first view under root that shows exactly this text. */
    public static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
