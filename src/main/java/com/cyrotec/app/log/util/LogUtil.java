package com.cyrotec.app.log.util;

import android.util.Log;

/**
 * Developer log to logcat. With two or more parts the first one is the tag, the rest the message;
 * a single part is written under the tag "ymt".
 */
public class LogUtil {
    private static final String TAG = "ymt";

    private LogUtil() {
    }

    static void write(int priority, Object... parts) {
        if (parts == null || parts.length == 0) {
            return;
        }
        String tag = parts.length > 1 ? String.valueOf(parts[0]) : TAG;
        StringBuilder msg = new StringBuilder();
        for (int i = parts.length > 1 ? 1 : 0; i < parts.length; i++) {
            if (msg.length() > 0) {
                msg.append(' ');
            }
            msg.append(parts[i]);
        }
        Log.println(priority, tag, msg.toString());
    }

    public static void debug(Object... parts) { write(Log.DEBUG, parts); }

    public static void info(Object... parts) { write(Log.INFO, parts); }

    public static void error(Object... parts) { write(Log.ERROR, parts); }

    /** Logs the message with the stack of the caller. */
    public static void printTrace(Object... parts) {
        write(Log.DEBUG, parts);
        Log.d(TAG, Log.getStackTraceString(new Throwable()));
    }
}
