// Stand-in for the Tencent LiteAV SDK (native, not loadable on the JVM): a plain device that accepts calls and reports through the caller's listeners.
package com.tencent.live2.impl.observer;

import com.tencent.live2.V2TXLivePusherObserver;

public abstract class PusherObserverWrapper extends V2TXLivePusherObserver {
    public void handleIntEvent(int event) { }
    public void handleLongEvent(long event) { }
}
