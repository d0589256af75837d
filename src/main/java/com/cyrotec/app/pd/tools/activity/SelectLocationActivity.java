/*
 * A screen for picking a location: its options come from Intent extras and the choice goes back to
 * the caller as an activity result. The static create methods build the launching Intent with the
 * show_markets and only_show_markets flags. onCreate reads those and further extras, copies them
 * onto the SelectLocationView and registers a listener. When the view reports a selection,
 * finishWithLocation packs the id, the entity and the full name into the result and finishes with
 * RESULT_LOCATION_SELECTED, while Back finishes with RESULT_CANCELLED. Every method first lets a
 * Robust patch take over the call.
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
import com.cyrotec.app.pd.tools.ToolsActivity;
import com.cyrotec.app.pd.tools.view.SelectLocationView;
import com.cyrotec.app.plugin.common.apiEntity.LocationEntity;
import com.cyrotec.app.stat.annotation.PageInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;

@PageInfo(pageName = "工具-选择地址页面", desc = "", business = "jishi", owner = "张三")
public class SelectLocationActivity extends ToolsActivity {
    /**
     * The result codes are 1 and 2, not Activity.RESULT_OK (-1) or RESULT_CANCELED (0), so a
     * caller must compare resultCode with these constants.
     */
    public static final int RESULT_LOCATION_SELECTED = 0x0001;
    public static final int RESULT_CANCELLED = 0x0002;
    /**
     * This key and the two result_extra_location keys below are where finishWithLocation stores
     * the id, the entity and the full name in the result.
     */
    public static final String EXTRA_LOCATION_ID = "result_extra_location_id";
    public static ChangeQuickRedirect changeQuickRedirect;
    public final static String EXTRA_LOCATION = "result_extra_location";
    public final static String EXTRA_LOCATION_FULLNAME = "result_extra_location_fullname";
    /**
     * createIntentWithMarketsOnly writes this key and onCreate reads it, so both sides share the
     * constant.
     */
    public final static String EXTRA_ONLY_SHOW_MARKETS = "only_show_markets";

    private SelectLocationView locationView;
    /**
     * onCreate overwrites each of these defaults from the launching Intent, using the same
     * fallback values when an extra is absent.
     */
    private boolean showMarkets = false;
    private boolean onlyShowMarkets;
    private boolean canShowCommenAddress = false;
    private int selectLevel = 3;
    private boolean canShowAllArea = true;
    private boolean selectCity;
    public NBSTraceUnit traceUnit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2583, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);
        setContentView(2131427375);
        setTitleText(getString(2131558885));

        // findViewById works only after setContentView; before it the view would be null and the
        // setters below would fail.
        locationView = (SelectLocationView) findViewById(2131230911);
        showMarkets = getIntent().getBooleanExtra("show_markets", false);
        canShowCommenAddress = getIntent().getBooleanExtra("show_commen_address", false);
        canShowAllArea = getIntent().getBooleanExtra("show_all_area", true);
        selectCity = getIntent().getBooleanExtra("selectCity", false);
        String levelStr = getIntent().getStringExtra("select_level");
        // The level arrives as a String and is parsed. "2" gives 2, while a missing extra (null)
        // or text such as "abc" makes parseInt throw, and the catch logs it and falls back to 3.
        try {
            selectLevel = Integer.parseInt(levelStr);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/pd/tools/activity/SelectLocationActivity");
            selectLevel = 3;
        }

        onlyShowMarkets = getIntent().getBooleanExtra(EXTRA_ONLY_SHOW_MARKETS, false);
        // The view receives the flags once, here, and this class does not read the fields again
        // afterwards.
        locationView.setCanShowMarkets(showMarkets);
        locationView.setOnlyShowMarkets(onlyShowMarkets);
        locationView.setCanShowCommenAddress(canShowCommenAddress);
        locationView.setSelectLevel(selectLevel);
        locationView.setSelectCity(selectCity);
        locationView.setCanShowAllArea(canShowAllArea);
        // The listener forwards its arguments straight to finishWithLocation, so a single
        // selection ends the screen.
        locationView.setOnLocationSecetedListener((loc_id, loc, fullName) -> {
            SelectLocationActivity.this.finishWithLocation(loc_id, loc, fullName);
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void finishWithLocation(int loc_id, LocationEntity loc, String fullName) {
        if (PatchProxy.proxy(new Object[]{new Integer(loc_id), loc, fullName}, this, changeQuickRedirect, false, 2588, new Class[]{int.class, LocationEntity.class, String.class}, void.class).isSupported) {
            return;
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_LOCATION_ID, loc_id);
        data.putExtra(EXTRA_LOCATION, loc);
        data.putExtra(EXTRA_LOCATION_FULLNAME, fullName);
        // The result is set before finish, so the caller's onActivityResult receives code 1
        // together with this data.
        setResult(RESULT_LOCATION_SELECTED, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2584, new Class[0], void.class).isSupported) {
            return;
        }
        // Back skips the superclass handling entirely. It sets code 2 without a data Intent, so
        // the caller's onActivityResult gets null data, and then finishes.
        setResult(RESULT_CANCELLED);
        finish();
    }

    public static Intent createIntent(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2585, new Class[]{Context.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // The Intent comes from the inherited newIntent; show_markets is written as false, which
        // matches onCreate's default.
        final Intent intent = newIntent(SelectLocationActivity.class);
        intent.putExtra("show_markets", false);
        return intent;
    }

    public static Intent createIntentWithMarkets(Context context, boolean showCommittedOrder) {
        // The boolean is boxed as a Byte of 1 or 0 for the patch argument array. A static method
        // passes null as the instance and true as the static flag.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Byte(showCommittedOrder ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2586, new Class[]{Context.class, boolean.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        final Intent intent = newIntent(SelectLocationActivity.class);
        // showCommittedOrder is the value stored under show_markets, so it decides whether markets
        // are offered.
        intent.putExtra("show_markets", showCommittedOrder);
        return intent;
    }

    public static Intent createIntentWithMarketsOnly(Context context, boolean showCommittedOrder, boolean onlyShowMarkets) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Byte(showCommittedOrder ? (byte) 1 : (byte) 0), new Byte(onlyShowMarkets ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2587, new Class[]{Context.class, boolean.class, boolean.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }

        final Intent intent = newIntent(SelectLocationActivity.class);
        intent.putExtra("show_markets", showCommittedOrder);
        // Both flags go into the Intent, and onCreate hands each one to the view through its own
        // setter.
        intent.putExtra(EXTRA_ONLY_SHOW_MARKETS, onlyShowMarkets);
        return intent;
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i), keyEvent}, this, changeQuickRedirect, false, 2590, new Class[]{int.class, KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2589, new Class[0], void.class).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2593, new Class[0], void.class).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();

        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2591, new Class[0], void.class).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2592, new Class[0], void.class).isSupported) {
            return;
        }
        // The stop is reported before super.onStop runs, and no end event follows it.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
