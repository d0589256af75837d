/*
 * Runs the application's startup in stages and handles the app moving between background and
 * foreground. attachBaseContext prepares plugins and process state. onCreate always runs the
 * pre-consent setup, but runs the post-consent setup only in secondary processes or after the
 * agreement preference reads "1". The IApplication delegates are called at each matching stage.
 * Foreground and background events reach onEvent through NotificationCenter; it times foreground
 * sessions and may restart the main activity with an is_backfore extra. The tracked current
 * activity feeds the page getters and the extra parameters built for logging, and subclasses
 * supply the abstract hooks.
 */
package com.cyrotec.app.mass;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.bridge.WXBridgeManager;
import com.tencent.mmkv.MMKV;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.component.Config;
import com.cyrotec.app.component.Interceptor.IPageInterceptor;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.component.delegate.IApplication;
import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.dynamicload.interfaces.PluginEventListener;
import com.cyrotec.app.hotfix.YmtPatchManager;
import com.cyrotec.app.interfaces.IDeviceInfoProvider;
import com.cyrotec.app.interfaces.IProcessInfoProvider;
import com.cyrotec.app.interfaces.IStagPage;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.log.YmtLoggerManager;
import com.cyrotec.app.log.locallog.LocalLogManager;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.manager.DeviceInfoManager;
import com.cyrotec.app.mass.manager.ProcessInfoManager;
import com.cyrotec.app.mass.manager.interfaces.ActivityProvider;
import com.cyrotec.app.mass.manager.interfaces.ComponentLogger;
import com.cyrotec.app.mass.manager.interfaces.JsonConverter;
import com.cyrotec.app.mass.manager.interfaces.PluginLogger;
import com.cyrotec.app.mass.manager.interfaces.YMTAPILogger;
import com.cyrotec.app.mass.router.MainRouter;
import com.cyrotec.app.mass.util.FinalizerWatchdogDaemonKiller;
import com.cyrotec.app.permission.utils.YMTPermissionHelper;
import com.cyrotec.app.persistence.BaseAppPreferences;
import com.cyrotec.app.persistence.PersistenceManager;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.stat.TimeUtils;
import com.cyrotec.app.stat.pageevent.PageEventActivity;
import com.cyrotec.app.stat.ymtinternal.YMTForegroundLogUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.AppActivityManager;
import com.cyrotec.app.util.NotificationCenter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App基类：处理初始化流程及应用后台前台的切换逻辑。
 */
public abstract class YMTSupportApp extends BaseYMTApp implements IPageInterceptor, PluginEventListener {

    /**
     * Delegates that receive attachBaseContext, onCreate (from initAppAfterPermissionGranted) and
     * onTrimMemory. The list starts empty and nothing in this class adds to it, so entries must be
     * present before attachBaseContext runs to get every callback.
     */
    protected List<IApplication> applications = new ArrayList<>();
    /**
     * Fallback splash interval of 24 × 60 × 60 × 1000 = 86,400,000 ms, one day. showSplashIfNeeded
     * uses it when getSplashIntervalMinutes returns zero or less.
     */
    public static final int DEFAULT_SPLASH_INTERVAL_MS = 24*60*60*1000;
    public static final String EVENT_ACTIVITY_CHANGE = "event_activity_change";

    public Intent launchIntent;

    /**
     * Set as the first step of attachBaseContext and null before that.
     */
    public static YMTSupportApp instance2;
    private IOnActivityChangedListener activityChangedListener;
    private Activity currentActivity;
    /**
     * Guards initAppAfterPermissionGranted so it runs once. It is set only after every step has
     * finished.
     */
    private boolean afterPermissionInitialized = false; //是否授权之后的初始化
    /**
     * One-shot guard for initAppOnMainActivityResumed.
     */
    private boolean mainActivityResumed = false;//首页是否出现出来。
    /**
     * Set by the background event and read by the next foreground event, so a return from
     * background can be told apart from the first foreground after launch.
     */
    private boolean inBackground = false;
    /**
     * Set to true when showSplashIfNeeded decides to restart the main activity; this class never
     * resets it.
     */
    public boolean backForeSplashShown = false;


    public static YMTSupportApp getInstance2() {
        return instance2;
    }

