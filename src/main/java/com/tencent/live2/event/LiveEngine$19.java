/*
 * Runnable that handles a lost connection. It marks the engine as disconnected and tells the
 * pusher observer it is reconnecting. It then reports an onConnectionLost event and moves every
 * player in both the main and sub maps to the loading state with the buffering-begin reason.
 */
package com.tencent.live2.event;

import android.os.Bundle;

import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePusherObserver;

import java.util.ArrayList;

class LiveEngine$19 implements Runnable
{
    final LiveEngine engine;
    
    LiveEngine$19(final LiveEngine engine) {
        this.engine = engine;
    }
    
    @Override
    public void run() {
        // The flag is set before anything is notified, so any engine code reached from the
        // callbacks below already sees the loss.
        this.engine.connectionLost = true;
        final V2TXLivePusherObserver observer = this.engine.pusherObserver;
        if (observer != null) {
            observer.onPushStatusUpdate(V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusReconnecting, "reconnecting to the server.", new Bundle());
        }
        LiveEngine.reportEvent(this.engine, "onConnectionLost");
        // Both maps are copied into one list so a single loop covers them; null slots and slots
        // without a player are skipped.
        final ArrayList<LiveEngine.PlayerSlot> list = new ArrayList<LiveEngine.PlayerSlot>();
        list.addAll(this.engine.mainPlayers.values());
        list.addAll(this.engine.subPlayers.values());
        for (final LiveEngine.PlayerSlot playerSlot : list) {
            if (playerSlot != null) {
                if (playerSlot.player == null) {
                    continue;
                }
                // Each player gets the user-level status and then the per-stream status for its
                // own stream type.
                LiveEngine.notifyPlayStatus(this.engine, playerSlot.player.getUserId(), V2TXLiveDef.V2TXLivePlayStatus.V2TXLivePlayStatusLoading, V2TXLiveDef.V2TXLiveStatusChangeReason.V2TXLiveStatusChangeReasonBufferingBegin);
                LiveEngine.notifyStreamPlayStatus(this.engine, playerSlot.player.getUserId(), playerSlot.player.getStreamType(), V2TXLiveDef.V2TXLivePlayStatus.V2TXLivePlayStatusLoading, V2TXLiveDef.V2TXLiveStatusChangeReason.V2TXLiveStatusChangeReasonBufferingBegin);
            }
        }
    }
}
