package com.cyrotec.app.manager;

/**
 * A named unit of background work: while it runs, the running thread carries the task's name.
 */
public abstract class YmtTask implements Runnable {
    private final String taskName;

    public YmtTask(String taskName) {
        this.taskName = taskName;
    }

    public abstract void execute();

    @Override
    public void run() {
        Thread thread = Thread.currentThread();
        String oldName = thread.getName();
        thread.setName(taskName);
        try {
            execute();
        } finally {
            thread.setName(oldName);
        }
    }
}
