/*
 * Routes network-layer log calls from APILoger into the app's logging. Plain level methods go to
 * Trace, tagged ones go to Log (with warnings and errors also written to logcat), and net messages
 * go to YMTNetLogUtil. Server errors and error codes become structured code-log entries of type
 * server_error, built by CodeLogBuilder with the API as path and a JSON payload; any Throwable
 * raised while building them is caught and only recorded locally. Every method first offers its
 * arguments to PatchProxy.
 */
package com.cyrotec.app.mass.manager.interfaces;

import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.log.APILoger;
import com.cyrotec.app.log.ali.LogLevel;
import com.cyrotec.app.log.codelog.CodeLogBuilder;
import com.cyrotec.app.log.codelog.Log;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.stat.ymtinternal.YMTNetLogUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class YMTAPILogger extends APILoger {
    /**
     * Static and shared by all instances; passed to each PatchProxy call below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void logError(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, this, changeQuickRedirect, false, 1307, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Trace.error(tag, message, "com/ymt360/app/mass/manager/interfaces/YMTAPILogger");
    }

    @Override
    public void logWarn(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, this, changeQuickRedirect, false, 1308, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Trace.warn(tag, message, "com/ymt360/app/mass/manager/interfaces/YMTAPILogger");
    }

    @Override
    public void logInfo(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, this, changeQuickRedirect, false, 1309, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Trace.info(tag, message, "com/ymt360/app/mass/manager/interfaces/YMTAPILogger");
    }

    @Override
    public void logDebug(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, this, changeQuickRedirect, false, 1310, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Trace.debug(tag, message, "com/ymt360/app/mass/manager/interfaces/YMTAPILogger");
    }

    @Override
    public void logErrorCompat(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, this, changeQuickRedirect, false, 1311, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Throwable is caught, not just Exception, so a failure while building or submitting
            // the entry never reaches the network code that reported the error.
            logServerError(tag, message);
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/mass/manager/interfaces/YMTAPILogger");
        }
    }

    /**
     * Submits an ERROR-level entry with the API as path and a JSON payload holding props as its
     * single string property; for example, props "timeout" produces a one-field payload with that
     * value.
     */
    private void logServerError(String api, String props) {
        if (PatchProxy.proxy(new Object[]{api, props}, this, changeQuickRedirect, false, 1312, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("defalut", props);
        new CodeLogBuilder(LogLevel.ERROR).setType("server_error").setPath(api).setPayload(data).submitFrom("com/ymt360/app/mass/manager/interfaces/YMTAPILogger");
    }

    private void logServerWarning(int code, String api, String props) {
        // code is boxed to fit the Object array, and Integer.TYPE tells PatchProxy that the
        // parameter is a primitive int.
        if (PatchProxy.proxy(new Object[]{new Integer(code), api, props}, this, changeQuickRedirect, false, 1313, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("defalut", props);
        // Logged at WARN level, with the code added as text through string concatenation: 404
        // becomes "404".
        new CodeLogBuilder(LogLevel.WARN).setType("server_error").setErrCode("" + code).setPath(api).setPayload(data).submitFrom("com/ymt360/app/mass/manager/interfaces/YMTAPILogger");
    }

    @Override
    public void logErrorCode(String tag, int code, String message) {
        if (PatchProxy.proxy(new Object[]{tag, new Integer(code), message}, this, changeQuickRedirect, false, 1314, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Written before the try block, so this line is logged even if building the warning entry
        // throws.
        LogUtil.info("server_error", message);
        try {
            // The argument order changes here: code comes first and tag is used as the API path.
            logServerWarning(code, tag, message);
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/mass/manager/interfaces/YMTAPILogger");
        }
    }

    @Override
    public void logNetMessage(String api, String message) {
        if (PatchProxy.proxy(new Object[]{api, message}, this, changeQuickRedirect, false, 1315, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes the API and message unchanged to the YMTNetLogUtil singleton.
        YMTNetLogUtil.getInstance().reportNetLog(api, message);
    }

    @Override
    public void logInfoTagged(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, this, changeQuickRedirect, false, 1316, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.infoTagged(tag, message, "com/ymt360/app/mass/manager/interfaces/YMTAPILogger");
    }

    @Override
    public void logWarnTagged(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, this, changeQuickRedirect, false, 1317, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.debugTagged(tag, message, "com/ymt360/app/mass/manager/interfaces/YMTAPILogger");
        // Also writes the message to logcat at warn priority under the same tag.
        android.util.Log.w(tag, message);
    }

    @Override
    public void logErrorTagged(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, this, changeQuickRedirect, false, 1318, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.errorTagged(tag, message, "com/ymt360/app/mass/manager/interfaces/YMTAPILogger");
        // Also writes the message to logcat at error priority under the same tag.
        android.util.Log.e(tag, message);
    }

    @Override
    public void logInfoSecondary(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, this, changeQuickRedirect, false, 1319, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Writes only to logcat at debug priority; nothing goes to Trace or Log.
        android.util.Log.d(tag, message);
    }

}
