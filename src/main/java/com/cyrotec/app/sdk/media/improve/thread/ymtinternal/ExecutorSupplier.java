/*
 * Supplies a single background Executor and a main-thread Executor through IExecutor. Both are
 * created once in the constructor and the same instances are returned on every call, so all
 * callers of one supplier share them.
 */
package com.cyrotec.app.sdk.media.improve.thread.ymtinternal;

import com.didiglobal.booster.instrument.ShadowExecutors;
import com.meituan.robust.ChangeQuickRedirect;
import com.cyrotec.app.sdk.media.improve.thread.IExecutor;

import java.util.concurrent.Executor;

public class ExecutorSupplier implements IExecutor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Executor backgroundExecutor;
    private final Executor mainThreadExecutor;

    public ExecutorSupplier() {
        // With a single-thread executor, background tasks run one at a time in the order they are
        // submitted.
        backgroundExecutor = ShadowExecutors.newOptimizedSingleThreadExecutor("\u200bcom.ymt360.app.sdk.media.improve.thread.ymtinternal.ExecutorSupplier");
        mainThreadExecutor = new MainExecutor();
    }

    @Override
    public Executor forBackgroundTasks() {
        return backgroundExecutor;
    }

    @Override
    public Executor forMainThreadTasks() {
        return mainThreadExecutor;
    }
}
