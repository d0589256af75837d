/*
 * Sets up the common plugin when onCreate runs. onCreate records the shared instance, starts image
 * loader setup on a background thread, runs one-time service setup guarded by a static flag,
 * registers with the RxEvents bus and watches for config updates. Activity changes travel from the
 * support app listener through postActivityChanged onto the bus, then back into
 * onActivityChangedEvent and the overridable onActivityChanged hook. Config updates travel from
 * onUpdate through the handler from getHanler to the onConfigUpdate hook. Most methods first call
 * PatchProxy.proxy and return early when it reports isSupported.
 */
package com.cyrotec.app.plugin.common;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.image.ImageConstants;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.ComponentApp;
import com.cyrotec.app.mass.YMTSupportApp;
import com.cyrotec.app.mass.manager.MemoryManager;
import com.cyrotec.app.pd.manager.UpdateConfigDataManager;
import com.cyrotec.app.persistence.StorageManager;
import com.cyrotec.app.plugin.common.controller.InstantPopNotificationHandler;
import com.cyrotec.app.plugin.common.entity.UpdateConfigVersionEntity;
import com.cyrotec.app.plugin.common.manager.CallTransferManager;
import com.cyrotec.app.plugin.common.manager.ClientConfigManager;
import com.cyrotec.app.plugin.common.manager.CrashFixController;
import com.cyrotec.app.plugin.common.manager.LocalLogUploader;
import com.cyrotec.app.plugin.common.manager.PageConfigManager;
import com.cyrotec.app.plugin.common.manager.PopupViewManager;
import com.cyrotec.app.plugin.common.manager.TradingEvaluationManager;
import com.cyrotec.app.plugin.common.manager.UniversalConfigManager;
import com.cyrotec.app.plugin.common.manager.WeexUpdater;
import com.cyrotec.app.plugin.common.manager.YMTImageDownloader;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.sdk.media.image.ImageLoaderManager;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.EventInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

public class YmtPluginApp extends ComponentApp implements UpdateConfigDataManager.IOnUpdateDataWatcher {
    public static final String ACTIVITY_CHANDGED_EVENT = "activity_chandged_event";
    /**
     * Set in onCreate and returned by getInstance, so it stays null until onCreate has run.
     */
    private static YmtPluginApp instance;
    /**
     * Cleared after the first initServices call; it is not synchronized, so the once-only setup
     * assumes onCreate is not entered from two threads at the same time.
     */
    private static boolean needsInit = true;
    /**
     * Created lazily by getPluginPrefrs; read it through that method, because the field stays null
     * until the first call.
     */
    private static YmtPluginPrefrences pluginPrefrs;
    private static boolean unusedFlag;
    /**
     * Redirect object that every PatchProxy.proxy call in this class is given.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The action and extra key here are used by YmtPluginApp$2$1 to broadcast the login check
     * reply JSON.
     */
    public static final String MSG_UPDATACHANGE = "update_change";
    public static final String JSON = "json";

    public static YmtPluginApp getInstance() {
        return instance;
    }

    public static final int SHOW_COMMON_POPUP = 0x03e9;

    public static boolean IS_CHECK_CONFIG = false;

    public static final String ACTION_REFRESH_RED = "com.cyrotec.app.mass.ymt_main_REFRESH_RED";//小红点刷新
    /**
     * Posted with an empty payload after each valid login check reply.
     */
    public static final String ACTION_GET_DYNAMIC_CHANNEL = "com.cyrotec.app.mass.ymt_main_GET_DYNAMIC_CHANNEL";

    public static final String XF_APP_ID = "appid=YOUR_XF_APP_ID";

