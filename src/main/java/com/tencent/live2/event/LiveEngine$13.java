/*
 * Runnable that hands a string, fixed when the task is built, to a StringCallback when run. The
 * callback is called unchecked, so it must be non-null.
 */
package com.tencent.live2.event;

class LiveEngine$13 implements Runnable
{
    final LiveEngine engine;
    final LiveEngine.StringCallback callback;
    final String message;
    
    LiveEngine$13(final LiveEngine liveEngine, final LiveEngine.StringCallback callback, final String message) {
        this.engine = liveEngine;
        this.callback = callback;
        this.message = message;
    }
    
    @Override
    public void run() {
        this.callback.onResult(this.message);
    }
}
