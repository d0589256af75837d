/*
 * Runnable that tells the pusher observer it was built with that the push is connecting, with a
 * fixed message and an empty Bundle. It calls that stored observer, not the engine's current one.
 */
package com.tencent.live2.event;

import android.os.Bundle;

import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePusherObserver;

class LiveEngine$1 implements Runnable
{
    final LiveEngine engine;
    final V2TXLivePusherObserver observer;
    
    LiveEngine$1(final LiveEngine liveEngine, final V2TXLivePusherObserver observer) {
        this.engine = liveEngine;
        this.observer = observer;
    }
    
    @Override
    public void run() {
        observer.onPushStatusUpdate(V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusConnecting, "connecting to the server.", new Bundle());
    }
}
