package com.cyrotec.app.launcher.ymtinternal.utils;

import com.didiglobal.booster.instrument.ShadowExecutors;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class DispatcherRejectionHandler implements RejectedExecutionHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so only classes in this package create it.
     */
    DispatcherRejectionHandler() {
    }

    @Override
    public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
        if (PatchProxy.proxy(new Object[]{runnable, executor}, this, changeQuickRedirect, false, 783, new Class[]{Runnable.class, ThreadPoolExecutor.class}, Void.TYPE).isSupported) {
            return;
        }
        // Rejected tasks are handed to the executor from ShadowExecutors.newCachedThreadPool, not dropped or thrown.
        // For the main pool this happens only after shutdown or once Integer.MAX_VALUE tasks are
        // queued.
        ShadowExecutors.newCachedThreadPool("\u200bcom.ymt360.app.launcher.ymtinternal.utils.DispatcherExecutor$1").execute(runnable);
    }
}
