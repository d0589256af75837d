/*
 * Loads a lazy plugin by preparing its native libraries. loadPluginAsync turns an APK file name
 * into a package name and queues loadPlugin on a shared executor. loadPlugin looks for
 * <package>.apk in the lazy plugin path, registers a native library folder with the app class
 * loader through SoLoaded, and then has CopySoBloc extract the libraries. A plugin that
 * PluginManager already reports as available is skipped both before it is queued and again on the
 * worker thread.
 */
package com.cyrotec.app.dynamicload.ymtinternal.core;

import android.content.Context;
import android.text.TextUtils;

import com.didiglobal.booster.instrument.ShadowExecutors;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.dynamicload.ymtinternal.Config;
import com.cyrotec.app.dynamicload.ymtinternal.utils.FileUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;
import java.util.concurrent.ExecutorService;

public class PluginLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared by all loadPluginAsync calls and created with a thread count of two.
     */
    static ExecutorService executor = ShadowExecutors.newOptimizedFixedThreadPool(2, "\u200bcom.ymt360.app.dynamicload.ymtinternal.core.PluginLoader");

    public static void loadPluginAsync(String pluginName) {
        if (PatchProxy.proxy(new Object[]{pluginName}, null, changeQuickRedirect, true, 221, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(pluginName)) {
            return;
        }
        // loadPlugin appends .apk to the name it receives, so the name passed on must be the bare
        // package name.
        String pluginPackageName = FileUtil.stripApkSuffix(pluginName);
        //插件已可用时不再加载
        if (PluginManager.getInstance().isCommonPluginAvailable(pluginPackageName)) {
            return;
        }
        // The call returns once the task is queued; the boolean from loadPlugin is dropped, and
        // failures reach only the logs.
        executor.execute(() -> {
            if (PatchProxy.proxy(new Object[]{pluginPackageName}, null, changeQuickRedirect, true, 223, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            loadPlugin(pluginPackageName);
        });
    }

    public static boolean loadPlugin(String pluginName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pluginName}, null, changeQuickRedirect, true, 222, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Checked again because the plugin may have become available while the task waited in the
        // queue.
        if (PluginManager.getInstance().isCommonPluginAvailable(pluginName)) {
            return true;
        }

        Context context = PluginHolder.getInstance().context;
        if (context == null) {
            return false;
        } else {
            try {
                // Example: package a.b with lazy path P gives P/a.b.apk.
                String pluginPath = PluginManager.getInstance().getLazyPluginPath() + "/" + pluginName + ".apk";
                //插件apk存在时注册so目录并解压so
                boolean exists = new File(pluginPath).exists();
                if (exists) {
                    String soDir = Config.getSoDirectory(context);
                    String soDir1 = soDir + File.separator + BaseYMTApp.getInstance().getDeviceInfoProvider().getCpuAbi();
                    // The native library path is registered before extraction, so the class loader
                    // looks in this folder. The folder name uses the value from
                    // getCpuAbi().
                    SoLoaded.installNativeLibraryPath(context.getClassLoader(), soDir1);
                    // Writes under soDir, split into armeabi or arm64-v8a folders. It throws
                    // InstallPluginException on failure, and the catch below turns that into
                    // false.
                    CopySoBloc.extractSoLibs(pluginName, pluginPath, soDir);
                    return true;
                } else {
                    return false;
                }
            } catch (Throwable th) {
                LocalLog.log(th, "com/ymt360/app/dynamicload/ymtinternal/core/PluginLoader");
                PluginManager.getInstance().getLogger().error("loadPlugin", "loadPlugin error path (" + pluginName + ".apk)" + th.getMessage());
            }
        }
        return false;
    }
}
