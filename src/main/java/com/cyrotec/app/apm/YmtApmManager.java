/*
 * Sets up crash and performance monitoring at startup. initialize installs a crash handler on the
 * calling thread, configures and starts the CrashReport library, then starts the NBS agent, and
 * may set a hidden-API warning flag through reflection. Both libraries get the same user and build
 * tags (customer id, user id, version code and name) from providers on BaseYMTApp, so
 * BaseYMTApp.getInstance() must be set and its providers ready before initialize runs. Each method
 * first asks PatchProxy for a replacement and returns early when one handles the call.
 */
package com.cyrotec.app.apm;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.NBSAppAgent;
import com.tencent.bugly.crashreport.CrashReport;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.stat.CrashLogServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.PackageUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * apm相关初始化
 */
public class YmtApmManager {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; the integer passed with it
     * (10 to 14 here) tells the methods apart.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void initialize(String NBSAgentKey, String buglyKey) {
        // When the proxy reports the call as supported, none of the setup below runs.
        if (PatchProxy.proxy(new Object[]{NBSAgentKey, buglyKey}, null, changeQuickRedirect, true, 10, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The handler set here is per-thread, and under Java's rules it takes precedence over any
        // default handler for this thread.
        installCrashHandler();

        // CrashReport is configured and started before the NBS agent.
        initCrashReport(buglyKey);
        initNbsAgent(NBSAgentKey);

        if (PackageUtil.isHiddenApiFixNeeded()) {
            disableHiddenApiWarning();
        }
    }

    /**
     * 注册主线程的crash handler
     */
    private static void installCrashHandler() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the thread that called initialize gets MainCrashHandler; other threads keep
        // whatever handler they already have.
        Thread.currentThread().setUncaughtExceptionHandler(new MainCrashHandler());
    }

    private static void initNbsAgent(String key) {
        if (PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 12, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The key from initialize and the start option are passed unchanged, and the agent is
        // started against the application instance.
        NBSAppAgent.setLicenseKey(key).setRedirectHost("wkrd.tingyun.com").setStartOption(395).start(BaseYMTApp.getInstance());
        NBSAppAgent.setUserCrashMessage("customer_id", BaseYMTApp.getInstance().getUserInfoProvider().getCustomerId());
        NBSAppAgent.setUserCrashMessage("app_uid", BaseYMTApp.getInstance().getUserInfoProvider().getUserId());
        // Appending an empty string turns the int into text, so a version code of 120 becomes
        // "120".
        NBSAppAgent.setUserCrashMessage("build", BaseYMTApp.getInstance().getAppInfoProvider().getVersionCode() + "");
        NBSAppAgent.setUserCrashMessage("version", BaseYMTApp.getInstance().getAppInfoProvider().getVersionName());

        NBSAppAgent.setUserIdentifier(BaseYMTApp.getInstance().getUserInfoProvider().getUserId());
    }

    private static void initCrashReport(String APP_ID) {
        if (PatchProxy.proxy(new Object[]{APP_ID}, null, changeQuickRedirect, true, 13, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(BaseYMTApp.getInstance());
        // The reported channel comes from the user info provider, while the version suffix below
        // uses the app info provider's channel id.
        strategy.setAppChannel(BaseYMTApp.getInstance().getUserInfoProvider().getChannel());

        // Uploading is enabled only when the current process is the main process.
        strategy.setUploadProcess(BaseYMTApp.getInstance().getProcessInfoProvider().isMainProcess());
        String appVersion = null;
        final String flavor = BaseYMTApp.getInstance().getAppInfoProvider().getChannelId();

        try {
            PackageInfo packageInfo = BaseYMTApp.getInstance().getPackageManager().getPackageInfo(BaseYMTApp.getInstance().getPackageName(), 0);
            // For example, versionName "5.2.0" and flavor "beta" give "5.2.0.beta"; a null
            // versionName gives "null.beta".
            appVersion = packageInfo.versionName + "." + flavor;
        } catch (PackageManager.NameNotFoundException e) {
            // When the package lookup fails, appVersion stays null and null is passed to
            // setAppVersion.
            LocalLog.log(e, "com/ymt360/app/apm/YmtApmManager");
        }

        strategy.setAppVersion(appVersion);
        strategy.setEnableNativeCrashMonitor(true);
        // Runs when the library handles a crash. It logs the crash under a category picked from
        // crashType and returns extra data holding the current page name.
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{crashType, errorType, errorMessage, errorStack}, this, changeQuickRedirect, false, 15, new Class[]{int.class, String.class, String.class, String.class}, Map.class);
                if (proxyResult.isSupported) {
                    return (Map) proxyResult.result;
                }

                // Types 0, 2, 4 and 7 map to "crash_java", "crash_native", "anr" and
                // "exception_block"; any other type is not logged, but the map is still returned.
                switch (crashType) {
                    case 0:
                        CrashLogServiceUtil.logCrash("crash_java", errorType, errorMessage, errorStack);
                        break;
                    case 2:
                        CrashLogServiceUtil.logCrash("crash_native", errorType, errorMessage, errorStack);
                        break;
                    case 4:
                        CrashLogServiceUtil.logCrash("anr", errorType, errorMessage, errorStack);
                        break;
                    case 7:
                        CrashLogServiceUtil.logCrash("exception_block", errorType, errorMessage, errorStack);
                        break;
                }
                Map<String, String> extraData = new LinkedHashMap<>();
                // Any Throwable from getPageName is caught, so crash handling still returns a map,
                // which is then empty.
                try {
                    extraData.put("page_name", BaseYMTApp.getInstance().getPageName());
                } catch (Throwable throwable) {
                    LocalLog.log(throwable, "com/cyrotec/app/apm/YmtApmManager$1");
                    throwable.printStackTrace();
                }
                return extraData;
            }
        });


        // The debug flag comes from the application's isDebugMode.
        CrashReport.initCrashReport(BaseYMTApp.getInstance(), APP_ID, BaseYMTApp.getInstance().isDebugMode(), strategy);

        // User id and tags are set after initCrashReport, with the same keys used for the NBS
        // agent.
        CrashReport.setUserId(BaseYMTApp.getInstance().getUserInfoProvider().getUserId());
        CrashReport.putUserData(BaseYMTApp.getInstance(), "app_uid", BaseYMTApp.getInstance().getUserInfoProvider().getUserId());
        CrashReport.putUserData(BaseYMTApp.getInstance(), "customer_id", BaseYMTApp.getInstance().getUserInfoProvider().getCustomerId());
        CrashReport.putUserData(BaseYMTApp.getInstance(), "version", BaseYMTApp.getInstance().getAppInfoProvider().getVersionName());
        CrashReport.putUserData(BaseYMTApp.getInstance(), "build", BaseYMTApp.getInstance().getAppInfoProvider().getVersionCode() + "");
        CrashReport.setCrashFilter("/system/framework/arm/boot-framework.oat");
    }

    /**
     * 关闭启动时隐藏 API 访问的警告提示
     */
    private static void disableHiddenApiWarning() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The same condition is checked again here, and the reflection runs only on API level P
        // (28) or higher.
        if (PackageUtil.isHiddenApiFixNeeded() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                // A failure in this block is logged and does not stop the second block.
                Class<?> clazz = Class.forName("android.content.pm.PackageParser$Package");
                Constructor<?> constructor = clazz.getDeclaredConstructor(String.class);
                constructor.setAccessible(true);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/apm/YmtApmManager");
                e.printStackTrace();
            }
            try {
                Class<?> cls = Class.forName("android.app.ActivityThread");
                Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
                declaredMethod.setAccessible(true);
                // The static method is invoked with a null receiver and returns the current
                // ActivityThread, whose mHiddenApiWarningShown field is then set to true.
                Object activityThread = declaredMethod.invoke(null);
                Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
                mHiddenApiWarningShown.setAccessible(true);
                mHiddenApiWarningShown.setBoolean(activityThread, true);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/apm/YmtApmManager");
                e.printStackTrace();
            }
        }
    }
}
