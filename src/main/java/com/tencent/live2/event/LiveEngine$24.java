/*
 * Runnable that reports an onMicDidReady event and then, if a pusher observer is set, announces
 * that the first audio frame was captured.
 */
package com.tencent.live2.event;

import com.tencent.live2.V2TXLivePusherObserver;

class LiveEngine$24 implements Runnable
{
    final LiveEngine engine;
    
    LiveEngine$24(final LiveEngine engine) {
        this.engine = engine;
    }
    
    @Override
    public void run() {
        LiveEngine.reportEvent(this.engine, "onMicDidReady");
        final V2TXLivePusherObserver observer = this.engine.pusherObserver;
        if (observer != null) {
            observer.onCaptureFirstAudioFrame();
        }
    }
}
