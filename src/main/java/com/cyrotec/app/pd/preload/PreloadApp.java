/*
 * Plugin application for the preload module. onCreate installs error and response handlers, resets
 * stored config versions after an app version change, copies bundled page config when its version
 * differs, then starts config fetches and singletons. Events arrive through
 * PreloadApp$$EventBinder: activity changes schedule guides and an update check gated by
 * needsUpdateCheck, app-state strings drive log upload, Weex refresh and delayed update and phone
 * checks, and plugin version events reset stored page-structure versions. wasBackgrounded links a
 * background event to the next foreground one, and memory-trim callbacks clear image caches.
 */
package com.cyrotec.app.pd.preload;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mmkv.MMKV;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.lib.update.manager.AppUpdateManager;
import com.cyrotec.app.log.codelog.Log;
import com.cyrotec.app.log.uplog.LogEntity;
import com.cyrotec.app.log.uplog.UpLogManager;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.manager.YMTExecutors;
import com.cyrotec.app.pd.manager.UpdateConfigDataManager;
import com.cyrotec.app.pd.manager.UserAccountManager;
import com.cyrotec.app.pd.preload.database.dao.FileObverserDao;
import com.cyrotec.app.pd.preload.database.interfaces.IFileObverserDao;
import com.cyrotec.app.pd.preload.manager.ApiResponseHandler;
import com.cyrotec.app.pd.preload.manager.AssertUtil;
import com.cyrotec.app.pd.preload.manager.RxExecptionParser;
import com.cyrotec.app.pd.preload.manager.StorageSizeManager;
import com.cyrotec.app.pd.preload.manager.UserGuideManager;
import com.cyrotec.app.persistence.BaseAppPreferences;
import com.cyrotec.app.plugin.common.YmtPluginActivity;
import com.cyrotec.app.plugin.common.YmtPluginApp;
import com.cyrotec.app.plugin.common.entity.UpdateConfigVersionEntity;
import com.cyrotec.app.plugin.common.manager.ClientConfigManager;
import com.cyrotec.app.plugin.common.manager.LocalLogUploader;
import com.cyrotec.app.plugin.common.manager.LoginTestConfManager;
import com.cyrotec.app.plugin.common.manager.PhoneNumberManagerHelp;
import com.cyrotec.app.plugin.common.manager.PopupTaskManager;
import com.cyrotec.app.plugin.common.manager.UniversalConfigManager;
import com.cyrotec.app.plugin.common.manager.UnreadMessageManager;
import com.cyrotec.app.plugin.common.manager.WeexUpdater;
import com.cyrotec.app.plugin.common.manager.YmtTagsConfigManager;
import com.cyrotec.app.sdk.media.image.ImageLoaderManager;
import com.cyrotec.app.sdk.media.improve.PRUploaderManager;
import com.cyrotec.app.stat.TrafficStatsUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.ImplFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.schedulers.Schedulers;

public class PreloadApp extends YmtPluginApp {
    /**
     * Long keys in UpdateConfigDataManager's prefs that each reset method sets to 0; the two CRM
     * keys below are strings in BaseAppPreferences, reset to "default" and an empty string.
     */
    public static String BUYER_PAGE_STRUCT_VERSION_KEY = "buyer_main_page_struct_version";

    public static String SELLER_PAGE_STRUCT_VERSION_KEY = "seller_main_page_struct_version";

    public static String BUYER_PAGE_STRUCT_CRM_VERSION_KEY = "buyer_main_page_struct_crm_version";

    public static String BUYER_PAGE_STRUCT_CRM_KEY = "buyer_main_page_struct_crm";

    public static final String PROMOTION_MAIN_VERSION_KEY = "PROMOTION_MAIN_Version";

    /**
     * Set in onCreate; initServices returns null until then.
     */
    private static PreloadApp instance;

    /**
     * Set by the backgrounded event and cleared by the next foregrounded event, which runs the
     * update and phone checks only when it was set; it starts false, so the first foreground event
     * after launch skips them.
     */
    public boolean wasBackgrounded;
    private boolean firstRun = true;

    /**
     * Read and cleared by PreloadApp$1; it starts true so the first main-activity change checks
     * for updates, while the foreground path in onEvent does not consult it.
     */
    boolean needsUpdateCheck = true;//是否需要检查更新，启动完成后，检查后不需要再检查

