package com.cyrotec.app.internet.ymtinternal;

import com.didiglobal.booster.instrument.ShadowThreadPoolExecutor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Policy on when async requests are executed.<p>为请求的调度策略
 * <p/>
 * <p>Each dispatcher uses an {@link ExecutorService} to run calls internally. If
 * you supply your own executor, it should be able to run {@linkplain
 * #getMaxRequests the configured maximum} calls concurrently.</p>
 */
public final class APIDispatcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Executes calls. Created lazily.
     */
    private ExecutorService executorService;

    /**
     * 准备执行的队列，该队列是一个逻辑队列，只做逻辑缓存使用<br/>
     * Ready async calls in the order they'll be run.
     */
    private final Deque<APIRunnable> pendingQueue = new ArrayDeque<>();

    /**
     * 已经执行的队列，该队列在线程池中执行<br/>
     * Running asynchronous calls.<p>正在运行的异步调用。
     */
    private final Deque<APIRunnable> runningQueue = new ArrayDeque<>();

    /**
     * Default limits are at most 20 calls running in total and at most 3 sharing one host. Both
     * setters reject values below 1.
     */
    private int maxRequests = 20;
    private int maxRequestsPerHost = 3;

    public APIDispatcher() {
    }

    /**
     * A supplied executor is used as-is and is never replaced by the lazy default. It has to
     * accept every call handed to it, because all limiting happens in this class.
     */
    public APIDispatcher(ExecutorService executorService) {
        this.executorService = executorService;
    }

    /**
     * 自定义的线程工厂
     */
    public static ThreadFactory newThreadFactory(final String threadName, final boolean daemon) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{threadName, new Byte(daemon ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 541, new Class[]{String.class, boolean.class}, ThreadFactory.class);
        if (result.isSupported) {
            return (ThreadFactory) result.result;
        }
        return new APIDispatcher$1(threadName, daemon);
    }

    /**
     * Lazy creation runs under the dispatcher lock, so concurrent first callers share a single
     * pool.
     */
    public synchronized ExecutorService getExecutorService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 542, new Class[0],
                ExecutorService.class);
        if (result.isSupported) {
            return (ExecutorService) result.result;
        }
        // The default pool has no core threads, no thread cap and a SynchronousQueue. Each execute
        // hands the call straight to an idle thread or starts a new one, and idle threads end
        // after 60 seconds. Concurrency is bounded only by maxRequests and maxRequestsPerHost.
        if (executorService == null) {
            executorService = new ShadowThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(), newThreadFactory("api Dispatcher", false),
                    "\u200bcom.ymt360.app.internet.ymtinternal.APIDispatcher", true);
        }
        return executorService;
    }

    /**
     * Maximum number of requests to execute concurrently. Above this requests queue in memory,
     * waiting for the running calls to complete.<p>并发执行的最大请求数. 超过此数的请求放入内存队列中，
     * 等待运行调用的完成.
     * <p>
     * <p>If more than {@code maxRequests} requests are in flight when this is invoked, those requests will remain in flight.
     */
    public synchronized int getMaxRequests() {
        return maxRequests;
    }

    /**
     * Raising the limit promotes waiting calls at once. Lowering it stops nothing already running;
     * the count drains down as calls finish.
     */
    public synchronized void setMaxRequests(int maxRequests) {
        if (PatchProxy.proxy(new Object[]{new Integer(maxRequests)}, this, changeQuickRedirect, false, 543,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (maxRequests < 1) {
            throw new IllegalArgumentException("max < 1: " + maxRequests);
        }
        this.maxRequests = maxRequests;
        promoteCalls();
    }

    /**
     * Maximum number of requests for each host to execute concurrently. This limit is independent of
     * the {@linkplain #setMaxRequests maximum number of requests}.<p>每个主机执行的最大并发请求数。这个限制独立于最大请求数。
     * <p>
     * <p>If more than {@code maxRequestsPerHost()} requests are in flight when this is invoked, those requests will remain in flight.
     */
    public synchronized int getMaxRequestsPerHost() {
        return maxRequestsPerHost;
    }

    public synchronized void setMaxRequestsPerHost(int maxRequestsPerHost) {
        if (PatchProxy.proxy(new Object[]{new Integer(maxRequestsPerHost)}, this, changeQuickRedirect, false, 544,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (maxRequestsPerHost < 1) {
            throw new IllegalArgumentException("max < 1: " + maxRequestsPerHost);
        }
        this.maxRequestsPerHost = maxRequestsPerHost;
        promoteCalls();
    }

    synchronized void enqueue(APIRunnable runnable) {   //入队方法
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 545,
                new Class[]{APIRunnable.class}, void.class).isSupported) {
            return;
        }
        /**
         * 进入该逻辑，满足条件：<br/>
         * （1）正在运行的线程队列中的数量小于maxRequests（20）个最大请求数       <br/>
         * （2）该任务运行请求的服务的主机目前已有的线程数 小于 maxRequestsPerHost（3个）每个主机最多并发请求数    <br/>
         */
        if (runningQueue.size() < maxRequests && runningCallsForHost(runnable) < maxRequestsPerHost) {
            // The call is added before execute, so runningCallsForHost counts it at once. finished
            // cannot remove it first because it needs this same lock. With the defaults, a fourth
            // call to a host that already has three running waits, even if only five calls are
            // running overall.
            runningQueue.add(runnable);      //添加到正在运行的线程队列里
            getExecutorService().execute(runnable);
        } else {
            pendingQueue.add(runnable);     //达到任务队列的最大上限（20）个线程，目前正在运行 或者该任务运行请求的服务的主机目前已有的线程数超过最大并发请求数3个，进入等待队列
        }
    }

    /**
     * Every call handed to the executor has to come back here once it ends. Until then it holds a
     * slot in both limits, and pending calls behind it may never start. Removing a runnable that
     * is not running changes nothing.
     */
    synchronized void finished(APIRunnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 546,
                new Class[]{APIRunnable.class}, void.class).isSupported) {
            return;
        }
        runningQueue.remove(runnable);      //从可执行的队列中删除该流程
        promoteCalls();     //如果等待队列里有任务，那么会通过这个函数来进行调度
    }

    /**
     * The caller must hold this dispatcher's lock; every caller here is synchronized. Pending
     * calls are tried in FIFO order. A call whose host is at its limit stays queued, and later
     * calls for other hosts may overtake it.
     */
    private void promoteCalls() {       //任务调度
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 547, new Class[0], void.class).isSupported) {
            return;
        }
        if (runningQueue.size() >= maxRequests) return; // Already running max capacity.
        if (pendingQueue.isEmpty()) return; // No ready calls to promote.

        for (Iterator<APIRunnable> i = pendingQueue.iterator(); i.hasNext(); ) {
            APIRunnable runnable = i.next();

            if (runningCallsForHost(runnable) < maxRequestsPerHost) {   //拿到每个主机上用来执行任务的线程的数量进行判断
                i.remove();
                runningQueue.add(runnable);
                getExecutorService().execute(runnable);     //执行这个任务
            }

            // Checked after each call, so the loop stops as soon as the total limit is reached
            // instead of scanning the rest.
            if (runningQueue.size() >= maxRequests) return; // Reached max capacity.
        }
    }

    /**
     * Returns the number of running calls that share a host with { APIRunnable}.<p>返回与｛APIRunnable｝共享主机的正在运行的调用数。
     */
    private int runningCallsForHost(APIRunnable runnable) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 548,
                new Class[]{APIRunnable.class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Linear scan of runningQueue. The method is not synchronized itself, so call it only with
        // the lock held. Hosts are compared with equals, so host() must not be null for any
        // running call.
        int result = 0;
        for (APIRunnable call : runningQueue) {
            if (call.host().equals(runnable.host()))
                result++;
        }
        return result;
    }

    /**
     * Returns the number of currently running calls.<p>返回当前运行的调用数。
     */
    public synchronized int getRunningCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 549, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return runningQueue.size();
    }

    /**
     * Returns the number of currently enqueued calls.<p>返回当前排队的调用数。
     */
    public synchronized int getQueuedCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 550, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return pendingQueue.size();
    }
}
