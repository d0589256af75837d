package com.cyrotec.app.launcher.ymtinternal.dispatch;

import com.cyrotec.app.launcher.YmtTaskDispatcher;
import com.cyrotec.app.launcher.task.BaseTask;

/**
 * Runs one task once its dependencies are done, then tells the dispatcher, which releases the tasks
 * that wait on it.
 */
public class DispatchRunnable implements Runnable {
    private final BaseTask task;
    private final YmtTaskDispatcher dispatcher;

    public DispatchRunnable(BaseTask task, YmtTaskDispatcher dispatcher) {
        this.task = task;
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        task.waitToSatisfy();
        long start = System.currentTimeMillis();
        try {
            task.runTask();
        } finally {
            dispatcher.getLogger().log(YmtTaskDispatcher.logTag, task + " on " + Thread.currentThread().getName()
                    + " cost " + (System.currentTimeMillis() - start));
            dispatcher.notifyDependents(task);
            dispatcher.onTaskCompleted(task);
        }
    }
}
