/*
 * Hosts the Flutter developer settings screen: a plugin activity that sets its theme and title and
 * places a KrakenSettingFragment in its container. Each lifecycle callback is wrapped in
 * network-monitoring instrumentation calls. Each is also guarded by a Robust patch check that
 * returns early when a patch handles the call.
 */
package com.cyrotec.app.pd.flutter.activity;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.KeyEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.pd.flutter.R;
import com.cyrotec.app.pd.flutter.fragment.KrakenSettingFragment;
import com.cyrotec.app.plugin.common.YmtPluginActivity;
import com.cyrotec.app.stat.annotation.PageInfo;

@PageInfo(pageName = "kraken-kraken设置页面", business = "base", desc = "")
public class KrakenSettingActivity extends YmtPluginActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit traceUnit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1643,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        // Tracing starts before super.onCreate so the trace covers the whole creation step;
        // activityCreateEndIns closes it once the fragment is committed.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout picks it up.
        setTheme(android.R.style.Theme_DeviceDefault);
        setContentView(R.layout.activity_setting_kraken);
        setTitleText("Flutter开发设置");
        // Replaces whatever is in R.id.container on every onCreate, including after recreation, so
        // only one settings fragment is shown. commitAllowingStateLoss avoids an exception if the
        // state was already saved.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.container, new KrakenSettingFragment());
        transaction.commitAllowingStateLoss();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // keyCode is boxed to fit the proxy's Object array. A patch result is unboxed as the
        // return value; otherwise the default key handling applies.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this,
                changeQuickRedirect, false, 1645, new Class[]{int.class, KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1644, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Begin and end markers bracket super.onRestart so the monitor can time the restart.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }


    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1648, new Class[0],
                void.class).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1646, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Start and stop are reported to the application state monitor by class name.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1647, new Class[0],
                void.class).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }


}
