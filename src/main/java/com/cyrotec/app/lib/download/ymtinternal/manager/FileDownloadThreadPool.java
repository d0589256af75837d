/*
 * Tracks download runnables by id in a SparseArray and submits them to a ThreadPoolExecutor,
 * either its own or one the caller passes. execute marks a runnable pending, records it, then
 * queues it. cancel stops it, pulls it from the executor's queue and forgets it, and mergeTask
 * swaps the listener of a tracked runnable. checkNoExist prunes entries whose runnable no longer
 * reports isExist. It runs before each cancel, exactSize and getAllExactRunningDownloadIds, and
 * periodically inside execute(runnable).
 */
package com.cyrotec.app.lib.download.ymtinternal.manager;

import android.util.SparseArray;

import com.cyrotec.app.lib.download.DownloadTask;
import com.cyrotec.app.lib.download.manager.FileDownloadExecutors;
import com.cyrotec.app.lib.download.ymtinternal.FileDownloadRunnable;
import com.cyrotec.app.log.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

public class FileDownloadThreadPool {
    private final String THREAD_PREFIX = "Network";
    /**
     * Entries can outlive their runnable until pruned, which is why lookups also check isExist.
     */
    private SparseArray<FileDownloadRunnable> runnablePool = new SparseArray<>();

    private int mMaxThreadCount;
    private ThreadPoolExecutor mThreadPool;

    public FileDownloadThreadPool(int maxNetworkThreadCount) {
        this.mThreadPool = FileDownloadExecutors.newDefaultThreadPool(maxNetworkThreadCount, THREAD_PREFIX);
        this.mMaxThreadCount = maxNetworkThreadCount;
    }

    public synchronized boolean setMaxNetworkThreadCount(int maxNetworkThreadCount) {
        // shutdownNow interrupts running runnables and discards queued ones. Their map entries
        // stay until pruning drops those no longer reporting isExist.
        this.mThreadPool.shutdownNow();
        mThreadPool = FileDownloadExecutors.newDefaultThreadPool(maxNetworkThreadCount, THREAD_PREFIX);
        mMaxThreadCount = maxNetworkThreadCount;
        return true;
    }

    public void execute(FileDownloadRunnable runnable) {
        // onPending is called on the caller's thread before the runnable is recorded or queued.
        runnable.onPending();
        synchronized (this) {
            runnablePool.put(runnable.getId(), runnable);
        }

        mThreadPool.execute(runnable);
        // Periodically drop finished runnables from the pool
        if (mIgnoreCheckTimes >= 600) {
            checkNoExist();
            mIgnoreCheckTimes = 0;
        } else {
            mIgnoreCheckTimes++;
        }
    }

    private int mIgnoreCheckTimes = 0;

    public void cancel(int taskId) {
        // Pruning first means a runnable that no longer reports isExist is dropped without
        // cancelRunnable being called.
        checkNoExist();
        synchronized (this) {
            FileDownloadRunnable runnable = runnablePool.get(taskId);
            if (runnable != null) {
                runnable.cancelRunnable();
                // ThreadPoolExecutor.remove only takes the runnable out of the queue if it has not
                // started; a running one depends on cancelRunnable.
                mThreadPool.remove(runnable);
            }
            // Removing an unknown id does nothing, so cancelling it is harmless.
            runnablePool.remove(taskId);
        }
    }

    public void mergeTask(int taskId, DownloadTask newTask) {
        synchronized (this) {
            FileDownloadRunnable runnable = runnablePool.get(taskId);
            if (runnable != null) {
                // Only the listener is taken from newTask; its other settings are ignored.
                runnable.task.setListener(newTask.getmListener());
            }
        }
    }

    private synchronized void checkNoExist() {
        SparseArray<FileDownloadRunnable> newRunnablePool = new SparseArray<>();
        int key;
        FileDownloadRunnable value;
        // Copying the survivors into a new array avoids shifting indices while looping.
        for (int i = 0, size = runnablePool.size(); i < size; i++) {
            key = runnablePool.keyAt(i);
            value = runnablePool.get(key);
            if (value.isExist()) {
                newRunnablePool.put(key, value);
            }
        }
        runnablePool = newRunnablePool;
    }

    public boolean isInThreadPool(int id) {
        FileDownloadRunnable runnable = runnablePool.get(id);
        if (runnable != null && runnable.isExist()) {
            return true;
        }
        return false;
    }

    public synchronized int exactSize() {
        checkNoExist();
        return runnablePool.size();
    }

    public synchronized List<Integer> getAllExactRunningDownloadIds() {
        checkNoExist();
        List<Integer> ids = new ArrayList<>();
        for (int i = 0, size = runnablePool.size(); i < size; i++) {
            // Keys were stored from getId, so each value's id matches its key.
            ids.add(runnablePool.get(runnablePool.keyAt(i)).getId());
        }
        return ids;
    }

    /**
     * Unlike execute(runnable), this does not advance the prune counter. Entries added here are
     * pruned only by cancel or the size and id queries.
     */
    public void execute(FileDownloadRunnable runnable, ThreadPoolExecutor threadPool) {
        LogUtil.error("task execute>>" + runnable.getId());
        runnable.onPending();
        synchronized (this) {
            runnablePool.put(runnable.getId(), runnable);
        }
        threadPool.execute(runnable);
    }

    /**
     * Mirrors cancel(taskId) but removes the runnable from the given executor's queue instead of
     * the pool's own.
     */
    public void cancel(int taskId, ThreadPoolExecutor threadPool) {
        checkNoExist();
        synchronized (this) {
            FileDownloadRunnable runnable = runnablePool.get(taskId);
            if (runnable != null) {
                runnable.cancelRunnable();
                threadPool.remove(runnable);
            }
            runnablePool.remove(taskId);
        }
    }
}
