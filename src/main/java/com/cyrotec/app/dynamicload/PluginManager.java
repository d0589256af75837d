/*
 * Front for the plugin system: it sets up shared state, starts loading, and forwards queries to
 * CommonPluginManager, LazyPluginManager and PluginHolder. Callers use two steps. initPlugins
 * prepares PluginHolder, PluginDataHelper, the ABI check and the plugin directories; then
 * startPlugins, in the main process only, installs the listener and logger and loads plugins.
 * checkPluginHolderReady throws when PluginHolder has no context, and the logger held here reaches
 * other classes, such as CpuManager, through getLogger.
 */
package com.cyrotec.app.dynamicload;

import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.dynamicload.entity.HotfixInfo;
import com.cyrotec.app.dynamicload.entity.LazyPlugin;
import com.cyrotec.app.dynamicload.entity.PluginSetInfo;
import com.cyrotec.app.dynamicload.interfaces.PluginEventListener;
import com.cyrotec.app.dynamicload.log.DefaultLogger;
import com.cyrotec.app.dynamicload.log.Logger;
import com.cyrotec.app.dynamicload.ymtinternal.CommonPluginManager;
import com.cyrotec.app.dynamicload.ymtinternal.LazyPluginManager;
import com.cyrotec.app.dynamicload.ymtinternal.core.PluginDataHelper;
import com.cyrotec.app.dynamicload.ymtinternal.core.PluginHolder;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;
import java.util.Map;

public class PluginManager {

    public final static String PLUGIN_SET_VERSION_CHANGE = "plugin_set_version_change";
    /**
     * volatile for the double-checked locking in getInstance.
     */
    private static volatile PluginManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until startPlugins or setEventListener supplies one.
     */
    private PluginEventListener eventListener;

    /**
     * Starts as a DefaultLogger, so logging during initPlugins and the ABI check works before
     * startPlugins replaces it.
     */
    private Logger logger = new DefaultLogger();

    private PluginManager() {

    }

    public static PluginManager getInstance() {
        // If a patch supports this method, the proxy's result is returned in place of the shared
        // instance.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect,
                true, 157, new Class[0],
                PluginManager.class);
        if (proxyResult.isSupported) {
            return (PluginManager) proxyResult.result;
        }

