/*
 * Decides whether to apply a hotfix patch. It skips the patch when the common plugin is enabled.
 * Otherwise it looks for patch.jar in the common plugin directory and, if the file exists, starts
 * a Robust PatchExecutor on its own thread. Any exception is logged and never reaches the caller.
 * Messages go through log under a single tag.
 */
package com.cyrotec.app.hotfix;

import com.didiglobal.booster.instrument.ShadowThread;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchExecutor;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.hotfix.ymtinternal.PatchManipulateImp;
import com.cyrotec.app.hotfix.ymtinternal.RobustCallBackImpl;
import com.cyrotec.app.log.codelog.Log;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;

public class YmtPatchManager {
    private static final String TAG = "YmtPatchManager";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void loadPatch() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 327, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // The plugin check comes first, so in that state the patch file is never looked up.
            if (PluginManager.getInstance().isCommonPluginEnabled()) {
                log("版本升级，不加载patch");
                return;
            }
            // Only the file's existence is tested, at the common plugin path plus separator plus
            // "patch.jar".
            if (new File(PluginManager.getInstance().getCommonPluginPath() + File.separator + "patch.jar").exists()) {
                log("加载patch");
                startPatchExecutor();
            } else {
                log("patch不存在，不加载patch");
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/hotfix/YmtPatchManager");
            log("patch加载异常");
            e.printStackTrace();
        }
    }

    public static void startPatchExecutor() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 328, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // PatchExecutor is a Robust thread that receives the app context and the two helper
        // objects. It is named through ShadowThread and started, so this method returns without
        // waiting for the patch to load.
        ShadowThread.setThreadName(new PatchExecutor(BaseYMTApp.getAppContext(), new PatchManipulateImp(), new RobustCallBackImpl()), "\u200bcom.ymt360.app.hotfix.YmtPatchManager").start();
    }

    private static void log(String str) {
        if (PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 329, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.infoTagged(TAG, str, "com/ymt360/app/hotfix/YmtPatchManager");
    }
}
