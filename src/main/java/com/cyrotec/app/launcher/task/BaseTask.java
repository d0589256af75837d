package com.cyrotec.app.launcher.task;

import com.cyrotec.app.launcher.ymtinternal.utils.DispatcherExecutor;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

/**
 * A start-up task for YmtTaskDispatcher. By default it runs in the background pool, only in the main
 * process, without holding up await(), and depends on no other task. It starts once every task that
 * {@link #dependsOn()} names has finished.
 */
public abstract class BaseTask {
    private CountDownLatch dependencies;
    private volatile boolean dispatched;

    public abstract void runTask();

    public boolean runOnMainThread() {
        return false;
    }

    /** Whether YmtTaskDispatcher.await() waits for this background task. */
    public boolean needWait() {
        return false;
    }

    public boolean onlyInMainProcess() {
        return true;
    }

    public List<Class<? extends BaseTask>> dependsOn() {
        return null;
    }

    public ExecutorService runOn() {
        return DispatcherExecutor.getExecutor();
    }

    private synchronized CountDownLatch dependencies() {
        if (dependencies == null) {
            List<Class<? extends BaseTask>> list = dependsOn();
            dependencies = new CountDownLatch(list == null ? 0 : list.size());
        }
        return dependencies;
    }

    /** One of the tasks this task depends on has finished. */
    public void satisfy() {
        dependencies().countDown();
    }

    /** Blocks until every task this one depends on has finished. */
    public void waitToSatisfy() {
        try {
            dependencies().await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public boolean isDispatched() {
        return dispatched;
    }

    public void setDispatched(boolean dispatched) {
        this.dispatched = dispatched;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
