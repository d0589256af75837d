/*
 * Runnable that passes a fixed string to the given StringCallback when run. The callback is called
 * without a null check.
 */
package com.tencent.live2.event;

class LiveEngine$23 implements Runnable
{
    final LiveEngine engine;
    final LiveEngine.StringCallback callback;
    
    LiveEngine$23(final LiveEngine liveEngine, final LiveEngine.StringCallback callback) {
        this.engine = liveEngine;
        this.callback = callback;
    }
    
    @Override
    public void run() {
        this.callback.onResult("27eb683b73944771ce62fbddab2849a4");
    }
}
