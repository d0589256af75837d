/*
 * Lets the user switch the app host by picking from a fixed list on a preference screen. The
 * constructor opens the shared preferences, and onCreate loads the preference XML, fills the host
 * list, shows the saved host as the summary and installs a change listener. A new choice is handed
 * to JsScope, shown as the summary and written under the "setAppHost" key, which the next onCreate
 * reads back. Lifecycle methods pass through the patch proxy and tracing hooks like the other tool
 * screens.
 */
package com.cyrotec.app.pd.tools.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.KeyEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.plugin.common.manager.JsScope;
import com.cyrotec.app.pd.tools.R;
import com.cyrotec.app.stat.annotation.PageInfo;

@PageInfo(pageName = "工具-appdomain设置",desc = "", business="jishi", owner = "张三")
public class HostSettingActivity extends PreferenceActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    SharedPreferences preferences;
    ListPreference hostPreference;
    public NBSTraceUnit traceUnit;
    /**
     * Entries and values are the same array, so the label shown for each option is also the string
     * stored and passed on.
     */
    private static final String[] gfwHosts;
    private static final String[] gfwHostValues;

    static {
        gfwHosts = new String[]{"gfwdev.zf-test.example", "s1gfw.example", "s2gfw.example", "s3gfw.example", "liantiao-gfw.example", "gfw.qa-host-qa005.example",
                "uatgfw.example", "gfw.example"
        };
        gfwHostValues = gfwHosts;
    }

    /**
     * The application instance supplies the preferences because the activity is not yet attached
     * to a context while its constructor runs.
     */
    public HostSettingActivity() {
        preferences = BaseYMTApp.getInstance()
                .getSharedPreferences("com.cyrotec.app.mass_preferences", MODE_PRIVATE);
    }

    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2460, new Class[]{Bundle.class}, Void.TYPE).isSupported)
            return;
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setTheme(android.R.style.Theme_Holo_Light);
        // R.xml.preference must define a ListPreference keyed "setAppHost"; otherwise the cast
        // fails or hostPreference is null and the calls below throw.
        addPreferencesFromResource(R.xml.preference);
        hostPreference = (ListPreference) findPreference("setAppHost");
        hostPreference.setEntries(gfwHosts);
        hostPreference.setEntryValues(gfwHostValues);
        // The summary stays empty until a host has been chosen once.
        String onlineHost = preferences.getString("setAppHost", "");
        hostPreference.setSummary(onlineHost);
        hostPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            // newValue comes from gfwHostValues, so the String cast holds. Returning true lets the
            // ListPreference accept the value. apply() updates the in-memory preferences at once
            // and writes them to disk asynchronously.
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{preference, newValue}, this, changeQuickRedirect, false, 2466, new Class[]{Preference.class, Object.class}, Boolean.TYPE);
                if (result.isSupported)
                    return (Boolean) result.result;
                String host = (String) newValue;
                JsScope.setAppHost(null, host);
                hostPreference.setSummary(host);
                preferences.edit().putString("setAppHost", host).apply();
                return true;
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean isValidFragment(String fragmentName) {
        return true;
    }

    /**
     * Like the lifecycle methods below, the key handler runs the patch check first and otherwise
     * defers to PreferenceActivity.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 2462, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;


        return super.onKeyDown(keyCode, event);
    }

    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2461, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2465, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2463, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2464, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
