/*
 * Spreads one pusher failure in a fixed order: a disconnected status goes to the pusher observer,
 * an error goes to each complete player slot, and the raw code then goes to the owner's callback.
 */
package com.tencent.live2.event;

import android.os.Bundle;

import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePusherObserver;
import com.tencent.live2.event.LiveEngine.PlayerSlot;

import java.util.ArrayList;
import java.util.List;

class PusherErrorTask implements Runnable {
    final LiveEngine owner;
    final long code;
    final V2TXLivePusherObserver observer;
    final String instanceId;
    final int errorCode;

    PusherErrorTask(LiveEngine owner, long code, V2TXLivePusherObserver observer, String instanceId,
            int errorCode) {
        this.owner = owner;
        this.code = code;
        this.observer = observer;
        this.instanceId = instanceId;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        // One Bundle is shared by the status update and all player errors, so changes that one
        // observer makes are visible to the rest.
        Bundle errorParam = new Bundle();
        // Narrowing wraps values outside the int range, so 4294967297L is stored as 1, though the
        // callback still gets the full long.
        errorParam.putInt("code", (int) code);
        if (observer != null) {
            observer.onPushStatusUpdate(
                    V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusDisconnected, instanceId, errorParam);
        }
        // Notify every registered player slot of the error
        List<PlayerSlot> listeners = new ArrayList<>();
        listeners.addAll(owner.mainPlayers.values());
        listeners.addAll(owner.subPlayers.values());
        for (PlayerSlot listener : listeners) {
            if (listener == null || listener.player == null || listener.observer == null) {
                continue;
            }
            // Player errors carry errorCode and use the instance id as their message, not the long
            // code.
            listener.observer.onError(listener.player, errorCode, instanceId, errorParam);
        }
        if (owner.callback != null) {
            owner.callback.onResult(code);
        }
    }
}
