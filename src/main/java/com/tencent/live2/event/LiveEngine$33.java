/*
 * Runnable that announces a successful connection to the stored pusher observer, with the caller's
 * Bundle as extras. Only for a PusherObserverExt does it then pass the stored timestamp to
 * onConnected.
 */
package com.tencent.live2.event;

import android.os.Bundle;

import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePusherObserver;
import com.tencent.live2.impl.observer.PusherObserverExt;

class LiveEngine$33 implements Runnable
{
    final LiveEngine engine;
    final Bundle extras;
    final V2TXLivePusherObserver observer;
    final long timestamp;
    
    LiveEngine$33(final LiveEngine liveEngine, final V2TXLivePusherObserver observer, final Bundle extras, final long timestamp) {
        this.engine = liveEngine;
        this.observer = observer;
        this.extras = extras;
        this.timestamp = timestamp;
    }
    
    @Override
    public void run() {
        // The status update comes first, so onConnected always follows it. The observer is called
        // unchecked and must be non-null.
        this.observer.onPushStatusUpdate(V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusConnectSuccess, "connected to the server successfully.", this.extras);
        final V2TXLivePusherObserver observer = this.observer;
        if (observer instanceof PusherObserverExt) {
            ((PusherObserverExt)observer).onConnected(this.timestamp);
        }
    }
}
