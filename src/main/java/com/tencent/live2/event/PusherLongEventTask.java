/*
 * Defers one long value to the pusher observer's handleLongEvent, which runs whenever this
 * Runnable is executed.
 */
package com.tencent.live2.event;

import com.tencent.live2.V2TXLivePusherObserver;
import com.tencent.live2.impl.observer.PusherObserverWrapper;

class PusherLongEventTask implements Runnable {
    final LiveEngine owner;
    final V2TXLivePusherObserver observer;
    final long value;

    PusherLongEventTask(LiveEngine owner, V2TXLivePusherObserver observer, long value) {
        this.owner = owner;
        this.observer = observer;
        this.value = value;
    }

    @Override
    public void run() {
        // The observer is expected to be the SDK's internal wrapper implementation
        ((PusherObserverWrapper) observer).handleLongEvent(value);
    }
}