        if (instance == null) {
            synchronized (PluginManager.class) {
                if (instance == null) {
                    instance = new PluginManager();
                }
            }
        }
        return instance;
    }

    /**
     * step 1 初始化插件环境
     */
    public void initPlugins() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 158, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        getLogger().debug("plugin init", BaseYMTApp.getInstance().getBaseContext() + ">>" + BaseYMTApp.getInstance().getConfigProvider().isDebug() + ">>" + BaseYMTApp.getInstance().getAppInfoProvider().getVersionName());
        // PluginHolder is initialised first, with the app, SDK level, the string "plugin" and the
        // version code. PluginDataHelper follows, because CpuManager's ABI check reads and writes
        // through it.
        PluginHolder.getInstance().init(BaseYMTApp.getInstance(), android.os.Build.VERSION.SDK_INT, "plugin", BaseYMTApp.getInstance().getAppInfoProvider().getVersionCode());
        PluginDataHelper.init(BaseYMTApp.getInstance());
        CpuManager.getInstance().checkAbiChanged(BaseYMTApp.getInstance());
        CommonPluginManager.getInstance().init();
        LazyPluginManager.getInstance().initPluginDir();
    }


    /**
     * step 2 启动插件，加载插件和版本更新，仅在主进程执行
     */
    public void startPlugins(PluginEventListener eventListener, Logger logger) {
        if (PatchProxy.proxy(new Object[]{eventListener, logger}, this, changeQuickRedirect,
                false, 159, new Class[]{PluginEventListener.class, Logger.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Other processes return here, so their listener and logger stay as they were.
        if (!BaseYMTApp.getInstance().getProcessInfoProvider().isMainProcess()) {
            return;
        }

        // getInstance() is this same singleton, so these calls set this object's own fields.
        getInstance().setEventListener(eventListener);
        getInstance().setLogger(logger);
        checkPluginHolderReady();
    }


    /**
     * 检查是否初始化完成，然后处理版本变更并加载插件
     */
    private void checkPluginHolderReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 160, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Fails fast with NullPointerException while PluginHolder's context is still null, before
        // any version handling or loading starts.
        if (PluginHolder.getInstance().context == null) {
            throw new NullPointerException("PluginManager prepare after call init");
        }
        CommonPluginManager.getInstance().handleVersionChange();
        LazyPluginManager.getInstance().loadAllPlugins();
    }


    public Logger getLogger() {
        return logger;
    }

    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    public PluginSetInfo getPluginSetInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 161, new Class[0],
                PluginSetInfo.class);
        if (proxyResult.isSupported) {
            return (PluginSetInfo) proxyResult.result;
        }
        return CommonPluginManager.getInstance().getPluginSetInfo();
    }


    public PluginEventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(PluginEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * True when CommonPluginManager.containsPlugin reports this name; isPluginLoaded below asks
     * isPluginAvailable instead.
     */
    public boolean isCommonPluginAvailable(String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect,
                false, 162, new Class[]{String.class},
                Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return CommonPluginManager.getInstance().containsPlugin(name);
    }

    public boolean isPluginLoaded(String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect,
                false, 163, new Class[]{String.class},
                Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return CommonPluginManager.getInstance().isPluginAvailable(name);
    }


    /**
     * Deletes the lazy plugin directory through LazyPluginManager; this method does not recreate
     * it.
     */
    public void refreshLazyPlugins() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 164, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        LazyPluginManager.getInstance().deletePluginDir();
    }


    public Map<String, Integer> getLazyPluginVersions() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 165, new Class[0],
                Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        return LazyPluginManager.getInstance().getVersionCodes();
    }

    public void addLazyPlugin(LazyPlugin plugin) {
        if (PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect,
                false, 166, new Class[]{LazyPlugin.class},
                Void.TYPE).isSupported) {
            return;
        }
        LazyPluginManager.getInstance().addPlugin(plugin);
    }


    /**
     * Returns PluginHolder's pluginDir field as is.
     */
    public String getPluginPath() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 167, new Class[0],
                String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return PluginHolder.getInstance().pluginDir;
    }


    public String getLazyPluginPath() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 168, new Class[0],
                String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return LazyPluginManager.getInstance().getPluginDir();
    }


    /**
     * Returns CommonPluginManager.needUpdate(), so the answer follows that update check.
     */
    public boolean isCommonPluginEnabled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 169, new Class[0],
                Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return CommonPluginManager.getInstance().needUpdate();
    }

    /**
     * Creates className by reflection through Class.forName, which uses this class's loader, and
     * the public no-argument constructor. Returns null after logging when the class is missing,
     * cannot be instantiated, or is not a Fragment.
     */
    public Fragment createFragment(String removePluginName, String className) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{removePluginName, className}, this,
                changeQuickRedirect, false, 170, new Class[]{String.class, String.class},
                Fragment.class);
        if (proxyResult.isSupported) {
            return (Fragment) proxyResult.result;
        }
        Fragment fragment = null;
        try {
            fragment = (Fragment) Class.forName(className).newInstance();
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/dynamicload/PluginManager");
            e.printStackTrace();
        }
        return fragment;
    }


    public String getCommonPluginPath() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 171, new Class[0],
                String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return CommonPluginManager.getInstance().getCommonPluginDir();
    }

    /**
     * Synchronized on this manager, like applyHotfix, so reading hotfix info and applying a hotfix
     * through this front never overlap.
     */
    public synchronized HotfixInfo parseHotfixInfo(File hotfixInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{hotfixInfo}, this, changeQuickRedirect,
                false, 172, new Class[]{File.class},
                HotfixInfo.class);
        if (proxyResult.isSupported) {
            return (HotfixInfo) proxyResult.result;
        }
        return CommonPluginManager.getInstance().readHotfixInfo(hotfixInfo);
    }

    /**
     * Applies the parsed hotfix through CommonPluginManager while holding the same lock as
     * parseHotfixInfo.
     */
    public synchronized void applyHotfix(HotfixInfo hotfixInfo) {
        if (PatchProxy.proxy(new Object[]{hotfixInfo}, this, changeQuickRedirect,
                false, 173, new Class[]{HotfixInfo.class},
                Void.TYPE).isSupported) {
            return;
        }
        CommonPluginManager.getInstance().applyHotfix(hotfixInfo);
    }
}
