/*
 * Points the xlog writer at a file named for the current day under the build tag's log folder,
 * then schedules itself to run again at the next local midnight, so each day's lines go to a new
 * file. Storage is the default MMKV instance.
 */
package com.cyrotec.app.log.locallog;

import com.cyrotec.app.application.BaseYMTApp;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The local log: xlog lines of each day go to BUILD_TAG/log/app_yyyyMMdd.xlog, from where the log
 * upload takes them; the upload keeps its offsets in getStorage().
 */
public class LocalLogManager {
    private static final LocalLogManager instance = new LocalLogManager();
    private Timer dayTimer;
    private TimerTask dayTask;

    public static LocalLogManager getInstance() {
        return instance;
    }

    public void init() {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        File dir = new File(BaseYMTApp.getInstance().getBuildTag(), "log");
        com.tencent.mars.xlog.Log.setLogFile(new File(dir, "app_" + day + ".xlog"));
        // Next local midnight is tomorrow's date with the time fields cleared. For example, a call
        // at 14:30 on the 5th schedules the rerun for 00:00 on the 6th.
        Calendar next = Calendar.getInstance();
        next.add(Calendar.DAY_OF_MONTH, 1);
        next.set(Calendar.HOUR_OF_DAY, 0);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        synchronized (this) {
            if (dayTimer == null) {
                dayTimer = new Timer("locallog-day", true);
            }
            // Cancelling the earlier task leaves one pending rollover when init is called again.
            // The timer thread is a daemon, so it does not keep the process alive.
            if (dayTask != null) {
                dayTask.cancel();
            }
            dayTask = new TimerTask() {
                @Override
                public void run() {
                    init();
                }
            };
            dayTimer.schedule(dayTask, next.getTime());
        }
    }

    public MMKV getStorage() {
        return MMKV.defaultMMKV();
    }
}
