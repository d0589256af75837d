/*
 * Remembers in PluginDataHelper the CPU ABI the app last ran with; when a later start reports a
 * different ABI, it clears WebView's SharedPreferences and its GPUCache directory. getInstance
 * returns a lazily created singleton, and checkAbiChanged is the entry point.
 * PluginManager.initPlugins calls it after PluginDataHelper.init, and the check reads and writes
 * its stored value through that helper.
 */
package com.cyrotec.app.dynamicload;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.dynamicload.ymtinternal.core.PluginDataHelper;
import com.cyrotec.app.dynamicload.ymtinternal.utils.FileUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;

/**
 * 记录上次运行的abi，检测到abi变更后清除webview缓存
 */
public class CpuManager {

    /**
     * Key under which the last seen ABI is stored in PluginDataHelper.
     */
    private static final String LAST_ABI_KEY = "last_abi";
    private static final String WEBVIEW_PREFS_NAME = "WebViewChromiumPrefs";
    private static final String WEBVIEW_DIR_NAME = "app_webview";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String GPU_CACHE_DIR_NAME = "GPUCache";

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile CpuManager instance;

    public static CpuManager getInstance() {
        // If a patch supports this method, the proxy's result replaces the singleton lookup below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect,
                true, 154, new Class[0],
                CpuManager.class);
        if (proxyResult.isSupported) {
            return (CpuManager) proxyResult.result;
        }
        if (instance == null) {
            synchronized (CpuManager.class) {
                if (instance == null) {
                    instance = new CpuManager();
                }
            }
        }
        return instance;
    }


    public void checkAbiChanged(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect,
                false, 155, new Class[]{Context.class},
                Void.TYPE).isSupported) {
            return;
        }
        // An empty stored value means no ABI has been recorded yet, so the current one is saved
        // and nothing is cleared; when the stored value matches, nothing is written.
        String lastAbi = PluginDataHelper.getInstance().getString(LAST_ABI_KEY, "");
        String curAbi = BaseYMTApp.getInstance().getDeviceInfoProvider().getCpuAbi();
        if (!TextUtils.isEmpty(lastAbi)) {
            if (!lastAbi.equals(curAbi)) {
                PluginManager.getInstance().getLogger().info("CpuManager", "abi changed lastAbi：" + lastAbi + " curAbi：" + curAbi);
                // The cache is cleared before the new ABI is saved. clearWebViewCache catches its
                // own exceptions, so the save still runs when deletion fails, and the next start
                // sees no change.
                clearWebViewCache(context);
                PluginDataHelper.getInstance().putString2(LAST_ABI_KEY, curAbi);
            }
        } else {
            PluginDataHelper.getInstance().putString2(LAST_ABI_KEY, curAbi);
        }
    }

    /**
     * 清除webview的SharedPreferences和GPUCache目录，仅在Android 7.0及以上执行
     */
    private void clearWebViewCache(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect,
                false, 156, new Class[]{Context.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Context.getDataDir exists only from API 24 (N), so older devices skip clearing
        // altogether.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }
        try {

            // clear webview shared_prefs
            SharedPreferences.Editor editor = context.getSharedPreferences(WEBVIEW_PREFS_NAME, Context.MODE_PRIVATE).edit().clear();
            if (null != editor) {
                editor.apply();
            }

            // Resolves to the data directory plus app_webview/GPUCache, which is deleted together
            // with its contents.
            File gpuCache = new File(
                    context.getDataDir()
                            + File.separator
                            + WEBVIEW_DIR_NAME
                            + File.separator
                            + GPU_CACHE_DIR_NAME);

            FileUtil.deleteRecursively(gpuCache);

        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/dynamicload/CpuManager");
            e.printStackTrace();
        }
    }
}
