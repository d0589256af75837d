/*
 * Runnable that tells the stored pusher observer the push has disconnected, with a fixed message
 * and an empty Bundle. The observer is called without a null check, so it must be non-null.
 */
package com.tencent.live2.event;

import android.os.Bundle;

import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePusherObserver;

class LiveEngine$12 implements Runnable
{
    final LiveEngine engine;
    final V2TXLivePusherObserver observer;
    
    LiveEngine$12(final LiveEngine liveEngine, final V2TXLivePusherObserver observer) {
        this.engine = liveEngine;
        this.observer = observer;
    }
    
    @Override
    public void run() {
        this.observer.onPushStatusUpdate(V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusDisconnected, "disconnect server", new Bundle());
    }
}
