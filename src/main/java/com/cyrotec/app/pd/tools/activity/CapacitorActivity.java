/*
 * Hosts a Capacitor BridgeActivity screen and receives upload state, publish status and main-card
 * style from CapacitorActivity$$EventBinder, forwarding each to a when a is non-null. Each method
 * first offers its call to the Robust PatchProxy, and if a patch handles it, the method's own
 * body, including any super call, is skipped. The lifecycle overrides wrap the BridgeActivity
 * callbacks with NBS instrumentation, with begin markers placed before super and end markers after
 * it, so the measured span covers the framework work.
 */
package com.cyrotec.app.pd.tools.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.getcapacitor.BridgeActivity;
import com.getcapacitor.Plugin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.sdk.media.improve.database.entry.Draft;
import com.cyrotec.app.sdk.media.improve.uploader.entry.State;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.util.JsonHelper;

import java.util.ArrayList;
import java.util.HashMap;

@PageID(value = "capacitor")
@PageName(value = "capacitor容器")
public class CapacitorActivity extends BridgeActivity {

    /**
     * Runs on the main thread through the binder's subscription; a state that arrives while a is
     * null is not forwarded anywhere.
     */
    public void handleUploadState(State state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 2348, new Class[]{State.class}, void.class).isSupported) {
            return;
        }
        if (a != null) {
            a.a(state);
        }
    }

    /**
     * Runs on the main thread like handleUploadState, and likewise ignores a status that arrives
     * while a is null.
     */
    public void handlePublishStatus(String publish) {
        if (PatchProxy.proxy(new Object[]{publish}, this, changeQuickRedirect, false, 2349, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (a != null) {
            a.a(publish);
        }
    }

    /**
     * 回传的主图样式，处理后移除粘性事件
     */
    public void handleMainCardStyle(HashMap<String, String> param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 2350, new Class[]{HashMap.class}, void.class).isSupported) {
            return;
        }
        // Both a and param are checked; when either is null nothing is parsed, but the sticky
        // event is still removed below.
        if (a != null && param != null) {
            // The map's "data" entry carries the draft as JSON and is converted into a Draft
            // before being passed on.
            Draft draft = JsonHelper.fromJson(param.get("data"), Draft.class);
            a.a(draft);
        }
        // This runs whether or not the style was forwarded, so the stored event is cleared every
        // time a bound activity receives it and a later binding does not get it again.
        RxEvents.getInstance().removeStickyEvent("upload_main_card_style");
    }


    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If a patch handles onCreate, super.onCreate and the bridge setup below are skipped as
        // well.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2347, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        // Tracing starts before super.onCreate so that the framework and bridge setup fall inside
        // the span that activityCreateEndIns closes.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        // Initializes the Bridge
        this.a(savedInstanceState, new ArrayList<Class<? extends Plugin>>() {{
        }});

        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // keyCode is boxed into the argument array; a patched result is unboxed from Boolean, so a
        // null result there would throw NullPointerException.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 2352, new Class[]{int.class, KeyEvent.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2351, new Class[0], void.class).isSupported) {
            return;
        }
        // The restart marker brackets super.onRestart in the same way as the other lifecycle
        // calls.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2353, new Class[0], void.class).isSupported) {
            return;
        }
        // The monitor is told the activity started before super.onStart, and the end marker is
        // placed after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2355, new Class[0], void.class).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2354, new Class[0], void.class).isSupported) {
            return;
        }
        // Stopping is reported to the monitor before super.onStop, and unlike the other callbacks
        // no end marker follows.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
