package com.cyrotec.app.sdk.media.improve.uploader.ymtinternal.tasks;

import com.cyrotec.app.sdk.media.improve.database.entry.Draft;

/** One step of the upload chain; it calls chain.proceed to hand the draft to the next step. */
public interface ITask {
    void startTask(Chain chain, Draft draft);

    interface Chain {
        void proceed(Draft draft);
    }
}
