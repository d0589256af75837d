/*
 * Snapshot listener that passes the finished bitmap to the engine's pusher observer. The observer
 * is looked up when the snapshot completes, and with no observer the bitmap is dropped.
 */
package com.tencent.live2.event;

import android.graphics.Bitmap;

import com.tencent.live2.V2TXLivePusherObserver;
import com.tencent.trtc.TRTCCloudListener;

class LiveEngine$31 implements TRTCCloudListener.TRTCSnapshotListener
{
    final LiveEngine engine;
    
    LiveEngine$31(final LiveEngine engine) {
        this.engine = engine;
    }
    
    @Override
    public void onSnapshotComplete(final Bitmap bitmap) {
        final V2TXLivePusherObserver observer = this.engine.pusherObserver;
        if (observer != null) {
            observer.onSnapshotComplete(bitmap);
        }
    }
}