    @Override
    public void attachBaseContext(Context base) {
        // Assigned before super.attachBaseContext, so the base class and the plugin setup below
        // can already reach getInstance2.
        instance2 = this;
        TimeUtils.beginTiming("launch_ready");
        super.attachBaseContext(base);

        // Plugins are initialized and the start state is updated in every process; only the hook
        // below is limited to the main process.
        PluginManager.getInstance().initPlugins();
        getProcessInfoProvider().updateStartState();
        // 仅主进程
        if (ProcessInfoManager.getInstance().isMainProcess()) {
            onMainProcessInit();
        }
        // Delegates are attached after the main-process hook, so setup done in onMainProcessInit
        // is already in place for them.
        if (applications != null && applications.size() > 0) {
            for (IApplication iApplication : applications) {
                iApplication.attachBaseContext(this);
            }
        }
        Log.i("ymt_app", " attachBaseContext");
    }

    @Override
    public void onCreate() {
        TimeUtils.beginTiming("app_onCreate");
        // Pre-consent setup runs in every process. In the main process, without the stored
        // agreement, post-consent setup waits for a later explicit call to
        // initAppAfterPermissionGranted.
        super.onCreate();
        initAppBeforePermissionGranted();
        if(!getProcessInfoProvider().isMainProcess() || isAgreementAccepted()){
            initAppAfterPermissionGranted();
        }
        TimeUtils.endTiming("app_onCreate");
        Log.i("ymt_app", " onCreate");
    }
    private boolean isAgreementAccepted() {
        // Only the exact string "1" counts as accepted. A missing key yields the default "", which
        // gives false.
        return "1".equals(BaseAppPreferences.getInstance().getString("key_agreement_popup", ""));
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Passes the trim level unchanged to each delegate after the base class has handled it.
        if (applications != null && applications.size() > 0) {
            for (IApplication iApplication : applications) {
                iApplication.onTrimMemory(this, level);
            }
        }
    }

    /**
     * 授权前的初始化：
     * 路由初始化；
     * Activity管理初始化；
     * 前后台及会话密钥事件订阅；
     * 主进程初始化Weex。
     */
    public void initAppBeforePermissionGranted() {

        Log.i("ymt_app", " initAppBeforePermissionGranted");
        // MMKV must be initialized before any MMKV instance is opened, so this comes first.
        MMKV.initialize(BaseYMTApp.getAppContext());
        YMTPermissionHelper.getInstance().init(this);
        //路由初始化；
        initRouter();
        AppActivityManager.getInstance().init();
        FinalizerWatchdogDaemonKiller.kill();
        // Subscribes onEvent to four event names. Each delivery is dispatched by string comparison
        // in onEvent, so a name added here also needs a branch there.
        NotificationCenter.getInstance().addObserver(this::onEvent, new String[]{"AppActivityManagerAppBackgroundedEvent",
                "AppActivityManagerAppForegroundedEvent", "event_session_key_ready", "event_session_key_update"});
        // Weex is set up only in the main process; other processes never initialize the engine.
        if (ProcessInfoManager.getInstance().isMainProcess()) {
            initWeex();
        }
    }

    private void initWeex() {

        // Initialize WEEX SDK. This is required for interaction with WEEX modules
        WXBridgeManager.updateGlobalConfig("wson_on");
        // The null argument means the engine is initialized without a custom configuration object.
        WXSDKEngine.initialize(this, null);

    }

    public void initRouter() {
        // Passing this as the page interceptor routes the router's interception calls to this
        // class's IPageInterceptor methods.
        YmtRouter.init(Config.newBuilder()
                .setLogger(new ComponentLogger())
                .setDebugMode(isDebugMode())
                .setActivityProvider(new ActivityProvider())
                .setApplication(this)
                .setPageInterceptor(this)
                .setJsonConverter(new JsonConverter()).build());
    }

    /**
     * 通过权限后初始化，
     */
    public synchronized void initAppAfterPermissionGranted() {
        // The method is synchronized, so two concurrent callers cannot both pass this check and
        // run the sequence twice.
        if (afterPermissionInitialized) {
            return;
        }
        Log.i("ymt_app", " initAppAfterPermissionGranted");

        //本地日志系统
        LocalLogManager.getInstance().init();

        if (getProcessInfoProvider().isMainProcess()) {
            API.init2(new YMTAPILogger());
        }
        PersistenceManager.init();//数据持久化
        //天机系统初始化
        YmtLoggerManager.init();
        PluginManager.getInstance().startPlugins(this, new PluginLogger());

        if (getProcessInfoProvider().isMainProcess()) {
            YmtPatchManager.loadPatch();
        }
        onInitAfterPermission();
        onAppPostInit();
        if (applications != null && applications.size() > 0) {
            for (IApplication iApplication : applications) {
                iApplication.onCreate(this);
            }
        }
        // Set last, so if any earlier step throws, the flag stays false and a later call repeats
        // the whole sequence.
        afterPermissionInitialized = true;
    }


