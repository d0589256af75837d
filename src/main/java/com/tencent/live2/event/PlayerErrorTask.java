/*
 * Delivers one error to the observer of a single player slot when the task runs.
 */
package com.tencent.live2.event;

import android.os.Bundle;

import com.tencent.live2.event.LiveEngine.PlayerSlot;

class PlayerErrorTask implements Runnable {
    final LiveEngine owner;
    final PlayerSlot listener;
    final String message;
    final Bundle extras;

    PlayerErrorTask(LiveEngine owner, PlayerSlot listener, String message, Bundle extras) {
        this.owner = owner;
        this.listener = listener;
        this.message = message;
        this.extras = extras;
    }

    @Override
    public void run() {
        // The task skips silently unless the slot, its player and its observer are all set.
        if (listener != null && listener.player != null && listener.observer != null) {
            // The code is fixed at -1, and extras go through unchanged, so a null stays null.
            listener.observer.onError(listener.player, -1, message, extras);
        }
    }
}
