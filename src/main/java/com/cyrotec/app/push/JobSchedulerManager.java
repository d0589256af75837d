/*
 * Keeps one shared instance whose start schedules a periodic job for AliveJobService that needs
 * some network connection.
 */
package com.cyrotec.app.push;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.cyrotec.app.push.service.AliveJobService;

/**
 * Schedules AliveJobService to run periodically, so the main and push processes are restarted
 * when one of them is gone.
 */
public class JobSchedulerManager {
    private static final int JOB_ID = 360;
    /**
     * 15 × 60 × 1000 = 900,000 ms, a 15-minute period.
     */
    private static final long PERIOD_MILLIS = 15 * 60 * 1000L;
    private static JobSchedulerManager instance;
    private final Context context;

    private JobSchedulerManager(Context context) {
        // Holds the application context where one exists, since the singleton lives in a static
        // field and would otherwise keep an activity alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized JobSchedulerManager getInstance(Context context) {
        if (instance == null) {
            instance = new JobSchedulerManager(context);
        }
        return instance;
    }

    public void start() {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null) {
            return;
        }
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, AliveJobService.class))
                .setPeriodic(PERIOD_MILLIS)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build();
        // Scheduling with the same job id replaces the earlier job, so repeated start calls still
        // leave one job.
        scheduler.schedule(job);
    }
}
