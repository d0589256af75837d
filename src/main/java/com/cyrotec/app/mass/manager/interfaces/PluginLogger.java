/*
 * Extends the dynamic-load DefaultLogger so that plugin log calls also reach the app's own logs.
 * Each level runs the inherited behaviour first, then forwards the tag and message to Log, LogUtil
 * or Trace with this class's path as the source. In every method except debug, an Exception thrown
 * while logging is caught and recorded through LocalLog, so it does not propagate into plugin
 * code.
 */
package com.cyrotec.app.mass.manager.interfaces;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.dynamicload.log.DefaultLogger;
import com.cyrotec.app.log.codelog.Log;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class PluginLogger extends DefaultLogger {
    /**
     * Static and checked through PatchProxy at the start of every override.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void info(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 1302, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only Exception is caught, so an Error still propagates to the caller.
        try {
            // super runs first; if it throws, the app-log calls after it in the block are skipped.
            super.info(tag, msg);
            Log.infoTagged(tag, msg, "com/ymt360/app/mass/manager/interfaces/PluginLogger");
            // The tag and message are joined with no separator: tag "Loader" and message "ready"
            // become "Loaderready".
            LogUtil.info(tag + msg);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/manager/interfaces/PluginLogger");
            e.printStackTrace();
        }
    }

    @Override
    public void error(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 1303, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            super.error(tag, msg);
            Log.errorTagged(tag, msg, "com/ymt360/app/mass/manager/interfaces/PluginLogger");
            Trace.error(tag, msg, "com/ymt360/app/mass/manager/interfaces/PluginLogger");
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/manager/interfaces/PluginLogger");
            e.printStackTrace();
        }
    }

    @Override
    public void warn(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 1304, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            super.warn(tag, msg);
            Log.debugTagged(tag, msg, "com/ymt360/app/mass/manager/interfaces/PluginLogger");
            Trace.info(tag, msg, "com/ymt360/app/mass/manager/interfaces/PluginLogger");
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/manager/interfaces/PluginLogger");
            e.printStackTrace();
        }
    }

    @Override
    public void debug(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 1305, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the inherited behaviour runs here, with no try block, so an exception from it
        // reaches the caller.
        super.debug(tag, msg);
    }

    @Override
    public void verbose(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 1306, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            super.verbose(tag, msg);
            Log.infoTagged(tag, msg, "com/ymt360/app/mass/manager/interfaces/PluginLogger");
            LogUtil.info(tag + msg);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/manager/interfaces/PluginLogger");
            e.printStackTrace();
        }
    }

}
