package com.tencent.live2.event;

import com.tencent.live2.V2TXLivePusherObserver;
import com.tencent.live2.impl.observer.PusherObserverExt;

/**
 * Runnable that tells the engine's pusher observer, when it is a PusherObserverExt, that one
 * stream of a remote user became available or unavailable.
 */
class LiveEngine$15 implements Runnable
{
    final LiveEngine engine;
    final boolean enabled;
    /**
     * This is the stream type passed to onRemoteStreamAvailable. The user-leave task passes 0 for
     * its audio flag and 2 for its screen flag through the same call.
     */
    final int streamType;
    final String userId;
    
    LiveEngine$15(final LiveEngine liveEngine, final String userId, final int streamType, final boolean enabled) {
        this.engine = liveEngine;
        this.userId = userId;
        this.streamType = streamType;
        this.enabled = enabled;
    }
    
    @Override
    public void run() {
        final V2TXLivePusherObserver observer = this.engine.pusherObserver;
        if (observer != null && observer instanceof PusherObserverExt) {
            ((PusherObserverExt)observer).onRemoteStreamAvailable(this.userId, this.streamType, this.enabled);
        }
    }
}
