package com.cyrotec.app.apm;

import android.app.Activity;

import com.google.gson.Gson;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.log.codelog.Log;
import com.cyrotec.app.pd.tools.apiEntity.CrashHistoryEntity;
import com.cyrotec.app.persistence.FilePersistenceManager;
import com.cyrotec.app.persistence.FileStorageUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Crash handler of the main thread: writes the crash to the local log and as a record of the crash
 * list (the Java crash folder, a folder per day, a file per crash), then hands it to the process's
 * default handler (the crash report's), which ends the process.
 */
class MainCrashHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.errorTagged("crash_main", android.util.Log.getStackTraceString(throwable), "com/cyrotec/app/apm/MainCrashHandler");
        record(throwable);
        Thread.UncaughtExceptionHandler next = Thread.getDefaultUncaughtExceptionHandler();
        if (next != null && next != this) {
            next.uncaughtException(thread, throwable);
        }
    }

    /** The record that CrashListFragment reads: folder "y-M-d", file "H-m-s.txt", the crash as JSON. */
    private static void record(Throwable throwable) {
        CrashHistoryEntity entity = new CrashHistoryEntity();
        entity.crash_msg = throwable.toString();
        // The list splits the cause on "＄" and shows the lines of the app's own code.
        entity.crash_cause = android.util.Log.getStackTraceString(throwable).replace("\n", "＄");
        Activity current = BaseYMTApp.getInstance().getCurrentActivity();
        entity.current_page = current == null ? "" : current.getClass().getName();
        Date now = new Date();
        File file = new File(FilePersistenceManager.JAVA_CRASH_DIR + File.separator + new SimpleDateFormat("y-M-d", Locale.US).format(now),
                new SimpleDateFormat("H-m-s", Locale.US).format(now) + ".txt");
        FileStorageUtil.writeFile(file, new Gson().toJson(entity).getBytes(StandardCharsets.UTF_8));
    }
}
