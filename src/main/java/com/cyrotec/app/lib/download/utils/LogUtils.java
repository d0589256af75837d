/*
 * Writes download-module log lines through the xlog Log class, all under the fixed tag
 * ymt_download: i for info and e for error.
 */
package com.cyrotec.app.lib.download.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mars.xlog.Log;

/**
 * 打印日志工具类
 */
public class LogUtils {
    private static final String TAG = "ymt_download";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void i(String msg) {
        // When a patch reports this call as supported, the patch runs in place of the body and
        // nothing is logged here.
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 804, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 805, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        Log.e(TAG, msg);
    }
}
