/*
 * Carries one int so it can be posted as a Runnable and delivered later to a result callback.
 */
package com.tencent.live2.event;

import com.tencent.live2.event.LiveEngine.StringCallback;

class CallbackIntTask implements Runnable {
    final LiveEngine owner;
    final StringCallback callback;
    final int value;

    CallbackIntTask(LiveEngine owner, StringCallback callback, int value) {
        this.owner = owner;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public void run() {
        // There is no null check here, so callback must be non-null when the task runs.
        callback.onResult(value);
    }
}
