/*
 * Runnable that, if the engine has a pusher observer, announces the first captured audio frame
 * without reporting any event first.
 */
package com.tencent.live2.event;

import com.tencent.live2.V2TXLivePusherObserver;

class LiveEngine$27 implements Runnable
{
    final LiveEngine engine;
    
    LiveEngine$27(final LiveEngine engine) {
        this.engine = engine;
    }
    
    @Override
    public void run() {
        final V2TXLivePusherObserver observer = this.engine.pusherObserver;
        if (observer != null) {
            observer.onCaptureFirstAudioFrame();
        }
    }
}
