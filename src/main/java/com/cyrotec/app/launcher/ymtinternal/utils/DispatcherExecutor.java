/*
 * Provides two shared thread pools for background work, both built during static initialisation
 * and both taking threads from one factory. The fixed pool runs between two and five threads and
 * queues extra tasks without limit. Its idle threads, core ones included, exit after five seconds.
 * The cached pool starts with no threads and lets idle ones live sixty seconds. Tasks the fixed
 * pool rejects go to DispatcherRejectionHandler.
 */
package com.cyrotec.app.launcher.ymtinternal.utils;

import com.didiglobal.booster.instrument.ShadowThread;
import com.didiglobal.booster.instrument.ShadowThreadPoolExecutor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class DispatcherExecutor {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int MAX_CORE_POOL_SIZE = 5;
    private static final int CPU_COUNT_PLUS_ONE = Runtime.getRuntime().availableProcessors() + 1;
    /**
     * Core size is the processor count clamped to the range 2 to 5. With 8 processors, min(8, 5)
     * gives 5. With 1 processor, max(2, 1) gives 2.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT_PLUS_ONE - 1, MAX_CORE_POOL_SIZE));
    private static final int MAX_POOL_SIZE = CORE_POOL_SIZE;

    private static final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();
    private static final DefaultThreadFactory threadFactory = new DefaultThreadFactory();
    private static final RejectedExecutionHandler rejectionHandler = new DispatcherRejectionHandler();
    private static ThreadPoolExecutor executor = new ShadowThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 5, TimeUnit.SECONDS, taskQueue, threadFactory, rejectionHandler, "\u200bcom.ymt360.app.launcher.ymtinternal.utils.DispatcherExecutor", true);
    private static ExecutorService cachedExecutor;

    static {
        // Without this, core threads would stay alive indefinitely, because the five-second
        // keep-alive only applies to threads above the core size.
        executor.allowCoreThreadTimeOut(true);
        // A SynchronousQueue holds no tasks, so each execute either reuses an idle thread or
        // starts a new one, up to Integer.MAX_VALUE threads.
        cachedExecutor = new ShadowThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue(), threadFactory, "\u200bcom.ymt360.app.launcher.ymtinternal.utils.DispatcherExecutor", true);
    }

    public static ThreadPoolExecutor getExecutor() {
        return executor;
    }

    public static ExecutorService getCachedExecutor() {
        return cachedExecutor;
    }

    private static class DefaultThreadFactory implements ThreadFactory {

        public static ChangeQuickRedirect changeQuickRedirect;

        private static final AtomicInteger POOL_NUMBER = new AtomicInteger(1);
        private final ThreadGroup group;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;

        DefaultThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            // Only one factory is built, at the threadFactory field, so the prefix is always
            // YmtTaskPool-1-Thread-. Both pools share one counter, so their thread names end in
            // -1, -2 and so on across both pools.
            namePrefix = "YmtTaskPool-" + POOL_NUMBER.getAndIncrement() + "-Thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 784, new Class[]{Runnable.class}, Thread.class);
            if (result.isSupported) {
                return (Thread) result.result;
            }
            Thread thread = new ShadowThread(group, r, namePrefix + threadNumber.getAndIncrement(), 0, "\u200bcom.ymt360.app.launcher.ymtinternal.utils.DispatcherExecutor$DefaultThreadFactory");
            // A new thread takes its daemon flag and priority from the thread that creates it, so
            // both are reset to keep pool threads non-daemon at normal priority.
            if (thread.isDaemon())
                thread.setDaemon(false);
            if (thread.getPriority() != Thread.NORM_PRIORITY)
                thread.setPriority(Thread.NORM_PRIORITY);
            return thread;
        }
    }
}
