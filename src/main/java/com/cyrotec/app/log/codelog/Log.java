/*
 * Local logging wrappers over the Mars xlog Log API. They write to xlog only and never go through
 * CodeLogBuilder or the remote reporter. The eventId is passed as the xlog tag. The Tagged
 * variants prefix the message with the formatted owner in square brackets.
 */
package com.cyrotec.app.log.codelog;

import com.cyrotec.app.log.util.AliLogUtil;

public class Log {
    /**
     * Each level maps one to one onto the xlog call v, d, i, w, e or f, with the message passed
     * straight through.
     */
    public static void verbose(String eventId, String message) {
        com.tencent.mars.xlog.Log.v(eventId, message);
    }

    public static void debug(String eventId, String message) {
        com.tencent.mars.xlog.Log.d(eventId, message);
    }

    public static void info(String eventId, String message) {
        com.tencent.mars.xlog.Log.i(eventId, message);
    }

    public static void warn(String eventId, String message) {
        com.tencent.mars.xlog.Log.w(eventId, message);
    }

    public static void error(String eventId, String message) {
        com.tencent.mars.xlog.Log.e(eventId, message);
    }

    public static void fatal(String eventId, String message) {
        com.tencent.mars.xlog.Log.f(eventId, message);
    }

    public static void verboseTagged(String eventId, String message, String to) {
        // The message is passed as a %s argument, so any % characters in it print literally
        // instead of being read as format specifiers. If formatOwner(to) returns X and the message
        // is m, the line reads [X]m.
        com.tencent.mars.xlog.Log.v(eventId, "[%s]%s", AliLogUtil.formatOwner(to), message);
    }

    public static void debugTagged(String eventId, String message, String to) {
        com.tencent.mars.xlog.Log.d(eventId, "[%s]%s", AliLogUtil.formatOwner(to), message);
    }

    public static void infoTagged(String eventId, String message, String to) {
        com.tencent.mars.xlog.Log.i(eventId, "[%s]%s", AliLogUtil.formatOwner(to), message);
    }

    public static void warnTagged(String eventId, String message, String to) {
        com.tencent.mars.xlog.Log.w(eventId, "[%s]%s", AliLogUtil.formatOwner(to), message);
    }

    public static void errorTagged(String eventId, String message, String to) {
        com.tencent.mars.xlog.Log.e(eventId, "[%s]%s", AliLogUtil.formatOwner(to), message);
    }

    public static void fatalTagged(String eventId, String message, String to) {
        com.tencent.mars.xlog.Log.f(eventId, "[%s]%s", AliLogUtil.formatOwner(to), message);
    }
}
