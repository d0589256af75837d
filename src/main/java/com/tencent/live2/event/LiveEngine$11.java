/*
 * Runnable that reports a remote user leaving to the engine's pusher observer. It first withdraws
 * each stream the flags mark as present, then announces the departure with the stored volume
 * value. Nothing happens unless the observer is a PusherObserverExt.
 */
package com.tencent.live2.event;

import com.tencent.live2.V2TXLivePusherObserver;
import com.tencent.live2.impl.observer.PusherObserverExt;

class LiveEngine$11 implements Runnable
{
    final LiveEngine engine;
    final LiveEngine.StreamFlags flags;
    final String userId;
    final int volume;
    
    LiveEngine$11(final LiveEngine liveEngine, final LiveEngine.StreamFlags flags, final String userId, final int volume) {
        this.engine = liveEngine;
        this.flags = flags;
        this.userId = userId;
        this.volume = volume;
    }
    
    @Override
    public void run() {
        final V2TXLivePusherObserver observer = this.engine.pusherObserver;
        if (observer != null && observer instanceof PusherObserverExt) {
            // Audio is withdrawn through onRemoteStreamAvailable with stream type 0, and video
            // through onRemoteMediaAvailable. All withdrawals arrive before onRemoteUserLeave.
            if (this.flags.audio) {
                ((PusherObserverExt)observer).onRemoteStreamAvailable(this.userId, 0, false);
            }
            if (this.flags.video) {
                ((PusherObserverExt)observer).onRemoteMediaAvailable(this.userId, false);
            }
            // Screen sharing is withdrawn as stream type 2.
            if (this.flags.screen) {
                ((PusherObserverExt)observer).onRemoteStreamAvailable(this.userId, 2, false);
            }
            ((PusherObserverExt)observer).onRemoteUserLeave(this.userId, this.volume);
        }
    }
}
