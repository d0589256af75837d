/*
 * Thread factory handed out by APIDispatcher.newThreadFactory: each thread it builds runs the
 * given task as a ShadowThread with the stored name and daemon flag, unless PatchProxy supplies a
 * replacement thread.
 */
package com.cyrotec.app.internet.ymtinternal;

import com.didiglobal.booster.instrument.ShadowThread;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ThreadFactory;

public final class APIDispatcher$1 implements ThreadFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    final String threadName;    //线程名字
    final boolean daemon;   //控制线程的daemon变量

    APIDispatcher$1(String threadName, boolean daemon) {
        this.threadName = threadName;
        this.daemon = daemon;
    }

    @Override
    public Thread newThread(Runnable task) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 551,
                new Class[]{Runnable.class}, Thread.class);
        if (proxyResult.isSupported) {
            return (Thread) proxyResult.result;
        }
        Thread result = new ShadowThread(task, this.threadName, "\u200bcom.ymt360.app.internet.ymtinternal.APIDispatcher$1");
        // Set before returning, since the executor starts the thread later and setDaemon throws
        // IllegalThreadStateException on a started thread.
        result.setDaemon(this.daemon);
        return result;
    }
}
