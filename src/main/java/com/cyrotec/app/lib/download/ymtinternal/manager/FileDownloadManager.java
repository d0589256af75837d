/*
 * Routes download tasks into a shared thread-pool wrapper. A task whose id is not live there gets
 * a new runnable, while a live id with isOverided set only hands over its listener. getInstance
 * lazily builds one process-wide manager with a five-thread pool, and init can resize it later.
 * Each execute and cancelTask also has a variant taking a caller-supplied ThreadPoolExecutor. That
 * variant keeps the tracking map shared but submits the runnable to, or removes it from, that
 * executor instead.
 */
package com.cyrotec.app.lib.download.ymtinternal.manager;

import com.cyrotec.app.lib.download.DownloadTask;
import com.cyrotec.app.lib.download.utils.LogUtils;
import com.cyrotec.app.lib.download.ymtinternal.FileDownloadRunnable;

import java.util.concurrent.ThreadPoolExecutor;

public class FileDownloadManager {
    /**
     * volatile is needed for the double-checked locking below, so another thread never sees a
     * partly constructed manager.
     */
    private static volatile FileDownloadManager instance;
    private final int DEFAULT_MAX_TREAD_NUM = 5;
    private FileDownloadThreadPool fileDownloadThreadPool;

    public FileDownloadManager() {
        fileDownloadThreadPool = new FileDownloadThreadPool(DEFAULT_MAX_TREAD_NUM);
    }

    public static FileDownloadManager getInstance() {
        // The unlocked check skips locking once the manager exists. The second check inside the
        // lock stops two threads that both saw null from building two managers.
        if (instance == null) {
            synchronized (FileDownloadManager.class) {
                if (instance == null) {
                    instance = new FileDownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Rebuilds the pool's executor with maxTreadNum threads, so it affects runnables already
     * submitted to the default executor.
     */
    public void init(int maxTreadNum) {
        fileDownloadThreadPool.setMaxNetworkThreadCount(maxTreadNum);
    }

    public void execute(DownloadTask task) {
        LogUtils.i("task prepare execute:" + task.getId());
        // An id counts as busy only while its runnable is tracked and still reports isExist. A
        // stale entry lets a fresh runnable start.
        if (!fileDownloadThreadPool.isInThreadPool(task.getId())) {
            LogUtils.i("task start not merge:" + task.getId());
            FileDownloadRunnable fileDownloadRunnable = new FileDownloadRunnable(
                    task,
                    task.getmAutoRetryTimes(),
                    task.getHeader(),
                    task.getmCallbackProgressMinIntervalMillis(),
                    task.getmCallbackProgressTimes(),
                    task.ismIsForceReDownload(),
                    task.ismIsWifiRequired()
            );
            LogUtils.i("task start execute:" + task.getId());
            fileDownloadThreadPool.execute(fileDownloadRunnable);
        } else {
            // A duplicate id without isOverided is dropped: nothing is queued and the running
            // download keeps its old listener.
            if (task.isOverided()) {
                LogUtils.i("task start merge:" + task.getId());
                fileDownloadThreadPool.mergeTask(task.getId(), task);
            }
        }
    }

    public void cancelTask(int taskId) {
        LogUtils.i("cancelTask:" + taskId);
        fileDownloadThreadPool.cancel(taskId);
    }

    /**
     * Same decision as execute(task), but the runnable is queued on threadPool. It is still
     * tracked in the shared map, so a later duplicate id is merged whichever executor runs it.
     */
    public void execute(DownloadTask task, ThreadPoolExecutor threadPool) {
        LogUtils.i("task prepare execute:" + task.getId());
        if (!fileDownloadThreadPool.isInThreadPool(task.getId())) {
            LogUtils.i("task start not merge:" + task.getId());
            FileDownloadRunnable fileDownloadRunnable = new FileDownloadRunnable(
                    task,
                    task.getmAutoRetryTimes(),
                    task.getHeader(),
                    task.getmCallbackProgressMinIntervalMillis(),
                    task.getmCallbackProgressTimes(),
                    task.ismIsForceReDownload(),
                    task.ismIsWifiRequired()
            );
            LogUtils.i("task start execute:" + task.getId());
            fileDownloadThreadPool.execute(fileDownloadRunnable, threadPool);
        } else {
            if (task.isOverided()) {
                LogUtils.i("task start merge:" + task.getId());
                fileDownloadThreadPool.mergeTask(task.getId(), task);
            }
        }
    }

    /**
     * threadPool should be the executor the task was queued on, because queue removal only looks
     * there.
     */
    public void cancelTask(int taskId, ThreadPoolExecutor threadPool) {
        LogUtils.i("cancelTask:" + taskId);
        fileDownloadThreadPool.cancel(taskId, threadPool);
    }
}
