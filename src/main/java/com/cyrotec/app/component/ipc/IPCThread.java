/*
 * Connects to an app package's IPC caller off the main thread. connectAsync queues a new IPCThread
 * on a shared pool, and its run asks IPC.getCaller for that package. When a caller comes back, run
 * posts InternalUtils.toastComponentLoaded to the main looper. Each method and callback first asks
 * the patch proxy, and returns early when a hot patch handles the call.
 */
package com.cyrotec.app.component.ipc;

import android.os.Handler;
import android.os.Looper;

import com.didiglobal.booster.instrument.ShadowThread;
import com.didiglobal.booster.instrument.ShadowThreadPoolExecutor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.component.ymtinternel.InternalUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * IPCThread
 */

public class IPCThread implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever pool thread
     * posts them.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper()); // main-thread handler

    private final static ThreadFactory threadFactory = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 102, new Class[]{Runnable.class}, Thread.class);
            if (patchProxyResult.isSupported) {
                return (Thread) patchProxyResult.result;
            }
            Thread thread = new ShadowThread(runnable, "\u200bcom.ymt360.app.component.ipc.IPCThread$1"); //ipc connect thread
            // The id is only known once the thread exists, so the name is set afterwards; for id
            // 42 the base name "ipc_thread42" is passed through ShadowThread.makeThreadName.
            thread.setName(ShadowThread.makeThreadName("ipc_thread" + thread.getId(), "\u200bcom.ymt360.app.component.ipc.IPCThread$1"));

            return thread;
        }
    };

    /**
     * With a SynchronousQueue nothing is buffered: each task goes straight to an idle thread or to
     * a new one, up to Integer.MAX_VALUE threads. Two core threads stay, and extra threads end
     * after 60 seconds idle.
     */
    private final static ExecutorService executor = new ShadowThreadPoolExecutor(2, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), threadFactory, "\u200bcom.ymt360.app.component.ipc.IPCThread", true);

    final String appPackage;

    private IPCThread(String appPackage) {
        this.appPackage = appPackage;
    }

    /**
     * 异步连接ipc的caller到内存
     *
     * @param appPackage
     */

    public static void connectAsync(String appPackage) {
        if (PatchProxy.proxy(new Object[]{appPackage}, null, changeQuickRedirect, true, 100, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        executor.execute(new IPCThread(appPackage));
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // connectAsync does not check its argument, so a null package is dropped here without
        // calling IPC.
        if (appPackage == null) {
            return;
        }

        // The main-thread call is posted only when a caller is found; a null caller ends the task
        // silently.
        if (IPC.getCaller(appPackage) != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 103, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    InternalUtils.toastComponentLoaded(IPCThread.this.appPackage);
                }
            });
        }
    }
}
