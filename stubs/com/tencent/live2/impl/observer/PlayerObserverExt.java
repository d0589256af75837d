// Stand-in for the Tencent LiteAV SDK (native, not loadable on the JVM): a plain device that accepts calls and reports through the caller's listeners.
package com.tencent.live2.impl.observer;

import com.tencent.live2.V2TXLivePlayerObserver;

public abstract class PlayerObserverExt extends V2TXLivePlayerObserver {
    public void onNetworkQuality(int quality) { }
}
