/*
 * Static entry points that build one remote log record per call through CodeLogBuilder and hand it
 * to the reporter held by CodeLogManager. Each call creates a fresh builder, so no state is shared
 * between records. The plain level methods stamp a fixed owner path, while the To variants take
 * the owner path from the caller.
 */
package com.cyrotec.app.log.codelog;

import com.cyrotec.app.log.ali.LogLevel;

public class CodeLog {
    public static void info(String eventId, String message) {
        new CodeLogBuilder(LogLevel.INFO).setEventId(eventId).setMessage(message).submitFrom("com/ymt360/app/log/codelog/CodeLog");
    }

    public static void warn(String eventId, String message) {
        new CodeLogBuilder(LogLevel.WARN).setEventId(eventId).setMessage(message).submitFrom("com/ymt360/app/log/codelog/CodeLog");
    }

    public static void error(String eventId, String message) {
        new CodeLogBuilder(LogLevel.ERROR).setEventId(eventId).setMessage(message).submitFrom("com/ymt360/app/log/codelog/CodeLog");
    }

    public static void fatal(String eventId, String message) {
        new CodeLogBuilder(LogLevel.FATAL).setEventId(eventId).setMessage(message).submitFrom("com/ymt360/app/log/codelog/CodeLog");
    }

    /**
     * Same as info, except the owner comes from the caller; submitFrom formats the to value before
     * writing it as the owner.
     */
    public static void infoTo(String eventId, String message, String to) {
        new CodeLogBuilder(LogLevel.INFO).setEventId(eventId).setMessage(message).submitFrom(to);
    }

    public static void warnTo(String eventId, String message, String to) {
        new CodeLogBuilder(LogLevel.WARN).setEventId(eventId).setMessage(message).submitFrom(to);
    }

    public static void errorTo(String eventId, String message, String to) {
        new CodeLogBuilder(LogLevel.ERROR).setEventId(eventId).setMessage(message).submitFrom(to);
    }

    public static void fatalTo(String eventId, String message, String to) {
        new CodeLogBuilder(LogLevel.FATAL).setEventId(eventId).setMessage(message).submitFrom(to);
    }

    /**
     * Only Exception instances are recorded. Any other Throwable, such as an Error, falls through
     * and nothing is sent.
     */
    public static void logException(Throwable e, String to) {
        if (e instanceof Exception) {
            Exception ee = (Exception) e;
            // The event id is fixed and the record is sent at WARN level. The type is the simple
            // class name, the brief is getMessage (which may be null) and the stack is the full
            // trace text from android.util.Log.
            new CodeLogBuilder(LogLevel.WARN).setEventId("throwable").setType(ee.getClass().getSimpleName()).setBrief(ee.getMessage()).setStack(android.util.Log.getStackTraceString(ee)).submitFrom(to);
        }
    }
}