    @Override
    public void onCreate(Application app) {
        if (PatchProxy.proxy(new Object[]{app}, this, changeQuickRedirect, false, 4359, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        instance = this;
        // Setup is skipped when the loader is already initialised; initImageLoader checks again
        // under its lock, because another caller may finish first.
        if (!ImageLoader.getInstance().isInited()) {
            // Building the caches and disk directory runs on an AsyncTask thread, so onCreate does
            // not wait for it.
            AsyncTask.execute(new YmtPluginApp$1(this, app));
        }

        // shared services are set up only once per process
        if (needsInit) {
            initServices();
            needsInit = false;
        }
        // The returned singleton is discarded; only the side effect of creating it is needed here.
        LocalLogUploader.getInstance();
        // Registers this instance with the RxEvents bus so that activity change events can reach
        // onActivityChangedEvent.
        RxEvents.getInstance().binding(this);

        // Each onCreate adds this instance as a watcher; config data changes then arrive in
        // onUpdate.
        UpdateConfigDataManager.getInstance().addWatcher(this);
    }

    private void initServices() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4360, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //初始化imageloader
        initImageLoaderManager();
        //初始化通用弹框
        PopupViewManager.getInstance();
        TradingEvaluationManager.getInstance().register();
        // Sets the uncaught exception handler only on the thread running initServices; other
        // threads keep their own handler.
        Thread.currentThread().setUncaughtExceptionHandler(new CrashFixController());
        // Every activity change reported by the support app is re-posted on the bus as
        // ACTIVITY_CHANDGED_EVENT.
        YMTSupportApp.getInstance2().setActivityChangedListener(YmtPluginApp::postActivityChanged);

        InstantPopNotificationHandler.getInstance();
        // just(null) emits one null item, and subscribeOn(io) runs loadStartupConfig with it on an
        // IO thread, so the startup config work does not block onCreate.
        Observable.just(null).subscribeOn(Schedulers.io()).subscribe(YmtPluginApp::loadStartupConfig);

        WeexUpdater.getInstance();
    }

    private static void postActivityChanged(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 4375, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        RxEvents.getInstance().post(ACTIVITY_CHANDGED_EVENT, activity);
    }

    /**
     * The argument is the null item emitted in initServices and is not used; the steps run in
     * order, copying startup config data before the universal config checks and before the page
     * and client config singletons are created.
     */
    private static void loadStartupConfig(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, null, changeQuickRedirect, true, 4374, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }

        com.cyrotec.app.plugin.common.manager.UpdateConfigDataManager.getInstance().copyStartupConfigData();
        UniversalConfigManager.checkUniversalConfigDir();
        UniversalConfigManager.isUniversalConfigExist();


        //初始化页面配置文件
        PageConfigManager.getInstance();
        ClientConfigManager.getInstance();
    }

