/*
 * Keeps the media SDK's small-screen video player activity as it is, overriding only onCreate,
 * onResume, onStart, onStop, onRestart and onKeyDown. In each, a call that PatchProxy reports as
 * supported ends there; otherwise the superclass method runs between NBS instrumentation hooks.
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

/**
 * 视频播放页面-小屏
 */
@PageInfo(pageName = "工具-视频播放页面-小屏", desc = "", business = "jishi", owner = "李明")
public class VideoPlayerActivity extends com.cyrotec.app.sdk.media.tool.activity.VideoPlayerActivity {
    /**
     * Static hook that every PatchProxy call in this class receives.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit traceUnit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2691, new Class[]{Bundle.class},
                void.class).isSupported) {
            return;
        }
        // The trace starts before the superclass builds the player page, and activityCreateEndIns
        // ends it once super.onCreate returns.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2690, new Class[0], void.class).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2688, new Class[0], void.class).isSupported) {
            return;
        }
        // The state monitor hears about the start before super.onStart, and the start end marker
        // follows it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2689, new Class[0], void.class).isSupported) {
            return;
        }
        // Only the stopped notice is sent, before the superclass call; no end marker follows.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2686, new Class[0], void.class).isSupported) {
            return;
        }
        // Begin and end markers surround super.onRestart.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect,
                false, 2687, new Class[]{int.class, KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            // When a patch handles the key event, its boxed Boolean is returned; otherwise the
            // superclass result is passed through.
            return (Boolean) result.result;
        }
        return super.onKeyDown(keyCode, event);
    }
}
