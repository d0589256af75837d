/*
 * Passes one pusher warning on to its observer when run, and does nothing when no observer is set.
 */
package com.tencent.live2.event;

import android.os.Bundle;

import com.tencent.live2.V2TXLivePusherObserver;

class PusherWarningTaskC implements Runnable {
    final LiveEngine owner;
    final V2TXLivePusherObserver observer;
    final int code;
    final String message;
    final Bundle extras;


    PusherWarningTaskC(LiveEngine owner, V2TXLivePusherObserver observer,
            int code, String message, Bundle extras) {
        this.owner = owner;
        this.observer = observer;
        this.code = code;
        this.message = message;
        this.extras = extras;
    }

    @Override
    public void run() {
        if (observer != null) {
            // The observer always gets a non-null Bundle, because missing extras are replaced by a
            // new empty one.
            observer.onWarning(code, message, extras == null ? new Bundle() : extras);
        }
    }
}
