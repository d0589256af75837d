/*
 * Hosts one WeexFragment as a standalone page, chosen by the "page_name" intent extra. onCreate
 * looks up that page's config to pick open and close transitions, registers the activity with the
 * shared ActivityUtil, and attaches or re-shows the fragment under a fixed tag, passing the intent
 * extras as its arguments. Lifecycle callbacks pass visibility, results and back presses on to the
 * fragment and wrap steps in tracing-agent calls. The stat getters read from the fragment and fall
 * back to the intent or config when there is no fragment. Most methods first ask the patch proxy
 * whether it supplies a replacement, and return early if so.
 */
package com.cyrotec.app.pd.weex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.pd.weex.R;
import com.cyrotec.app.pd.weex.WXBaseActivity;
import com.cyrotec.app.pd.weex.fragment.WeexFragment;
import com.cyrotec.app.plugin.common.entity.WeexAnimEntity;
import com.cyrotec.app.plugin.common.entity.WeexConfigEntity;
import com.cyrotec.app.plugin.common.manager.WeexUpdater;
import com.cyrotec.app.plugin.common.util.ActivityUtil;
import com.cyrotec.app.stat.annotation.PageInfo;

/**
 * 展示weex内容
 */
@PageInfo(pageName = "weex-展示weex内容", desc = "", business = "base", owner = "jdoe")
public class WXPageActivity extends WXBaseActivity {

    /**
     * The redirect read by every PatchProxy.proxy call in this class. When a call reports
     * isSupported, the patched result is used and the rest of the method body, including any super
     * call, is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until onCreate runs past its patch check, which is why most getters fall back when it
     * is null.
     */
    private WeexFragment fragment;
    /**
     * Set only when the page config carries an anim_entity. When it stays null, finish keeps the
     * default close transition.
     */
    private WeexAnimEntity animEntity;
    /**
     * Set only after super.onCreate, so onDestroy checks it for null before unregistering.
     */
    private ActivityUtil activityUtil;
    public NBSTraceUnit traceUnit;

    public WeexFragment getFragment() {
        return fragment;
    }

    @Override
    public void attachBaseContext(Context base) {
        if (PatchProxy.proxy(new Object[]{base}, this, changeQuickRedirect, false, 3058, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState, persistentState}, this, changeQuickRedirect, false, 3059,
                new Class[]{Bundle.class, PersistableBundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3060,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        // Tracing starts before any other work so creation time covers the whole method.
        // activityCreateEndIns at the end closes it.
        NBSTraceEngine.startTracing(this.getClass().getName());
        String pageName = getIntent().getStringExtra("page_name");
        // An empty or missing page_name skips the config lookup, and the activity opens with the
        // default transition.
        if (!TextUtils.isEmpty(pageName)) {
            WeexConfigEntity configEntity = WeexUpdater.getInstance().getConfig(pageName);
            if (configEntity != null && configEntity.anim_entity != null) {
                animEntity = configEntity.anim_entity;
                // parseType2Anim is called before the animation fields are read. The override runs
                // before super.onCreate so it applies to this activity's opening.
                animEntity.parseType2Anim();
                overridePendingTransition(animEntity.open_enter_anim, animEntity.open_exit_anim);
            }
        }
        super.onCreate(savedInstanceState);
        // Registers this instance in the shared activity list. onDestroy removes it again.
        activityUtil = ActivityUtil.getInstance();
        activityUtil.addActivity(this);

        // Material Light is used on API 21 and above, and Holo Light on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setTheme(android.R.style.Theme_Material_Light);
        } else {
            setTheme(android.R.style.Theme_Holo_Light);
        }

        setContentView(R.layout.wx_page_activity_layout);

        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation, the fragment manager has already restored the fragment under this tag.
        // Reusing it avoids adding a second copy to the container.
        fragment = (WeexFragment) fragmentManager.findFragmentByTag("tagWeexFragment");
        Bundle bundle = getIntent().getExtras();
        // Extras can be null when the intent carries none. The fragment then gets null arguments
        // and no isStandAlonePage flag.
        if (bundle != null) {
            bundle.putBoolean("isStandAlonePage", true);
        }

        if (fragment == null) {
            fragment = new WeexFragment();
            fragment.setArguments(bundle);
            fragmentManager.beginTransaction().add(R.id.weex_fragment_container, fragment, "tagWeexFragment").commit();
        } else {
            // A restored fragment is shown again and given the current intent's extras.
            fragment.setArguments(bundle);
            fragmentManager.beginTransaction().show(fragment).commit();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this,
                changeQuickRedirect, false, 3061, new Class[]{int.class, int.class, Intent.class},
                void.class).isSupported) {
            return;
        }
        // A cancelled result for request code 1215 is dropped, so neither super nor the fragment
        // sees it. Every other result goes to super first, then to the fragment.
        if (requestCode == 1215 && resultCode == RESULT_CANCELED) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3062, new Class[0],
                void.class).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // The page name is reported on every resume, so coming back to this screen labels it
        // again.
        NBSAppAgent.setCustomPageName(getIntent().getStringExtra("page_name"));
        if (fragment != null) {
            // The fragment is marked visible on resume and, in onPause, hidden again. This keeps
            // its visibility tied to the activity's foreground state.
            fragment.setUserVisibleHint(true);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3063, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.onPause();
        if (fragment != null) {
            fragment.setUserVisibleHint(false);
        }
    }

