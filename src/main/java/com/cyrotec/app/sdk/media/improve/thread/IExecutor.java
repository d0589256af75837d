package com.cyrotec.app.sdk.media.improve.thread;

import java.util.concurrent.Executor;

/** Where the upload work runs: in the background or on the main thread. */
public interface IExecutor {
    Executor forBackgroundTasks();

    Executor forMainThreadTasks();
}
