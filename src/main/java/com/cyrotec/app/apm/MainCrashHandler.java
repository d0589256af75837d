package com.cyrotec.app.apm;

import com.cyrotec.app.log.codelog.Log;

/**
 * Crash handler of the main thread: writes the crash to the local log, then hands it to the
 * process's default handler (the crash report's), which ends the process.
 */
class MainCrashHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.errorTagged("crash_main", android.util.Log.getStackTraceString(throwable), "com/cyrotec/app/apm/MainCrashHandler");
        Thread.UncaughtExceptionHandler next = Thread.getDefaultUncaughtExceptionHandler();
        if (next != null && next != this) {
            next.uncaughtException(thread, throwable);
        }
    }
}