    @Override
    public String getPageName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3064,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return super.getPageName();
    }

    @Override
    public long getWeexRenderTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3065,
                new Class[0], long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // Reports 0 when no fragment exists yet.
        return fragment != null ? fragment.getWeexRenderTime() : 0;
    }

    @Override
    public String getStatPageName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3066,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Before the fragment exists, the raw intent extra is returned. After that, the fragment's
        // own page name takes over.
        if (fragment == null) {
            return this.getIntent().getStringExtra("page_name");
        } else {
            return fragment.getPageName();
        }
    }

    public String getStatPageId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3067,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns an empty string when there is no fragment.
        return fragment != null ? fragment.getPageId() : "";
    }

    @Override
    public String getBusiness() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3068,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Without a fragment, business comes from the page config. For example, a page_name with
        // no stored config gives "", and one with a config gives that config's business field.
        if (fragment == null) {
            String pageName = getIntent().getStringExtra("page_name");
            if (!TextUtils.isEmpty(pageName)) {
                WeexConfigEntity configEntity = WeexUpdater.getInstance().getConfig(pageName);
                if (configEntity != null) {
                    return configEntity.business;
                }
            }

            return "";
        } else {
            return fragment.getBusiness();
        }
    }

    @Override
    public long getWeexVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3069,
                new Class[0], long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        return fragment != null ? fragment.getWeexVersion() : 0;
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3070, new Class[0],
                void.class).isSupported) {
            return;
        }
        // The fragment gets the back press first. Default back handling runs only when
        // handleBackPressed returns false.
        if (!fragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3071, new Class[0],
                void.class).isSupported) {
            return;
        }
        // The activity is removed from the shared list after super.onDestroy.
        super.onDestroy();
        if (activityUtil != null) {
            activityUtil.removeActivity(this);
        }
    }

    public String getWeexPageName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3072,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Always the raw intent extra, unlike getStatPageName, which prefers the fragment's name.
        return this.getIntent().getStringExtra("page_name");
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3073, new Class[0],
                void.class).isSupported) {
            return;
        }
        // The close transition is set after super.finish, so it applies to the exit that finish
        // has just started.
        super.finish();
        if (animEntity != null) {
            overridePendingTransition(animEntity.close_enter_anim, animEntity.close_exit_anim);
        }
    }

    /**
     * 取类型pageType
     */
    @Override
    public String getPageType() {
        // A constant with no patch check, so this value cannot be redirected.
        return "weex";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this,
                changeQuickRedirect, false, 3075, new Class[]{int.class, KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // With no patch in place, key handling is left entirely to the superclass.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3074, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Restart is wrapped in tracing begin and end calls around super.onRestart.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3076, new Class[0],
                void.class).isSupported) {
            return;
        }
        // The state monitor hears of the start before super.onStart runs. The start tracing is
        // then closed after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3077, new Class[0],
                void.class).isSupported) {
            return;
        }
        // The state monitor is told of the stop before super.onStop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