    private void initImageLoaderManager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4361, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A failure is logged and swallowed, so initServices goes on even when ImageLoaderManager
        // cannot start.
        try {
            ImageLoaderManager.init(BaseYMTApp.getAppContext());
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/YmtPluginApp");
            e.printStackTrace();
        }
    }

    /**
     * 检查用户版本有效性
     */
    public void checkUserPhoneIsValid() {
        // Returns at once; YmtPluginApp$2 sends the request on an AsyncTask thread, and
        // YmtPluginApp$2$1 handles the reply.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4362, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //执行需要异步执行的任务
        AsyncTask.execute(new YmtPluginApp$2(this));
    }

    /**
     * Called by the bus subscriber in YmtPluginApp$$EventBinder$1; it only delegates to the
     * onActivityChanged hook.
     */
    public void onActivityChangedEvent(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 4363, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        onActivityChanged(activity);
    }

    /**
     * Empty here; an override receives every activity change posted on the bus, on the thread that
     * posted it.
     */
    public void onActivityChanged(Activity activity) {

    }

    public void onConfigUpdate(UpdateConfigVersionEntity entity) {

    }

    /**
     * This getter and the two below return each manager's shared singleton and add no caching of
     * their own.
     */
    public TradingEvaluationManager getTradingEvaluationManager() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4364, new Class[0], TradingEvaluationManager.class);
        if (patchProxyResult.isSupported) {
            return (TradingEvaluationManager) patchProxyResult.result;
        }
        return TradingEvaluationManager.getInstance();
    }

    public CallTransferManager getCallTransferManager() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4365, new Class[0], CallTransferManager.class);
        if (patchProxyResult.isSupported) {
            return (CallTransferManager) patchProxyResult.result;
        }
        return CallTransferManager.getInstance();
    }

    public PopupViewManager getPopUpViewManager() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4366, new Class[0], PopupViewManager.class);
        if (patchProxyResult.isSupported) {
            return (PopupViewManager) patchProxyResult.result;
        }
        return PopupViewManager.getInstance();
    }

    /**
     * Reads BaseYMTApp's debug mode on every call instead of caching it.
     */
    public static boolean DEBUG() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4367, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        return BaseYMTApp.getInstance().isDebugMode();
    }

    /**
     * onUpdate posts to this handler, so onConfigUpdate runs on the handler's thread rather than
     * the watcher's calling thread.
     */
    public static Handler getHanler() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4368, new Class[0], Handler.class);
        if (patchProxyResult.isSupported) {
            return (Handler) patchProxyResult.result;
        }
        return BaseYMTApp.getInstance().getMainHandler();
    }

    /**
     * Creates the preferences object on the first call and returns that same object afterwards;
     * both the method lock and the class lock guard its creation.
     */
    public static synchronized YmtPluginPrefrences getPluginPrefrs() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4369, new Class[0], YmtPluginPrefrences.class);
        if (patchProxyResult.isSupported) {
            return (YmtPluginPrefrences) patchProxyResult.result;
        }
        if (pluginPrefrs == null) {
            synchronized (YmtPluginPrefrences.class) {
                if (pluginPrefrs == null) {
                    pluginPrefrs = new YmtPluginPrefrences();
                }
            }
        }
        return pluginPrefrs;
    }


    public ClientConfigManager getClientConfig() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4370, new Class[0], ClientConfigManager.class);
        if (patchProxyResult.isSupported) {
            return (ClientConfigManager) patchProxyResult.result;
        }
        return ClientConfigManager.getInstance();
    }

    /**
     * Being synchronized together with the isInited check means that concurrent callers, such as
     * the AsyncTask started in onCreate, configure the loader only once.
     */
    public synchronized void initImageLoader(Application app) {
        if (PatchProxy.proxy(new Object[]{app}, this, changeQuickRedirect, false, 4371, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.debug("初始化图片加载库配置");
        if (!ImageLoader.getInstance().isInited()) {
            // RGB_565 uses 2 bytes per pixel instead of the 4 used by ARGB_8888, halving bitmap
            // memory; EXACTLY makes decoding scale images down to the target size.
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                    .cacheOnDisk(true).displayer(new SimpleBitmapDisplayer()).bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.EXACTLY).build();

            // The memory cache limit is a fifth of MemoryManager.getFreeHeapSize() at setup time,
            // truncated to int; for example, 60,000,000 gives 12,000,000. The disk cache has no
            // size limit and sits in the imageCacheSubdir folder under the storage cache
            // directory.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(app)
                    .memoryCache(new UsingFreqLimitedMemoryCache((int) (MemoryManager.getFreeHeapSize() / 5)))
                    .diskCache(new UnlimitedDiskCache(new File(StorageManager.getInstance().getCacheDir(), ImageConstants.imageCacheSubdir)))
                    .defaultDisplayImageOptions(options).imageDownloader(new YMTImageDownloader(app)).build();
            // init is reached only inside the isInited check, so this method never reconfigures a
            // loader that is already set up.
            ImageLoader.getInstance().init(config);
        }
    }

    @EventInfo(value = "{'eventID':'install_apps','eventName':'安装了哪些应用','function':'应用包名','position':'','source':'','relatedID':'','selectType':'','page':'后台','owner':'jdoe'}")
    public void hasInstallApp(List<String> packages) {
        if (PatchProxy.proxy(new Object[]{packages}, this, changeQuickRedirect, false, 4372, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each installed package whose name appears in packages sends one install_apps event with
        // the name as the function value; packages must be non-null whenever any package is
        // installed.
        List<PackageInfo> packageInfoList = BaseYMTApp.getInstance().getPackageManager().getInstalledPackages(0);
        List<String> installPackages = new ArrayList<>();
        if (packageInfoList != null) {
            for (int i = 0; i < packageInfoList.size(); i++) {
                String pn = packageInfoList.get(i).packageName;
                if (packages.contains(pn)) {
                    StatServiceUtil.trackEvent("install_apps", "function", pn);
                }
            }
        }
    }

    @Override
    public void onUpdate(final String json_str) {
        if (PatchProxy.proxy(new Object[]{json_str}, this, changeQuickRedirect, false, 4373, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // json_str is captured as given and parsed later by YmtPluginApp$3, on the handler's
        // thread.
        getHanler().post(new YmtPluginApp$3(this, json_str));
    }
}
