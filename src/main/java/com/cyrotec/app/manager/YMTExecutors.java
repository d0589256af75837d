package com.cyrotec.app.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's shared background executors: a growing pool for independent work and a single queue that runs
 * its tasks one after another in order.
 */
public class YMTExecutors {
    private static final ExecutorService newThreadExecutor = Executors.newCachedThreadPool(factory("ymt-new-thread"));
    private static final ExecutorService queueExecutor = Executors.newSingleThreadExecutor(factory("ymt-queue"));

    private static ThreadFactory factory(final String prefix) {
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, prefix + "-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        };
    }

    public static ExecutorService getNewThreadExecutor() {
        return newThreadExecutor;
    }

    public static ExecutorService getQueueExecutor() {
        return queueExecutor;
    }
}
