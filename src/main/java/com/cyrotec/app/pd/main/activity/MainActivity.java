/*
 * Hosts a two-tab main screen, home and mine, that shares one content frame and a bottom tab bar.
 * A login guide takes the place of either tab while the phone number is unverified. The tab to
 * show comes from the saved state, the launching intent or a later intent, and tab clicks and
 * local login or logout broadcasts change it. Every switch hides the fragment for the current tab
 * before showing the next one, and each fragment is created once and then reused with show and
 * hide. The currentTab field records which fragment is visible, and pendingLoginTab records where
 * to go after login.
 */
package com.cyrotec.app.pd.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.pd.flutter.FlutterPageFragment;
import com.cyrotec.app.pd.flutter.view.FlutterBoostView;
import com.cyrotec.app.pd.manager.PhoneNumberManager;
import com.cyrotec.app.pd.weex.fragment.WeexFragment;
import com.cyrotec.app.plugin.common.api.UserInfoApi;
import com.cyrotec.app.plugin.common.fragment.BaseWeexFragment;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.util.StatusBarUtil;
import com.cyrotec.app.plugin.common.util.StatusbarColorUtils;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;

@PageID(value = "page_main")
@PageInfo(pageName = "首页-首页", desc = "", business = "jishi", owner = "张三")
public class MainActivity extends BaseMainActivity implements View.OnClickListener {
    /**
     * Tab ids are read from the "tabOneId" intent extra and the saved "tab" value, so these
     * numbers must stay in step with whatever sends them.
     */
    public static final int TAB_HOME = 1;
    public static final int TAB_MINE = 2;
    /**
     * Tags given to the fragments when they are added to the content frame.
     */
    private static final String mainPageTag = "MainPageFragment";
    private static final String minePageTag = "MineFragment";
    private static final String loginPageTag = "tagLoginFragment";


    /**
     * Each fragment field stays null until its tab is first shown, and later switches reuse the
     * same instance.
     */
    private FragmentManager fragmentManager;
    private Fragment homeFragment;
    private BaseWeexFragment mineFragment;
    private Fragment loginFragment;
    private RadioGroup tabGroup;
    private RadioButton mineTabButton, homeTabButton;
    /**
     * Holds TAB_HOME, TAB_MINE or TAB_LOGIN once a page is shown, and hideCurrentTab uses it to
     * pick what to hide.
     */
    private int currentTab;
    /**
     * Starts at zero, so the first back press is always at least one interval after it and shows
     * the exit hint.
     */
    private long lastBackPressTime;
    private RelativeLayout bottomBar;
    private LogoutReceiver logoutReceiver;

    public static final int TAB_LOGIN = 3;
    // Tab to show once the user has logged in from the login guide
    private int pendingLoginTab;

