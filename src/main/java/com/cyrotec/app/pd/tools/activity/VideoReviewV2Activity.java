/*
 * Subclasses the media SDK activity of the same name and adds hooks around its lifecycle and key
 * callbacks without changing what it shows. Every override first asks PatchProxy whether
 * changeQuickRedirect supplies a replacement. If it does, the method returns that result, or
 * returns at once, and the superclass call is skipped. Otherwise the lifecycle methods report to
 * the NBS instrumentation around the super call, and onKeyDown just delegates.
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
import com.cyrotec.app.stat.annotation.PageInfo;

@PageInfo(pageName = "工具-视频播放页面-小屏V2", desc = "", business = "jishi", owner = "李华")
public class VideoReviewV2Activity extends com.cyrotec.app.sdk.media.tool.activity.VideoReviewV2Activity {
    /**
     * Static redirect passed to every PatchProxy.proxy call in this class; while no call reports
     * isSupported, each method runs its normal body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // startTracing runs before super.onCreate and activityCreateEndIns after it, so the trace
        // spans the parent's own setup.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2697, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Object[] params = new Object[2];
        params[0] = new Integer(keyCode);
        params[1] = event;
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // keyCode is boxed because PatchProxy takes an Object array; the Class array gives the
        // parameter types and Boolean.TYPE the return type, so a replacement's result can be
        // unboxed below.
        PatchProxyResult proxy = PatchProxy.proxy(params, this, redirect, false, 2693, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2692, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2696, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2694, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // onStart reports to the application state monitor before the parent runs, where the other
        // lifecycle methods call a begin hook.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2695, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The stop is reported before super.onStop, and no end hook follows.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
