/*
 * Builds the pools that run download work. Each pool has its own thread name prefix, and its
 * threads do not keep the JVM running.
 */
package com.cyrotec.app.lib.download.manager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread pools for downloads: a fixed number of named threads that time out when idle.
 */
public class FileDownloadExecutors {

    public static ThreadPoolExecutor newDefaultThreadPool(int nThreads, String prefix) {
        // Core and maximum size are both nThreads and the queue is unbounded. Extra work waits in
        // the queue and is never rejected for lack of room.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(nThreads, nThreads, 15L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory(prefix));
        // Even core threads end after 15 idle seconds, so an unused pool shrinks to no threads.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    static class NamedThreadFactory implements ThreadFactory {
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;

        NamedThreadFactory(String prefix) {
            this.namePrefix = "FileDownload-" + prefix + "-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // With prefix "apk" the threads are named FileDownload-apk-1, FileDownload-apk-2 and
            // so on.
            Thread t = new Thread(r, namePrefix + threadNumber.getAndIncrement());
            t.setDaemon(true);
            return t;
        }
    }
}
