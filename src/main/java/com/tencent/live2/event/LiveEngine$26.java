/*
 * Runnable that, if the engine has a pusher observer, announces the first captured video frame
 * without reporting any event first.
 */
package com.tencent.live2.event;

import com.tencent.live2.V2TXLivePusherObserver;

class LiveEngine$26 implements Runnable
{
    final LiveEngine engine;
    
    LiveEngine$26(final LiveEngine engine) {
        this.engine = engine;
    }
    
    @Override
    public void run() {
        final V2TXLivePusherObserver observer = this.engine.pusherObserver;
        if (observer != null) {
            observer.onCaptureFirstVideoFrame();
        }
    }
}
