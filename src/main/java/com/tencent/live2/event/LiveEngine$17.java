/*
 * Runnable that distributes one network-quality report. The local quality goes to the engine's
 * pusher observer, and each remote quality goes to the observer of that user's player slot. Each
 * receives it only when it implements the extended interface, PusherObserverExt or
 * PlayerObserverExt.
 */
package com.tencent.live2.event;

import com.tencent.live2.V2TXLivePusherObserver;
import com.tencent.live2.impl.observer.PlayerObserverExt;
import com.tencent.live2.impl.observer.PusherObserverExt;
import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;

class LiveEngine$17 implements Runnable
{
    final LiveEngine engine;
    final ArrayList remoteQualities;
    final TRTCCloudDef.TRTCQuality localQuality;
    
    LiveEngine$17(final LiveEngine liveEngine, final TRTCCloudDef.TRTCQuality localQuality, final ArrayList remoteQualities) {
        this.engine = liveEngine;
        this.localQuality = localQuality;
        this.remoteQualities = remoteQualities;
    }
    
    @Override
    public void run() {
        final V2TXLivePusherObserver observer = this.engine.pusherObserver;
        // A null local quality skips the pusher, but remote entries are still delivered.
        if (this.localQuality != null && observer != null && observer instanceof PusherObserverExt) {
            ((PusherObserverExt)observer).onNetworkQuality(this.localQuality.quality);
        }
        // remoteQualities must be non-null; an empty list simply reaches no player.
        for (final TRTCCloudDef.TRTCQuality trtcQuality : (ArrayList<TRTCCloudDef.TRTCQuality>) this.remoteQualities) {
            final String userId = trtcQuality.userId;
            final int quality = trtcQuality.quality;
            // The map for stream type 0 is used for every entry, whatever stream the user sends.
            final LiveEngine.PlayerSlot playerSlot = LiveEngine.getPlayerMap(this.engine, 0).get(userId);
            if (playerSlot != null && playerSlot.observer != null && playerSlot.observer instanceof PlayerObserverExt) {
                ((PlayerObserverExt)playerSlot.observer).onNetworkQuality(quality);
            }
        }
    }
}
