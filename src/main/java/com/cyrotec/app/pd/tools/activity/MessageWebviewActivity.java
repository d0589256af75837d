/*
 * Web page screen built on InnerWebViewActivity that adds tracing around its lifecycle callbacks
 * and a static factory for launch intents. createIntent stores the page URL and a flag saying
 * whether location permission should be requested; this class never reads those extras back
 * itself. Each method first consults the patch proxy and returns early, with the proxy's result
 * where one is expected, when the proxy reports the call as handled.
 */
package com.cyrotec.app.pd.tools.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.pd.tools.ToolsConstant;
import com.cyrotec.app.stat.annotation.PageInfo;

@PageInfo(pageName = "工具-消息界面",desc = "",business = "jishi",owner = "王小明")
public class MessageWebviewActivity extends InnerWebViewActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit traceUnit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the patch proxy handles creation, the superclass onCreate is skipped as well, so no
        // page is set up in this body.
        if (PatchProxy.proxy(
                new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2542, new Class[]{Bundle.class}, Void.TYPE)
                .isSupported) {
            return;
        }

        // Tracing starts before the superclass builds the page and ends after it, so the trace
        // covers the whole creation.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Static, so the patch check passes a null target and sets the static flag.
     */
    public static Intent createIntent(final Context context, final String url, final boolean isRequestLocationPermission) {
        // The boolean is passed to the proxy as a Byte, 1 for true and 0 for false, while the
        // declared parameter type stays boolean.
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{context, url, new Byte(isRequestLocationPermission ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2543, new Class[]{Context.class, String.class, boolean.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }

        // newIntent and HTTP_URL_KEY come from the superclass; the URL is stored exactly as given.
        Intent intent = newIntent(MessageWebviewActivity.class);
        intent.putExtra(HTTP_URL_KEY, url);
        intent.putExtra(ToolsConstant.REQUEST_LOCATION_PERMISSION, isRequestLocationPermission);
        return intent;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{keyCode, event}, this, changeQuickRedirect, false, 2545, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Beyond the patch hook, this class adds no key handling of its own.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(
                new Object[0], this, changeQuickRedirect, false, 2544, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }

        // The restart markers wrap the superclass callback.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(
                new Object[0], this, changeQuickRedirect, false, 2548, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }

        // The resume markers wrap the superclass callback in the same way.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(
                new Object[0], this, changeQuickRedirect, false, 2546, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }

        // The state monitor is told of the start before the superclass runs, and the end marker
        // follows the superclass call.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(
                new Object[0], this, changeQuickRedirect, false, 2547, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }

        // The stop is reported before the superclass callback, and no end marker follows.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
