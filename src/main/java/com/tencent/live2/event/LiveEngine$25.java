/*
 * Runnable that delivers the outcome of a mix-transcoding request to the stored pusher observer,
 * together with the config string it was given. The observer is called unchecked, so it must be
 * non-null.
 */
package com.tencent.live2.event;

import com.tencent.live2.V2TXLivePusherObserver;

class LiveEngine$25 implements Runnable
{
    final LiveEngine engine;
    final String config;
    final int errorCode;
    final V2TXLivePusherObserver observer;
    
    LiveEngine$25(final LiveEngine liveEngine, final int errCode, final V2TXLivePusherObserver observer, final String config) {
        this.engine = liveEngine;
        this.errorCode = errCode;
        this.observer = observer;
        this.config = config;
    }
    
    @Override
    public void run() {
        // Maps the engine's error code to the live SDK's result code.
        int resultCode = 0;
        // Only 0, -3322 and -3324 have their own results, and any other code, for example -5,
        // becomes -1. For instance -3322 yields -6 and -3324 yields -7.
        switch (this.errorCode) {
            default: {
                resultCode = -1;
                break;
            }
            case -3322: {
                resultCode = -6;
                break;
            }
            case 0: {
                resultCode = 0;
                break;
            }
            case -3324: {
                resultCode = -7;
                break;
            }
        }
        this.observer.onSetMixTranscodingConfig(resultCode, this.config);
    }
}