    private FlutterBoostView flutterBoostView;
    private RelativeLayout headerBar;
    public NBSTraceUnit traceUnit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the whole creation is timed, and
        // activityCreateEndIns closes the trace at the end.
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.transparent), 0);
        StatusbarColorUtils.setStatusBarTextColor(this, true);
        // A restored state takes priority over the intent. With no "tabOneId" extra the intent
        // value is -1, and the screen then opens on the mine tab.
        if (savedInstanceState != null) {
            this.currentTab = savedInstanceState.getInt("tab", TAB_HOME);
        } else {
            this.currentTab = getIntent().getIntExtra("tabOneId", -1);
            if (currentTab == -1) {
                currentTab = TAB_MINE;
            }
        }
        setContentView(R.layout.activity_main);
        this.fragmentManager = getSupportFragmentManager();
        this.tabGroup = (RadioGroup) findViewById(R.id.tab);

        FrameLayout mainAllLayout = (FrameLayout) findViewById(R.id.main_all_layout);
        // The two frame layouts are click targets only for tracking, because onClick acts only on
        // the two tab buttons.
        mainAllLayout.setOnClickListener(this);

        FrameLayout rl_sub_all_main = (FrameLayout) findViewById(R.id.root_layout);
        rl_sub_all_main.setOnClickListener(this);

        this.homeTabButton = (RadioButton) findViewById(R.id.tab_1);
        homeTabButton.setOnClickListener(this);

        this.mineTabButton = (RadioButton) findViewById(R.id.tab_2);
        mineTabButton.setOnClickListener(this);

        headerBar = findViewById(R.id.rl_header);
        bottomBar = findViewById(R.id.bottom_bar);
        // The bar starts hidden and is made visible only when a real tab is shown, so it stays
        // hidden under the login guide.
        bottomBar.setVisibility(View.GONE);
        routeToYmtPage();

        logoutReceiver = new LogoutReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("logout");
        intentFilter.addAction("login");
        // The receiver is registered with the local broadcast manager, so only broadcasts sent in
        // this app reach it, and onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(logoutReceiver,
                intentFilter);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra gives -1 and leaves the current tab as it is, while a value of 0 is
        // taken to mean home. Any tab of 0 or more first hides the visible fragment, while
        // currentTab still names it, and then replaces it.
        int tab = intent.getIntExtra("tabOneId", -1);
        if (tab == 0) {
            tab = TAB_HOME;
        }
        if (tab >= 0) {
            hideCurrentTab();
            currentTab = tab;
        }
        routeToYmtPage();
    }

    /**
     * Shows the page for currentTab. TAB_LOGIN and unknown values do nothing, so for example a
     * tabOneId of 5 leaves the content frame empty.
     */
    private void routeToYmtPage() {
        switch (currentTab) {
            case TAB_HOME:
                showHomeTab();
                break;
            case TAB_MINE:
                showMineTab();
                break;
            default:
                break;
        }
    }


    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // The double-press window is 3000 ms when notifications are enabled and 1500 ms otherwise.
        // With 1500 ms, presses at t and t+1000 exit, but a second press at t+2000 only shows the
        // hint again and restarts the window.
        long interval = ToastUtil.isNotificationEnabled(this) ? 3000L : 1500L;


        if (currentTime - lastBackPressTime >= interval) {
            lastBackPressTime = currentTime;
            ToastUtil.show("再按一次退出预制商城");
        } else {
            super.onBackPressed();
            // exit() runs after super.onBackPressed so the activity is finishing before it is
            // called.
            exit();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // When the login guide is up, the tab the user wanted is saved in its place, so a restore
        // routes back to that tab, which checks verification again.
        outState.putInt("tab", this.currentTab == TAB_LOGIN ? this.pendingLoginTab : this.currentTab);
        // Without the saved fragment state the fragment manager does not recreate the old
        // fragments on restore. The fragment fields start null after recreation, so fresh
        // fragments are added instead of stacking on restored ones.
        outState.remove("android:support:fragments");
        outState.remove("android:fragments");
    }


    private void showHomeTab() {
        // When the phone number is not verified, the login guide replaces the home tab, and the
        // bottom bar stays hidden.
        if (!PhoneNumberManager.getInstance().isPhoneNumberVerified()) {
            showLoginGuide(TAB_HOME);
            return;
        }

        // The Flutter page fragment opens the "prepare_dish_main" route. Construction errors are
        // logged rather than rethrown.
        if (homeFragment == null) {
            try {
                homeFragment = new FlutterPageFragment();
                Bundle args = new Bundle();
                args.putString("url", "prepare_dish_main");
                homeFragment.setArguments(args);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/pd/main/activity/MainActivity");
                e.printStackTrace();
            }
            // commitAllowingStateLoss lets this run even after the state has been saved, for
            // example from onNewIntent or a broadcast, at the cost of the transaction possibly not
            // being kept in saved state.
            fragmentManager.beginTransaction()
                    .add(R.id.content_frame, homeFragment, mainPageTag)
                    .commitAllowingStateLoss();


        } else {
            fragmentManager.beginTransaction().show(homeFragment)
                    .commitAllowingStateLoss();
        }

        // Callers must hide the previous fragment first, because this method only adds or shows
        // the home fragment.
        bottomBar.setVisibility(View.VISIBLE);

        this.currentTab = TAB_HOME;
        if (tabGroup != null) {
            tabGroup.check(R.id.tab_1);
            homeTabButton.setTextColor(getResources().getColor(R.color.green_text));
        }
    }


    /**
     * Shows the login guide in the shared content frame and records which tab to open once the
     * user has logged in.
     */
    private void showLoginGuide(int pendingLoginTab) {
        if (loginFragment == null) {
            try {
                loginFragment = new FlutterPageFragment();
                Bundle args = new Bundle();
                args.putString("url", "login_guide_page");
                loginFragment.setArguments(args);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/pd/main/activity/MainActivity");
                e.printStackTrace();
            }
            fragmentManager.beginTransaction()
                    .add(R.id.content_frame, loginFragment, loginPageTag)
                    .commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().show(loginFragment)
                    .commitAllowingStateLoss();
        }
        bottomBar.setVisibility(View.GONE);
        // currentTab becomes TAB_LOGIN here, so a later hideCurrentTab hides the guide, and
        // routeToYmtPage does nothing until a tab is chosen.
        this.currentTab = TAB_LOGIN;
        this.pendingLoginTab = pendingLoginTab;
    }

    private void showMineTab() {
        // Same login gate as the home tab, with TAB_MINE remembered as the target after login.
        if (!PhoneNumberManager.getInstance().isPhoneNumberVerified()) {
            showLoginGuide(TAB_MINE);
            return;
        }
        if (mineFragment == null) {
            // The mine page is a Weex fragment that is told which page to load through the
            // "page_name" argument.
            mineFragment = new WeexFragment();
            Bundle args = new Bundle();
            args.putString("page_name", "mine_page_pd");
            mineFragment.setArguments(args);
            fragmentManager.beginTransaction()
                    .add(R.id.content_frame, mineFragment, minePageTag)
                    .commitAllowingStateLoss();

        } else {
            fragmentManager.beginTransaction().show(mineFragment).commitAllowingStateLoss();
        }
        bottomBar.setVisibility(View.VISIBLE);
        this.currentTab = TAB_MINE;
        if (tabGroup != null) {
            tabGroup.check(R.id.tab_2);
            mineTabButton.setTextColor(getResources().getColor(R.color.green_text));
        }
    }

    /**
     * Must be called before currentTab changes, since currentTab picks the fragment to hide.
     * Fragments that were never created, or a destroyed activity, lead to no transaction. The tab
     * label goes back to white so only the active tab stays green.
     */
    private void hideCurrentTab() {
        switch (currentTab) {
            case TAB_HOME: {
                if (homeFragment != null && !isDestroyed()) {
                    fragmentManager.beginTransaction()
                            .hide(homeFragment)
                            .commitAllowingStateLoss();

                    homeTabButton.setTextColor(getResources().getColor(R.color.white));
                }
                break;
            }
            case TAB_MINE: {
                if (mineFragment != null && !isDestroyed()) {
                    fragmentManager.beginTransaction()
                            .hide(mineFragment)
                            .commitAllowingStateLoss();

                    mineTabButton.setTextColor(getResources().getColor(R.color.white));

                }
                break;
            }
            case TAB_LOGIN: {
                if (loginFragment != null && !isDestroyed()) {
                    fragmentManager.beginTransaction()
                            .hide(loginFragment)
                            .commitAllowingStateLoss();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Used on login, when currentTab is still TAB_LOGIN and the guide has to be hidden before the
     * pending tab is shown.
     */
    private void hideLoginGuide() {
        if (loginFragment != null && !isDestroyed()) {
            fragmentManager.beginTransaction()
                    .hide(loginFragment)
                    .commitAllowingStateLoss();
        }
    }

    private void fetchSettledStatus() {
        // After a login, asks the server whether the merchant has settled in. Only a non-null
        // response without a status error whose result says not settled opens the settlement edit
        // page, and any other outcome does nothing.
        api.fetch(new UserInfoApi.geHasSettledRequest(),
                new APICallback<UserInfoApi.geHasSettledResponse>() {
                    @Override
                    public void completedResponse(IAPIRequest request, UserInfoApi.geHasSettledResponse geHasSettledResponse) {
                        onSettledResponse(request, geHasSettledResponse);
                    }

                    public void onSettledResponse(IAPIRequest request, UserInfoApi.geHasSettledResponse geHasSettledResponse) {
                        if (geHasSettledResponse != null && !geHasSettledResponse.isStatusError()) {
                            if (!geHasSettledResponse.result.hasSettledIn) {
                                PluginWorkHelper.jumpCapacitorUrl("pages/merchant_settled_edit/merchant_settled_edit");
                            }
                        }
                    }
                });
    }


    @Override
    public void onClick(View v) {
        // Tracking calls wrap the handler, with onClickEventEnter here and onClickEventExit at the
        // end.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/pd/main/activity/MainActivity");

        switch (v.getId()) {

            case R.id.tab_1: {
                // Clicking the tab that is already active does nothing, which avoids hiding and
                // then re-showing the same fragment.
                if (currentTab != TAB_HOME) {
                    hideCurrentTab();
                    showHomeTab();
                }
                break;
            }
            case R.id.tab_2: {
                if (currentTab != TAB_MINE) {
                    hideCurrentTab();
                    showMineTab();
                }
                break;
            }
        }

        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered before super.onDestroy, and the field is cleared so a
        // repeated call does not unregister it twice.
        if (logoutReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutReceiver);
            logoutReceiver = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles both "login" and "logout" broadcasts, despite its name.
     */
    private class LogoutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent != null) {
                // On login the settled status is always fetched. The page changes only if the
                // login guide is on screen, and then the pending tab is shown. That tab may bring
                // the guide back if the number is still unverified, and pendingLoginTab is then
                // reset to 0.
                if ("login".equals(intent.getAction())) {
                    fetchSettledStatus();
                    if (MainActivity.this.currentTab == TAB_LOGIN) {
                        MainActivity.this.hideLoginGuide();
                        if (pendingLoginTab == TAB_HOME) {
                            showHomeTab();
                        }
                        if (pendingLoginTab == TAB_MINE) {
                            showMineTab();
                        }
                        pendingLoginTab = 0;
                    }

                }
                if ("logout".equals(intent.getAction())) {
                    MainActivity.this.hideCurrentTab();
                    // If the guide is already up, its pending tab is kept instead of TAB_LOGIN.
                    // From the mine tab, for example, TAB_MINE becomes the tab reopened after the
                    // next login.
                    showLoginGuide(currentTab == TAB_LOGIN ? pendingLoginTab : currentTab);
                }

            }
        }
    }

    @Override
    public void onRestart() {
        // Each lifecycle override wraps the call to super between begin and end tracing calls.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }


    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