    /**
     * 首页出现之后做的事情
     */
    public synchronized void initAppOnMainActivityResumed() {
        if (mainActivityResumed) {
            return;
        }

        Log.i("ymt_app", " initAppOnMainActivityResumed");
        // Only logs and records the flag; any later call returns at the guard.
        mainActivityResumed = true;

    }

    public void scheduleMainActivityResumed() {
        // Runs 200 ms later on the main handler. Repeated scheduling is harmless because
        // initAppOnMainActivityResumed returns once its flag is set.
        getMainHandler().postDelayed(new Runnable() {
            public void run() {
                initAppOnMainActivityResumed();
            }
        }, 200);
    }

    public void stopLaunchTiming() {
        TimeUtils.calculateHotStart();
    }

    public void onAppBackgrounded() {

        // The subclass hook runs first, then the session length is measured from
        // foregroundStartTime.
        onBackgrounded();

        long currentStartTime = System.currentTimeMillis();
        long costTime = currentStartTime - foregroundStartTime;
        // Example: foreground at t=1,000,000 and background at t=1,600,000 gives 600,000 ms (ten
        // minutes), which is logged. A start time of 0 (never foregrounded) or a session of
        // 43,200,000 ms or more is not logged.
        if (foregroundStartTime > 0 && costTime < FOREGROUND_LOG_MAX_MS) {
            YMTForegroundLogUtil.getInstance().onExit(costTime);
        }
        ProcessInfoManager.getInstance().resetStartState();
        LogUtil.info("launch_type", "to background");

        // Exceptions from the subclass's background tasks are logged locally and swallowed, so the
        // final log line still runs and event delivery is not interrupted.
        try {
            onBackgroundTasks();
        } catch (Exception ex) {
            LocalLog.log(ex, "com/ymt360/app/mass/YMTSupportApp");

        }
        LogUtil.info("YMTApp onEvent APP_BACKGROUNDED_EVENT");
    }

    public abstract void onBackgroundTasks();

    public void refreshProcessInfo() {
        getProcessInfoProvider().updateStartState();
    }

    @Override
    public boolean isDebugBuild() {
        return !AppActivityManager.getInstance().isAppForeground();
    }

    /**
     * 日志文件目录：有存储权限时在外部存储，否则在应用私有目录
     */
    @Override
    public String getBuildTag() {

        // With storage permission this is <external>/ymt360/<last package segment>, e.g.
        // "com.cyrotec.app.mass" → ".../ymt360/mass". Without it, this is <filesDir>/ymt360.
        if (hasStoragePermission()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + "/ymt360/" + getPackageName().substring(getPackageName().lastIndexOf('.') + 1);
        } else {
            return getFilesDir().getAbsolutePath() + "/ymt360";
        }
    }

    /**
     * 处理后台返回的状态码：
     * 2993、2994 提示并退出登录；
     * 2999 更新会话密钥。
     */
    @Override
    public void setLaunchMode(int status) {
        // Posted as sticky for every status before the switch, so subscribers that register later
        // still receive the latest status.
        RxEvents.getInstance().postSticky("handlerStatus", status);
        switch (status) {
            // For 2993 and 2994, the code traces the status, shows a toast and marks the user
            // logged out. It opens phone login only when some activity is current.
            case 2993:
            case 2994: {
                Trace.info("SP_DATA_STATUS", "log_" + status, "com/ymt360/app/mass/YMTSupportApp");
                BaseYMTApp.getInstance().getCommonUIProvider().showToast(getString(R.string.please_reopen_agin));
                BaseYMTApp.getInstance().getUserInfoProvider().setLoginState(false);
                if (getCurrentActivity() != null) {
                    MainRouter.startPhoneLogin("", -1);
                }
                break;

            }
            case 2999: {
                // The session update runs on AsyncTask's background executor rather than on the
                // caller's thread.
                AsyncTask.execute(() -> requestSessionUpdate());
                break;
            }
            default: {
                break;
            }
        }
    }

