package com.tencent.live2.event;

import com.tencent.live2.V2TXLivePusherObserver;
import com.tencent.live2.impl.observer.PusherObserverExt;

/**
 * Runnable that tells the engine's pusher observer whether a remote user's media is available.
 * Only a PusherObserverExt receives this.
 */
class LiveEngine$14 implements Runnable
{
    final LiveEngine engine;
    final boolean enabled;
    final String userId;
    
    LiveEngine$14(final LiveEngine liveEngine, final String userId, final boolean enabled) {
        this.engine = liveEngine;
        this.userId = userId;
        this.enabled = enabled;
    }
    
    @Override
    public void run() {
        // Reading the engine's observer at run time means an observer cleared or replaced before
        // the task runs is not the one told.
        final V2TXLivePusherObserver observer = this.engine.pusherObserver;
        if (observer != null && observer instanceof PusherObserverExt) {
            ((PusherObserverExt)observer).onRemoteMediaAvailable(this.userId, this.enabled);
        }
    }
}
