/*
 * Runnable that reports onScreenCaptureStarted and then tells the engine's pusher observer, if
 * any, that the first video frame was captured. This is the same callback the camera task uses.
 */
package com.tencent.live2.event;

import com.tencent.live2.V2TXLivePusherObserver;

class LiveEngine$22 implements Runnable
{
    final LiveEngine engine;
    LiveEngine$22(final LiveEngine engine) {
        this.engine = engine;
    }
    
    @Override
    public void run() {
        LiveEngine.reportEvent(this.engine, "onScreenCaptureStarted");
        final V2TXLivePusherObserver observer = this.engine.pusherObserver;
        if (observer != null) {
            observer.onCaptureFirstVideoFrame();
        }
    }
}
