/*
 * Sends log messages to Android's Log at the matching priority: info, error, warn and debug pass
 * tag and message to Log.i, Log.e, Log.w and Log.d. Each of these methods first asks Robust's
 * PatchProxy whether a patch is installed for it. If one is, the patched code runs and the method
 * returns at once. A Throwable thrown while logging is recorded through LocalLog and printed
 * rather than rethrown.
 */
package com.cyrotec.app.dynamicload.log;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class DefaultLogger implements Logger {
    /**
     * Holds the redirect that a Robust patch installs. While it is null, each PatchProxy.proxy
     * call reports unsupported and the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void info(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 174, new Class[]{String.class, String.class}, Void.TYPE).isSupported)
            return;
        // The catch stops a failure inside Log from reaching the caller of the logger.
        try {
            Log.i(tag, msg);
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/dynamicload/log/DefaultLogger");
            e.printStackTrace();
        }
    }

    @Override
    public void error(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 175, new Class[]{String.class, String.class}, Void.TYPE).isSupported)
            return;
        try {
            Log.e(tag, msg);
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/dynamicload/log/DefaultLogger");
            e.printStackTrace();
        }
    }

    @Override
    public void warn(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 176, new Class[]{String.class, String.class}, Void.TYPE).isSupported)
            return;
        try {
            Log.w(tag, msg);
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/dynamicload/log/DefaultLogger");
            e.printStackTrace();
        }
    }

    @Override
    public void verbose(String tag, String msg) {

    }

    @Override
    public void debug(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 177, new Class[]{String.class, String.class}, Void.TYPE).isSupported)
            return;
        try {
            Log.d(tag, msg);
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/dynamicload/log/DefaultLogger");
            e.printStackTrace();
        }
    }
}
