/*
 * Defers one int status to the pusher observer's handleIntEvent, which runs whenever this Runnable
 * is executed.
 */
package com.tencent.live2.event;

import com.tencent.live2.V2TXLivePusherObserver;
import com.tencent.live2.impl.observer.PusherObserverWrapper;

class PusherIntEventTask implements Runnable {
    final LiveEngine owner;
    final V2TXLivePusherObserver observer;
    final int status;

    PusherIntEventTask(LiveEngine owner, V2TXLivePusherObserver observer, int status) {
        this.owner = owner;
        this.observer = observer;
        this.status = status;
    }

    @Override
    public void run() {
        // The observer is expected to be the SDK's internal wrapper implementation
        ((PusherObserverWrapper) observer).handleIntEvent(status);
    }
}
