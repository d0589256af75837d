package com.cyrotec.app.log.trace;

import com.cyrotec.app.log.codelog.CodeLog;
import com.cyrotec.app.log.codelog.Log;

/**
 * Traces a program path: every entry goes to the local xlog under its tag with the owner class
 * path; warnings and errors are also reported as code-log entries. Arguments are (tag, message,
 * owner), (message, owner) or (message).
 */
public class Trace {
    private static final int DEBUG = 1, INFO = 2, WARN = 3, ERROR = 4;
    /** Set while a report is being built, so that a failing report does not trace itself again. */
    private static final ThreadLocal<Boolean> reporting = new ThreadLocal<>();

    private Trace() {
    }

    static void write(int level, String... args) {
        String tag = args.length > 2 ? args[0] : "trace";
        String message = args.length > 2 ? args[1] : args.length > 0 ? args[0] : "";
        String to = args.length > 1 ? args[args.length - 1] : "";
        switch (level) {
            case DEBUG:
                Log.debugTagged(tag, message, to);
                return;
            case INFO:
                Log.infoTagged(tag, message, to);
                return;
            case WARN:
                Log.warnTagged(tag, message, to);
                break;
            default:
                Log.errorTagged(tag, message, to);
                break;
        }
        if (reporting.get() != null) {
            return;
        }
        reporting.set(Boolean.TRUE);
        try {
            if (level == WARN) {
                CodeLog.warnTo(tag, message, to);
            } else {
                CodeLog.errorTo(tag, message, to);
            }
        } catch (Exception e) {
            android.util.Log.w("Trace", "report failed: " + e);
        } finally {
            reporting.remove();
        }
    }

    public static void debug(String... args) { write(DEBUG, args); }

    public static void info(String... args) { write(INFO, args); }

    public static void warn(String... args) { write(WARN, args); }

    public static void error(String... args) { write(ERROR, args); }
}
