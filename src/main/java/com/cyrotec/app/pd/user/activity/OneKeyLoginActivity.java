/*
 * Login screen that shows an SMS verification fragment unless the phone number is already
 * verified, in which case it closes at once. The result reaches the caller in two ways. A "login"
 * local broadcast, or RESULT_OK from a child activity, ends the screen through finishWithVerified,
 * which sets RESULT_OK with "key_has_verified". A RESULT_CANCELED from a child just finishes. The
 * receiver is registered in onCreate and unregistered in onDestroy, lifecycle callbacks are
 * wrapped in NBS tracing calls, and the finish override adds the fade-out transition to every
 * finish.
 */
package com.cyrotec.app.pd.user.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.cyrotec.app.pd.manager.PhoneNumberManager;
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.pd.user.R;
import com.cyrotec.app.pd.user.fragment.SmsVerifyFragment;
import com.cyrotec.app.plugin.common.YmtPluginActivity;
import com.cyrotec.app.plugin.common.util.StatusBarUtil;
import com.cyrotec.app.plugin.common.util.StatusbarColorUtils;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageInfo;

@PageInfo(pageName = "\u7528\u6237-\u767b\u5f55\u9875",
        desc = "",
        business = "jishi",
        owner = "\u5f20\u4e09")
public class OneKeyLoginActivity extends YmtPluginActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays empty unless the launching intent carries "phone_no"; it is handed to the SMS
     * fragment, so it must be read before showSmsVerifyFragment runs.
     */
    private String phoneNo = "";
    /**
     * Set only on the unverified path and cleared in onDestroy, so it stays null when the activity
     * closed at once as already verified.
     */
    private LogoutReceiver logoutReceiver;
    public NBSTraceUnit nbsTraceUnit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every method in this class begins with a PatchProxy check; when it reports the call as
        // supported, the rest of the body is skipped.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2943, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        // Tracing starts before super.onCreate and is closed by activityCreateEndIns on both the
        // verified and the unverified branch.
        NBSTraceEngine.startTracing(getClass().getName());
        //取消滑动过渡效果
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        super.onCreate(savedInstanceState);
        // An already verified number ends the screen without setting a result, so the caller gets
        // the default RESULT_CANCELED and no receiver or fragment is created.
        if (PhoneNumberManager.getInstance().isPhoneNumberVerified()) {
            finish();
        } else {
            // Only on API level 26 exactly is the orientation left unspecified; every other
            // version is locked to portrait.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            setContentView(R.layout.activity_one_key_login);
            StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"), 0);
            StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
            StatusbarColorUtils.setStatusBarTextColor(this, true);
            TextView textViewBack = (TextView) findViewById(R.id.tv_back);
            textViewBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back_black, 0, 0, 0);
            //接收登出广播
            registerLogoutReceiver();
            //显示短信验证登录Fragment
            showSmsVerifyFragment();
        }

        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void registerLogoutReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2944, new Class[0], void.class).isSupported) {
            return;
        }
        // Reading the extra here works because registerLogoutReceiver runs before
        // showSmsVerifyFragment. If the extra is present but its value is not a String,
        // getStringExtra gives null and phoneNo becomes null.
        if (getIntent().hasExtra("phone_no")) {
            phoneNo = getIntent().getStringExtra("phone_no");
        }

        logoutReceiver = new LogoutReceiver();
        IntentFilter filter = new IntentFilter();
        // "logout" is registered too, but onReceive acts only on "login", so a logout broadcast
        // changes nothing here.
        filter.addAction("logout");
        filter.addAction("login");
        // Local registration means only broadcasts sent through LocalBroadcastManager inside this
        // app process reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(logoutReceiver, filter);
    }

    /**
     * Non-static inner receiver so that it can end the enclosing activity through
     * finishWithVerified.
     */
    private class LogoutReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Push tracking runs before the PatchProxy check, so it records every broadcast even
            // when the rest of the body is skipped.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 2958, new Class[]{Context.class, Intent.class}, void.class).isSupported) {
                return;
            }
            // A null intent or any action other than "login" falls through with no effect.
            if (intent != null
                    && "login".equals(intent.getAction())) {
                //不进行登录检测，简单完成即可
                finishWithVerified();
            }
        }
    }

    private void showSmsVerifyFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2945, new Class[0], void.class).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        // phoneNo may be empty or null here; the fragment reads it as its "phone_no" argument.
        bundle.putString("phone_no", phoneNo);
        SmsVerifyFragment smsVerifyFragment = new SmsVerifyFragment();
        smsVerifyFragment.setArguments(bundle);
        // commit schedules the add rather than performing it immediately, so the fragment is not
        // yet attached when onCreate returns.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.container, smsVerifyFragment)
                .commit();
    }


    private void finishWithVerified() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2946, new Class[0], void.class).isSupported) {
            return;
        }
        // The caller gets RESULT_OK with "key_has_verified" set to true; finish() then applies the
        // fade transition.
        Intent intent = new Intent();
        intent.putExtra("key_has_verified", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 2947, new Class[]{int.class, int.class, Intent.class}, void.class).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK (-1) finishes as verified and RESULT_CANCELED (0) finishes plainly; any other
        // code, such as RESULT_FIRST_USER (1), leaves the screen open. The request code is never
        // examined.
        if (resultCode == RESULT_OK) {
            finishWithVerified();
        }
        if (resultCode == RESULT_CANCELED) {
            finish();
        }
    }


    /**
     * Re-sets the behaviour role to its current value and then returns false, so
     * checkLoginAndFinish goes on to finishWithVerified.
     */
    public boolean clearLoginState() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2948, new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        UserInfoManager user = UserInfoManager.getInstance();
        user.setBehaviorRole(user.getBehaviorRole());
        return false;
    }

    public void checkLoginAndFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2949, new Class[0], void.class).isSupported) {
            return;
        }
        // A true result would leave the screen open; as the body stands it returns false, so the
        // screen finishes as verified.
        if (clearLoginState()) return;
        finishWithVerified();
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2950, new Class[0], void.class).isSupported) {
            return;
        }
        // The transition call follows super.finish so that it sets the exit animation for this
        // close, with fade_out used for both arguments.
        super.finish();
        overridePendingTransition(R.anim.fade_out, R.anim.fade_out);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2951, new Class[0], void.class).isSupported) {
            return;
        }
        // The null check covers the already-verified path, where no receiver was registered, and
        // clearing the field keeps a second call from unregistering twice.
        if (logoutReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutReceiver);
            logoutReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2952, new Class[0], void.class).isSupported) {
            return;
        }
        super.onBackPressed();
        // The back-press event is recorded after super.onBackPressed has run.
        StatServiceUtil.trackEvent("one_key_login", "function", "\u70b9\u51fb\u8fd4\u56de");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 2954, new Class[]{int.class, KeyEvent.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2953, new Class[0], void.class).isSupported) {
            return;
        }
        // NBS begin and end calls wrap super.onRestart, and onResume uses the same wrapping around
        // super.onResume.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Activity获得焦点
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2957, new Class[0], void.class).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();

    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2955, new Class[0], void.class).isSupported) {
            return;
        }
        // The start is reported to the state monitor before super, and the NBS start trace is
        // closed after it; onStop reports only the stop, before super.
        NBSApplicationStateMonitor.getInstance().activityStarted(OneKeyLoginActivity.this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2956, new Class[0], void.class).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(OneKeyLoginActivity.this.getClass().getName());
        super.onStop();
    }
}
