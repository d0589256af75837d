/*
 * Runnable that undoes the lost-connection state. It clears connectionLost, reports an
 * onConnectionRecovery event and tells the pusher observer the connection succeeded. It then moves
 * every player in the main and sub maps back to playing with the buffering-end reason.
 */
package com.tencent.live2.event;

import android.os.Bundle;

import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePusherObserver;

import java.util.ArrayList;

class LiveEngine$20 implements Runnable
{
    final LiveEngine engine;
    
    LiveEngine$20(final LiveEngine engine) {
        this.engine = engine;
    }
    
    @Override
    public void run() {
        // The flag is cleared before any callback, so code reached from them sees the recovered
        // state.
        this.engine.connectionLost = false;
        // Unlike the loss task, the event is reported here before the pusher observer is told.
        LiveEngine.reportEvent(this.engine, "onConnectionRecovery");
        final V2TXLivePusherObserver observer = this.engine.pusherObserver;
        if (observer != null) {
            observer.onPushStatusUpdate(V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusConnectSuccess, "connect server success.", new Bundle());
        }
        // Copying both maps into one list lets one loop notify main and sub players alike,
        // skipping slots without a player.
        final ArrayList<LiveEngine.PlayerSlot> list = new ArrayList<LiveEngine.PlayerSlot>();
        list.addAll(this.engine.mainPlayers.values());
        list.addAll(this.engine.subPlayers.values());
        for (final LiveEngine.PlayerSlot playerSlot : list) {
            if (playerSlot != null) {
                if (playerSlot.player == null) {
                    continue;
                }
                // As in the loss task, the user-level status comes first, then the per-stream
                // status for the player's own stream type.
                LiveEngine.notifyPlayStatus(this.engine, playerSlot.player.getUserId(), V2TXLiveDef.V2TXLivePlayStatus.V2TXLivePlayStatusPlaying, V2TXLiveDef.V2TXLiveStatusChangeReason.V2TXLiveStatusChangeReasonBufferingEnd);
                LiveEngine.notifyStreamPlayStatus(this.engine, playerSlot.player.getUserId(), playerSlot.player.getStreamType(), V2TXLiveDef.V2TXLivePlayStatus.V2TXLivePlayStatusPlaying, V2TXLiveDef.V2TXLiveStatusChangeReason.V2TXLiveStatusChangeReasonBufferingEnd);
            }
        }
    }
}
