/*
 * Media capture screen that is MediaRecordActivity plus tracing and patch hooks; all recording
 * behaviour lives in the superclass. Each callback consults the patch proxy first, and when the
 * proxy reports the call as handled, the superclass callback is skipped too. Otherwise most
 * lifecycle callbacks wrap the superclass call in begin and end tracing markers.
 */
package com.cyrotec.app.pd.tools.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.sdk.media.tool.activity.MediaRecordActivity;
import com.cyrotec.app.stat.annotation.PageInfo;

@PageInfo(pageName = "工具-视频图片获取页面",desc = "",business = "jishi",owner = "王小明")
public class MultiMediaPickActivity extends MediaRecordActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit traceUnit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A handled call also skips super.onCreate, so none of the superclass setup runs in that
        // case.
        if (PatchProxy.proxy(
                new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2554, new Class[]{Bundle.class}, Void.TYPE)
                .isSupported) {
            return;
        }

        // Tracing starts before super.onCreate and ends after it, bracketing the superclass setup.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns the patched result when the proxy supports the call; otherwise the superclass
        // decides whether the key is consumed.
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{keyCode, event}, this, changeQuickRedirect, false, 2550, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(
                new Object[0], this, changeQuickRedirect, false, 2549, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }

        // The restart begin and end markers surround the superclass callback.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(
                new Object[0], this, changeQuickRedirect, false, 2553, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }

        // The resume markers surround the superclass callback in the same way.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(
                new Object[0], this, changeQuickRedirect, false, 2551, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }

        // The start is reported to the state monitor before the superclass runs, and the end
        // marker follows the superclass call.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(
                new Object[0], this, changeQuickRedirect, false, 2552, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }

        // The stop is reported before the superclass callback, and no end marker follows.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
