/*
 * Reuses the media SDK's video edit activity unchanged and only wraps onCreate, onResume, onStart,
 * onStop, onKeyDown and onRestart. Each override lets PatchProxy take the call when a patch
 * supports it, and otherwise runs the superclass method between NBS instrumentation calls.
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
 * 视频编辑页面
 */
@PageInfo(pageName = "工具-编辑视频", desc = "", business = "jishi", owner = "李明")
public class VideoEditActivity extends com.cyrotec.app.sdk.media.tool.activity.VideoEditActivity {
    /**
     * Static hook passed to each PatchProxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit traceUnit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2685, new Class[]{Bundle.class},
                void.class).isSupported) {
            return;
        }
        // Tracing begins before super.onCreate and activityCreateEndIns closes it afterwards, so
        // the span covers all of the superclass's creation work.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2684, new Class[0], void.class).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        // Resume is bracketed on both sides, begin before the superclass call and end after it.
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2682, new Class[0], void.class).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2683, new Class[0], void.class).isSupported) {
            return;
        }
        // Stop is only reported to the state monitor before super.onStop; there is no end marker,
        // unlike onStart.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect,
                false, 2681, new Class[]{int.class, KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            // A patch's boxed Boolean becomes the result; without a patch the superclass decides
            // whether the key is consumed.
            return (Boolean) result.result;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2680, new Class[0], void.class).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        // Restart markers wrap the superclass call the same way resume does.
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

}
