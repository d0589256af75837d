/*
 * Runnable that tells the stored pusher observer the push disconnected, adding the reason to the
 * message and passing the caller's Bundle as extras. For example, reason "timeout" yields
 * "disconnect server reason:timeout". The observer is called without a null check.
 */
package com.tencent.live2.event;

import android.os.Bundle;

import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePusherObserver;

class LiveEngine$3 implements Runnable
{
    final LiveEngine engine;
    final Bundle extras;
    final V2TXLivePusherObserver observer;
    final String reason;
    
    LiveEngine$3(final LiveEngine liveEngine, final V2TXLivePusherObserver observer, final String reason, final Bundle extras) {
        this.engine = liveEngine;
        this.observer = observer;
        this.reason = reason;
        this.extras = extras;
    }
    
    @Override
    public void run() {
        this.observer.onPushStatusUpdate(V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusDisconnected, "disconnect server reason:" + this.reason, this.extras);
    }
}