    private static void requestSessionUpdate() {
        API.updateSession(API.SessionUpdateReson.GFW_2999);

    }

    @Override
    public Map<String, String> getExtraParams() {
        // Keys are added only when their conditions hold, so a caller may get an empty map when no
        // activity is current and the version code text is empty.
        Map<String, String> extraMap = new HashMap<String, String>();
        if (getCurrentActivity() != null) {
            extraMap.put("currentPage", getPageName());
            //转weex
            if ("WXPageActivity".equals(getCurrentActivity().getClass().getSimpleName())) {
                String mPageName = "";

                Activity mWeexActivity = getCurrentActivity();
                Method method = null;
                try {
                    method = mWeexActivity.getClass().getDeclaredMethod("getWeexPageName");
                } catch (NoSuchMethodException e) {
                    LocalLog.log(e, "com/ymt360/app/mass/YMTSupportApp");

                    e.printStackTrace();
                }
                if (method != null) {
                    try {
                        mPageName = (String)method.invoke(mWeexActivity);

                    } catch (IllegalAccessException | InvocationTargetException e) {
                        LocalLog.log(e, "com/ymt360/app/mass/YMTSupportApp");

                        e.printStackTrace();
                    }
                }

                // Example: a Weex page name "home" gives "WEEX$home". An empty name or a failed
                // lookup falls back to getChannelName.
                extraMap.put("c_page", TextUtils.isEmpty(mPageName) ? getChannelName() : "WEEX$" + mPageName);
            }else if("FlutterPageActivity".equals(getCurrentActivity().getClass().getSimpleName())){
                String mPageName = "";

                Activity mFlutterActivity = getCurrentActivity();
                Method method = null;
                try {
                    // Same reflective lookup as the Weex branch, reading getStatPageId instead.
                    method = mFlutterActivity.getClass().getDeclaredMethod("getStatPageId");
                } catch (NoSuchMethodException e) {
                    LocalLog.log(e, "com/ymt360/app/mass/YMTSupportApp");

                    e.printStackTrace();
                }
                if (method != null) {
                    try {
                        mPageName = (String)method.invoke(mFlutterActivity);

                    } catch (IllegalAccessException | InvocationTargetException e) {
                        LocalLog.log(e, "com/ymt360/app/mass/YMTSupportApp");

                        e.printStackTrace();
                    }
                }

                // Example: page id "detail" gives "FL$detail"; an empty result falls back to
                // getChannelName.
                extraMap.put("c_page", TextUtils.isEmpty(mPageName) ? getChannelName() : "FL$" + mPageName);
            }

            else {
                // getChannelName returns "" for activities that are not PageEventActivity
                // instances.
                extraMap.put("c_page", getChannelName());
            }
            extraMap.put("ref_ext", getRefExt());
        }
        // The three previous-page keys are added together, only when getAppName (the
        // PageEventActivity's last page name) is non-empty. l_page and last_ref_ext may still be
        // empty strings.
        if (!TextUtils.isEmpty(getAppName())) {
            extraMap.put("lastPage", getAppName());
            extraMap.put("l_page", getAppVersionName());
            extraMap.put("last_ref_ext", getAppFlavor());
        }

        // fCode is omitted entirely, rather than set to "", when the version code text is empty.
        if (!TextUtils.isEmpty(getAppInfoProvider().getVersionCodeText())) {
            extraMap.put("fCode", getAppInfoProvider().getVersionCodeText());
        }

        return extraMap;
    }

