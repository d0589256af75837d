/*
 * Runnable that reports an onCameraDidReady event and then, if the engine has a pusher observer,
 * announces that the first video frame was captured.
 */
package com.tencent.live2.event;

import com.tencent.live2.V2TXLivePusherObserver;

class LiveEngine$21 implements Runnable
{
    final LiveEngine engine;
    
    LiveEngine$21(final LiveEngine engine) {
        this.engine = engine;
    }
    
    @Override
    public void run() {
        LiveEngine.reportEvent(this.engine, "onCameraDidReady");
        final V2TXLivePusherObserver observer = this.engine.pusherObserver;
        if (observer != null) {
            observer.onCaptureFirstVideoFrame();
        }
    }
}
