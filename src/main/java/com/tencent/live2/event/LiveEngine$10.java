/*
 * Runnable that passes a remote user's arrival to the engine's pusher observer. Only a
 * PusherObserverExt receives it; a plain observer gets nothing.
 */
package com.tencent.live2.event;

import com.tencent.live2.V2TXLivePusherObserver;
import com.tencent.live2.impl.observer.PusherObserverExt;

class LiveEngine$10 implements Runnable
{
    final LiveEngine engine;
    final String message;
    
    LiveEngine$10(final LiveEngine liveEngine, final String message) {
        this.engine = liveEngine;
        this.message = message;
    }
    
    @Override
    public void run() {
        // The observer is read from the engine when the task runs, so one cleared before then gets
        // no event.
        final V2TXLivePusherObserver observer = this.engine.pusherObserver;
        if (observer != null && observer instanceof PusherObserverExt) {
            ((PusherObserverExt)observer).onRemoteUserEnter(this.message);
        }
    }
}