    private void showStorageFullDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getCurrentActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog).setTitle("空间不足").setMessage("储存空间不足，请清理后，再重试").setCancelable(false).setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                if (getCurrentActivity() != null) {
                    getCurrentActivity().finish();
                }
                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());

            }
        });
        Dialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void setCurrentActivity(Activity currentActivity) {

        // A repeat of the current activity and null are both ignored. The listener therefore fires
        // only on a real change, and the field never goes back to null once set.
        if (getCurrentActivity() == currentActivity) {
            return;
        }
        if(currentActivity ==null){
            return;
        }
        this.currentActivity = currentActivity;

        if (activityChangedListener != null) {
            activityChangedListener.onActivityChanged(currentActivity);
        }
    }

    @Override
    public String getPageName() {
        // Each page getter below returns "" unless the current activity is a PageEventActivity;
        // instanceof is also false when the activity is null.
        if (getCurrentActivity() != null && getCurrentActivity() instanceof PageEventActivity) {
            return ((PageEventActivity) currentActivity).getAllPageName();
        }
        return "";
    }

    @Override
    public String getChannelName() {
        if (getCurrentActivity() != null && getCurrentActivity() instanceof PageEventActivity) {
            return ((PageEventActivity) currentActivity).getAllPageId();
        }
        return "";
    }

    @Override
    public String getRefExt() {
        if (getCurrentActivity() != null && getCurrentActivity() instanceof PageEventActivity) {
            return ((PageEventActivity) currentActivity).getAllRefExt();
        }
        return "";
    }

    @Override
    public String getAppName() {
        if (getCurrentActivity() != null && getCurrentActivity() instanceof PageEventActivity) {
            return ((PageEventActivity) currentActivity).getLastPageName();
        }
        return "";
    }

    @Override
    public String getCustomerId() {
        if (getCurrentActivity() != null && getCurrentActivity() instanceof PageEventActivity) {
            return ((PageEventActivity) currentActivity).getLastPageId();
        }
        return "";
    }

    @Override
    public String getAppVersionName() {
        if (getCurrentActivity() != null && getCurrentActivity() instanceof PageEventActivity) {
            return ((PageEventActivity) currentActivity).getNetLastPageId();
        }
        return "";
    }

    @Override
    public String getAppFlavor() {
        if (getCurrentActivity() != null && getCurrentActivity() instanceof PageEventActivity) {
            return ((PageEventActivity) currentActivity).getLastRefExt();
        }
        return "";
    }

    @Override
    public IStagPage getStagPage() {
        // Unlike the string getters, this returns null when no PageEventActivity is current.
        if (getCurrentActivity() != null && getCurrentActivity() instanceof PageEventActivity) {
            return ((PageEventActivity) currentActivity).getCurrentStagPage();
        }
        return null;
    }

    @Override
    public IDeviceInfoProvider getDeviceInfoProvider() {
        return DeviceInfoManager.getInstance();
    }

    @Override
    public IProcessInfoProvider getProcessInfoProvider() {
        return ProcessInfoManager.getInstance();
    }

    /**
     * 处理通过 NotificationCenter 订阅的前后台切换及会话密钥事件
     *
     * @param eventType
     */
    public void onEvent(final String eventType, final HashMap<String, Object> hashMap) {

        // Every event, including names not handled below, is re-posted on RxEvents with its name
        // as both key and payload before the branching.
        RxEvents.getInstance().post(eventType, eventType);
        if ("AppActivityManagerAppBackgroundedEvent".equals(eventType)) {
            inBackground = true;
            onAppBackgrounded();

        } else if ("AppActivityManagerAppForegroundedEvent".equals(eventType)) {
            LogUtil.debug(new Object[]{"app security foreground"});
            // onForegrounded and session timing run on every foreground event. The splash check
            // runs only when a background event came first, so the first foreground after launch
            // never triggers it.
            initAppOnForeground();
            if (inBackground) {
                initAppOnBackgroundToForeground();
            }
            inBackground = false;
            LogUtil.info("YMTApp onEvent APP_FOREGROUNDED_EVENT");
        } else if ("event_session_key_ready".equals(eventType)) {
            onSessionKeyReady();
        } else if ("event_session_key_update".equals(eventType)) {
            onSessionKeyUpdated();
        }

    }

    private void initAppOnBackgroundToForeground() {

        Log.i("ymt_app", " initAppOnBackgroundToForeground");
        LogUtil.info("YMTApp onEvent APP_FOREGROUNDED_EVENT back to front");
        showSplashIfNeeded();//如果超时才展示Splash。
    }

    /**
     * Epoch milliseconds of the latest foreground event; 0 until the first one.
     */
    long foregroundStartTime = 0;

    private void initAppOnForeground() {

        Log.i("ymt_app", " initAppOnForeground");
        onForegrounded();
        YMTForegroundLogUtil.getInstance().onEnter();
        foregroundStartTime = System.currentTimeMillis();
    }

    public boolean isAfterPermissionInitialized() {
        return afterPermissionInitialized;
    }

    public void setActivityChangedListener(IOnActivityChangedListener listener) {
        this.activityChangedListener = listener;
    }


    public interface IOnActivityChangedListener {
        void onActivityChanged(Activity activity);
    }

    private void showSplashIfNeeded() {
        // Example: an interval of 30 minutes gives 30 × 60L × 1000L = 1,800,000 ms. The L suffixes
        // make the product long. If the splash was last shown 2,000,000 ms ago, 2,000,000 ≥
        // 1,800,000 and the main activity is restarted.
        long splashdifftime = System.currentTimeMillis() - getSplashLastShownTime();
        LogUtil.debug("splashDifftime>>" + splashdifftime);
        long splashinterval = DEFAULT_SPLASH_INTERVAL_MS;
        int splashspace = getSplashIntervalMinutes();
        LogUtil.debug("splashSpace>>" + splashspace);
        if (splashspace > 0) {
            splashinterval = splashspace * 60L * 1000L;
        }
        try {
            // For activities under the video, RTC or live packages, including their subpackages,
            // the elapsed time is forced to 0, which never reaches the positive interval. An
            // exception here is logged and the measured time is kept.
            if (BaseYMTApp.getInstance().getCurrentActivity() != null && (isCurrentActivityInPackage("com.cyrotec.app.mass.txvideo.activity") || isCurrentActivityInPackage("com.cyrotec.app.mass.rtc.activity") || isCurrentActivityInPackage("com.cyrotec.app.mass.live.activity"))) {
                splashdifftime = 0;
                com.cyrotec.app.log.codelog.Log.infoTagged("live_page", "do not go splash c_page " + BaseYMTApp.getInstance().getCurrentActivity().getClass().getName(), "com/ymt360/app/mass/YMTSupportApp");
                LogUtil.info("live_page", "do not go splash c_page " + BaseYMTApp.getInstance().getCurrentActivity().getClass().getName());
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/YMTSupportApp");
            e.printStackTrace();
        }
        // If the current activity is the main activity class, nothing is started, but
        // backForeSplashShown is still set.
        if (splashdifftime >= splashinterval) {
            Intent intent = new Intent();
            intent.setClass(this, getMainActivityClass());
            intent.putExtra("is_backfore", 1);
            backForeSplashShown = true;
            if (BaseYMTApp.getInstance().getCurrentActivity() != null) {
                if (BaseYMTApp.getInstance().getCurrentActivity().getClass() != getMainActivityClass()) {
                    BaseYMTApp.getInstance().getCurrentActivity().startActivity(intent);
                    BaseYMTApp.getInstance().getCurrentActivity().finish();
                }
            } else {
                // With no current activity, the intent is started from the application context,
                // which requires FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    /**
     * 12 × 60 × 60 × 1000 = 43,200,000 ms; onAppBackgrounded logs only sessions shorter than this.
     */
    public static final int FOREGROUND_LOG_MAX_MS = 12 * 60 * 60 * 1000;//12小时

    /**
     * 主进程初始化，用于各模块针对主进程，需要单独实现逻辑的地方
     */

    public void onMainProcessInit() {

    }

    /**
     * Called from initAppAfterPermissionGranted after plugins and patches are loaded, and before
     * onAppPostInit and the delegates' onCreate.
     */
    public abstract void onInitAfterPermission();

    /**
     * 应用级别的初始化，一般是各App特有的，所以由各App实现；
     */
    public abstract void onAppPostInit();

    public abstract void onSessionKeyUpdated();

    /**
     * Called first on each background event, before session timing and onBackgroundTasks.
     */
    public abstract void onBackgrounded();

    public abstract void onSessionKeyReady();

    public abstract void onForegrounded();

    /**
     * Compared against System.currentTimeMillis, so it must return epoch milliseconds. A value of
     * 0 makes the elapsed time very large.
     */
    public abstract long getSplashLastShownTime();

    /**
     * Interval in minutes; zero or a negative value selects the one-day default.
     */
    public abstract int getSplashIntervalMinutes();

    @Override
    public void onPluginEvent(String event) {

    }

    /***
     * 插件版本号变更回调
     * @param oldVersion
     * @param newVersion
     */
    @Override
    public void onVersionChanged(int oldVersion, int newVersion){
        // Only the new version is posted, as sticky, so later subscribers receive the latest
        // version and the old one is dropped.
        RxEvents.getInstance().postSticky("plugin_set_version_change", newVersion);
    }

    private boolean isCurrentActivityInPackage(String path) {
        // Requires a non-null current activity, which callers check first. The prefix match also
        // accepts subpackages and any class whose name starts with the given string.
        return BaseYMTApp.getInstance().getCurrentActivity().getClass().getName().startsWith(path);
    }
}