    /**
     * Returns the instance stored by the most recent onCreate, or null before one runs.
     */
    public static PreloadApp initServices() {
        return instance;
    }

    @Override
    public void onCreate(Application application) {
        // As in most methods here, a Robust patch in changeQuickRedirect that reports the call as
        // supported has already run, and the original body is skipped.
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 2150, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(application);
        instance = this;
        // These handlers are installed before the Weex and startup config requests started later
        // in this method.
        RxExecptionParser.installErrorHandler();
        API.setOnResponseListener2(new ApiResponseHandler());
        registerImplFactory();
        BackgroundTask.init();
        // initImageLoaderManager compares the stored and current version codes and resets config
        // versions on a change, ahead of the page config check and config fetches.
        initImageLoaderManager();
        checkPageConfigVersion();

        //主动检查一次weex配置文件
        WeexUpdater.getInstance().updateWeexConfig(null);
        // The startup config, now that YmtMainApp and this app watch for it.
        UpdateConfigDataManager.getInstance().fetchStartupConfig();
        UnreadMessageManager.getInstance().init(application);
        PopupTaskManager.getInstance();
        PRUploaderManager.init();

    }


    private void initImageLoaderManager() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2151, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Example: stored 120 and current 121 differ, so resetConfigOnVersionChange(120, 121)
            // runs and then 121 is saved; if the reset throws, the save is skipped and the reset
            // runs again on the next launch.
            int version = PreloadPreferences.getInstance().getLastVersionCode();
            if (version != BaseYMTApp.getInstance().getAppInfoProvider().getVersionCode()) {
                resetConfigOnVersionChange(version, BaseYMTApp.getInstance().getAppInfoProvider().getVersionCode());
                PreloadPreferences.getInstance().setLastVersionCode(BaseYMTApp.getInstance().getAppInfoProvider().getVersionCode());
            }
        } catch (Exception e) {
            // The failure is logged and swallowed so start-up continues.
            LocalLog.log(e, "com/ymt360/app/pd/preload/PreloadApp");
            e.printStackTrace();
        }
    }

    private void resetConfigOnVersionChange(int version, int currentVersion) {
        if (PatchProxy.proxy(new Object[]{new Integer(version), new Integer(currentVersion)}, this, changeQuickRedirect, false, 2152, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Zeroes the buyer, seller and promotion version longs, sets the CRM version to "default"
        // and the CRM data to an empty string, and empties both the business circle and live
        // channel tab lists.
        UniversalConfigManager.getInstance().resetConfigVersion();
        UpdateConfigDataManager.getInstance().getPrefs().edit().putLong(BUYER_PAGE_STRUCT_VERSION_KEY, 0).commit();
        UpdateConfigDataManager.getInstance().getPrefs().edit().putLong(SELLER_PAGE_STRUCT_VERSION_KEY, 0).commit();
        UpdateConfigDataManager.getInstance().getPrefs().edit().putLong(PROMOTION_MAIN_VERSION_KEY, 0).commit();
        BaseAppPreferences.getInstance().sharedPreferences.edit().putString(BUYER_PAGE_STRUCT_CRM_VERSION_KEY, "default").commit();
        BaseAppPreferences.getInstance().sharedPreferences.edit().putString(BUYER_PAGE_STRUCT_CRM_KEY, "").commit();
        getPluginPrefrs().setBusinessCircleTad(new ArrayList<>());
        getPluginPrefrs().setLiveChannelTad(new ArrayList<>());
    }


    @Override
    public void onActivityChanged(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 2153, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityChanged(activity);
        // Guides are scheduled for every activity change; only a YmtPluginActivity whose
        // isMainActivity() is true also starts PreloadApp$1 on a new thread.
        UserGuideManager.getInstance().scheduleGuide(activity);
        if (activity instanceof YmtPluginActivity) {
            if (((YmtPluginActivity) activity).isMainActivity()) {
                YMTExecutors.getNewThreadExecutor().execute(new PreloadApp$1(this));
            }
        }
    }


    private void postActivityChanged(Activity activity) {

        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 2154, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the preferences ask for a storage check, this waits 1 second on the io scheduler
        // before cleanStorage; activity2 is the same object emitted by just(activity).
        if (PreloadPreferences.getInstance().shouldCheckStorage()) {
            Observable.just(activity).delay(1, TimeUnit.SECONDS, Schedulers.io()).subscribe(activity2 -> cleanStorage(activity, activity2));
        }
    }

    private static void cleanStorage(final Activity activity, final Activity activity2) {
        if (PatchProxy.proxy(new Object[]{activity, activity2}, null, changeQuickRedirect, true, 2170, new Class[]{Activity.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first activity is used, together with the clean_cache_server_info string
        // resource.
        StorageSizeManager.getInstance().checkStorageSize(activity, R.string.clean_cache_server_info);
    }

    private void registerImplFactory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2155, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtil.debug("testImplFactory");
        ImplFactory.register(IFileObverserDao.class, FileObverserDao.class);
    }


    //后端返回登录状态码，用于查看用户登录方式以何形式发出
    public void onLoginStatusCode(Integer code) {

        if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 2156, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        // The switch unboxes code, so it must not be null; codes 2993 and 2994 share one branch
        // that logs and calls setAndCheckLoginWay, and any other code is ignored.
        switch (code) {
            case 2993:
            case 2994:
                Log.verboseTagged("jdoe", "后端发起2994登录", "com/ymt360/app/pd/preload/PreloadApp");
                PhoneNumberManagerHelp.getInstance().setAndCheckLoginWay("接口发起登录");
                break;
            default:
                break;
        }
    }


    /**
     * Topic that PreloadApp$$EventBinder subscribes with Integer payloads routed to
     * onLoginStatusCode.
     */
    public static final String HANDLER_STATUS_EVENT = "handlerStatus";

    public void onEvent(String eventName) {

        if (PatchProxy.proxy(new Object[]{eventName}, this, changeQuickRedirect, false, 2157, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // eventName must not be null, since a String switch on null throws; names not listed here
        // do nothing.
        switch (eventName) {
            case "AppActivityManagerAppBackgroundedEvent":
                LogUtil.info("foregroundOrback", "APP_BACKGROUNDED_EVENT");
                // Marks the background transition for the next foreground event and starts an
                // incremental local log upload.
                wasBackgrounded = true;
                LocalLogUploader.getInstance().execIncrementalUpload(null);
                break;
            case "logout":
                PreloadPreferences.getInstance().saveCookie("");//清除Cookie
                break;
            case "AppActivityManagerAppForegroundedEvent":
                LogUtil.info("foregroundOrback", "APP_FOREGROUNDED_EVENT");
                // The Weex refresh runs on every foreground event, while the checks below need an
                // earlier background event.
                WeexUpdater.getInstance().updateWeexConfig(new Object());

                if (wasBackgrounded) {
                    wasBackgrounded = false;
                    LogUtil.info("foregroundOrback", "APP_FOREGROUNDED_EVENT2");
                    // Without a logged-in user the update check is posted 5000 ms later via
                    // PreloadApp$2; with one, checkAppUpdate runs at once on the delivering
                    // thread, because the binder observes this topic with Schedulers.immediate().
                    // The phone check below splits the same way using PreloadApp$3.
                    if (!UserAccountManager.getInstance().isLoggedIn()) {
                        BaseYMTApp.getInstance().getMainHandler().postDelayed(new PreloadApp$2(this), 5000);
                    } else {
                        checkAppUpdate();
                    }

                    TrafficStatsUtil.getInstance().flush();
                    LogUtil.info("YMTApp onEvent APP_FOREGROUNDED_EVENT back to front YmtPluginApp " + getClass().getName());
                    if (!UserAccountManager.getInstance().isLoggedIn()) {
                        BaseYMTApp.getInstance().getMainHandler().postDelayed(new PreloadApp$3(this), 5000);
                    } else {
                        checkUserPhoneIsValid();
                    }
                }
                break;
            case "event_session_key_update":
                // Uses setLoginWay, whereas codes 2993 and 2994 in onLoginStatusCode use
                // setAndCheckLoginWay.
                Log.verboseTagged("jdoe", "后端发起2999登录", "com/ymt360/app/pd/preload/PreloadApp");
                PhoneNumberManagerHelp.getInstance().setLoginWay("后端发起登录");
                break;
        }
    }

    private void logForeground(long foregroundTime, long timeStamp) {
        if (PatchProxy.proxy(new Object[]{new Long(foregroundTime), new Long(timeStamp)}, this, changeQuickRedirect, false, 2158, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only positive durations are logged; e.g. foregroundTime 0 or -5 writes nothing, and a
        // null entry from buildForegroundLog is skipped too.
        if (foregroundTime > 0) {
            LogEntity logEntity = buildForegroundLog(foregroundTime, timeStamp);
            if (logEntity != null) {
                LogUtil.info("foreground", logEntity.getPayload());
                UpLogManager.getInstance().addLog(logEntity);
            }
        }
    }

    public static LogEntity buildForegroundLog(long foregroundTime, long timeStamp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(foregroundTime), new Long(timeStamp)}, null, changeQuickRedirect, true, 2159, new Class[]{Long.TYPE, Long.TYPE}, LogEntity.class);
        if (proxyResult.isSupported) {
            return (LogEntity) proxyResult.result;
        }
        // The payload is hand-built JSON, e.g. duration 3000 and start 1700 give
        // {"duration":3000,"start":1700}; the entity's own time is the current clock, not
        // timeStamp.
        return new LogEntity("foreground", "{\"duration\":" + foregroundTime + ",\"start\":" + timeStamp + "}", System.currentTimeMillis());
    }

    private void reserved() {
    }

    private void fetchLoginTestConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2160, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LoginTestConfManager.fetchLoginTestConf();
    }

    /*
    判断启动当前是否已经升级到最新最版本
     */
    final void checkAppUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2161, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.errorTagged("weex_page", "updateApkOrPlugin", "com/ymt360/app/pd/preload/PreloadApp");
        // Fetches login test config first, then starts the update check; unlike PreloadApp$1, this
        // path neither reads nor clears needsUpdateCheck.
        fetchLoginTestConfig();
        startAppUpdateCheck();//检测更新升级
    }

    /**
     * When we think the OS is in a memory-pressure situation and running low on memory it may elect to call
     * onTrimMemory(int), rather than just killing processes and the such. The level provided in the callback is an options
     * of how bad it is:
     */
    @Override
    public void onTrimMemory(Application application, int level) {
        if (PatchProxy.proxy(new Object[]{application, new Integer(level)}, this, changeQuickRedirect, false, 2162, new Class[]{Application.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onTrimMemory(application, level);
        // Image caches are trimmed only for the four levels listed, and any other level returns
        // after the super call; ImageLoader's memory cache is cleared only when the singleton
        // reports it was initialised.
        switch (level) {
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW:
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL:
            case ComponentCallbacks2.TRIM_MEMORY_BACKGROUND:
            case ComponentCallbacks2.TRIM_MEMORY_COMPLETE:
                Log.warnTagged("onTrimMemory", "level " + level + ",clear img memory cache", "com/ymt360/app/pd/preload/PreloadApp");
                ImageLoaderManager.trimMemory(application, level);
                if (ImageLoader.getInstance().isInited()) {
                    ImageLoader.getInstance().clearMemoryCache();
                }
                break;
            default:
                return;
        }
    }

    /**
     * 出现业务版本号变化后需要调用此方法，更新保存好的配置文件，进入主界面就能使用新的配置
     */
    public void resetBusinessConfig(Integer event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2163, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same resets as resetConfigOnVersionChange, except that the live channel tab list is
        // kept.
        UniversalConfigManager.getInstance().resetConfigVersion();
        UpdateConfigDataManager.getInstance().getPrefs().edit().putLong(BUYER_PAGE_STRUCT_VERSION_KEY, 0).commit();
        UpdateConfigDataManager.getInstance().getPrefs().edit().putLong(SELLER_PAGE_STRUCT_VERSION_KEY, 0).commit();
        UpdateConfigDataManager.getInstance().getPrefs().edit().putLong(PROMOTION_MAIN_VERSION_KEY, 0).commit();
        BaseAppPreferences.getInstance().sharedPreferences.edit().putString(BUYER_PAGE_STRUCT_CRM_VERSION_KEY, "default").commit();
        BaseAppPreferences.getInstance().sharedPreferences.edit().putString(BUYER_PAGE_STRUCT_CRM_KEY, "").commit();
        getPluginPrefrs().setBusinessCircleTad(new ArrayList<>());
    }

    /**
     * 出现业务插件版本号变化并检测版本有变化后需要调用此方法
     */
    public void resetPluginConfig(String event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2164, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same preference resets with no tab list changes; in debug builds the method returns
        // after logging, otherwise it logs again and calls YmtPluginActivity.killSelf.
        UniversalConfigManager.getInstance().resetConfigVersion();
        UpdateConfigDataManager.getInstance().getPrefs().edit().putLong(BUYER_PAGE_STRUCT_VERSION_KEY, 0).commit();
        UpdateConfigDataManager.getInstance().getPrefs().edit().putLong(SELLER_PAGE_STRUCT_VERSION_KEY, 0).commit();
        UpdateConfigDataManager.getInstance().getPrefs().edit().putLong(PROMOTION_MAIN_VERSION_KEY, 0).commit();
        BaseAppPreferences.getInstance().sharedPreferences.edit().putString(BUYER_PAGE_STRUCT_CRM_VERSION_KEY, "default").commit();
        BaseAppPreferences.getInstance().sharedPreferences.edit().putString(BUYER_PAGE_STRUCT_CRM_KEY, "").commit();
        AppUpdateManager.getInstance().logUpdate("插件更新后，配置重置完成");
        if (!BaseYMTApp.getInstance().isDebugBuild()) {
            AppUpdateManager.getInstance().logUpdate("插件更新后，自杀");
            YmtPluginActivity.killSelf();
        }
    }


    /**
     * Saves the tags config version in the background and passes the universal config version on.
     */
    @Override
    public void onConfigUpdate(UpdateConfigVersionEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 2165, new Class[]{UpdateConfigVersionEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The tags version is saved on the io scheduler, while the universal config version is
        // passed on at once on the calling thread; entity must not be null, since both fields are
        // read from it.
        Observable.just(Long.valueOf(entity.ymt_tags_config_version)).subscribeOn(Schedulers.io()).subscribe(aLong -> saveYmtTags2(aLong));
        UniversalConfigManager.getInstance().universalConfigUpdate(entity.universal_config_version);
    }

    private static void saveYmtTags2(Long ymt_tags_config_version) {
        if (PatchProxy.proxy(new Object[]{ymt_tags_config_version}, null, changeQuickRedirect, true, 2169, new Class[]{Long.class}, Void.TYPE).isSupported) {
            return;
        }
        YmtTagsConfigManager.getInstance().saveYmtTags(ymt_tags_config_version);
    }


    final void startAppUpdateCheck() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2166, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the manual-update flag before every check, then registers a fresh PreloadApp$4 as
        // the callback for this one.
        AppUpdateManager.getInstance().setManualUpdate(false);
        AppUpdateManager.getInstance().checkUpdate(new PreloadApp$4(this));
    }

    final boolean isHostVersionReached() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2167, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // A stored update host version of 0 always gives false; otherwise the result is true when
        // the installed version code is at or below it, e.g. installed 120 with 125 gives true,
        // and installed 130 gives false.
        if (ClientConfigManager.getInstance().getUpdateHostVersion() == 0) {
            return false;
        } else {
            return BaseYMTApp.getInstance().getAppInfoProvider().getVersionCode() <= ClientConfigManager.getInstance().getUpdateHostVersion();
        }
    }

    private void checkPageConfigVersion() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2168, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // The stored "page_config" version is compared with the provider's current one; on a
            // mismatch the bundled "mmkv" assets are copied into filesDir/mmkv and only then is
            // the new version saved, so a copy that throws is retried on the next launch.
            MMKV mmkv = MMKV.mmkvWithID("mmkv_verison", MMKV.SINGLE_PROCESS_MODE, null);
            if (mmkv.decodeLong("page_config") != BaseYMTApp.getInstance().getConfigProvider().getPageConfigVersion()) {
                AssertUtil.copyAssets("mmkv", new File(BaseYMTApp.getInstance().getFilesDir().getAbsolutePath() + "/mmkv"));
                mmkv.encode("page_config", BaseYMTApp.getInstance().getConfigProvider().getPageConfigVersion());
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/pd/preload/PreloadApp");
            e.printStackTrace();
        }
    }
}
