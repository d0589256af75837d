/*
 * Broadcasts one warning to the observer of each player slot in the owner's main and sub player
 * maps.
 */
package com.tencent.live2.event;

import android.os.Bundle;

import com.tencent.live2.event.LiveEngine.PlayerSlot;

import java.util.ArrayList;
import java.util.List;

class PlayerWarningTask implements Runnable {
    final LiveEngine owner;
    final String message;
    final Bundle extras;

    PlayerWarningTask(LiveEngine owner, String message, Bundle extras) {
        this.owner = owner;
        this.message = message;
        this.extras = extras;
    }

    @Override
    public void run() {
        // Notify every registered player slot with warning code 2105
        List<PlayerSlot> listeners = new ArrayList<>();
        // Main slots are copied before sub slots, so the loop walks a snapshot list, not the live
        // maps.
        listeners.addAll(owner.mainPlayers.values());
        listeners.addAll(owner.subPlayers.values());
        for (PlayerSlot listener : listeners) {
            // Incomplete or null slots are skipped without stopping the rest.
            if (listener == null || listener.player == null || listener.observer == null) {
                continue;
            }
            listener.observer.onWarning(listener.player, 2105, message, extras);
        }
    }
}
