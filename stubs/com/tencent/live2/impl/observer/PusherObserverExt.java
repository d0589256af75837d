// Stand-in for the Tencent LiteAV SDK (native, not loadable on the JVM): a plain device that accepts calls and reports through the caller's listeners.
package com.tencent.live2.impl.observer;

import com.tencent.live2.V2TXLivePusherObserver;

public abstract class PusherObserverExt extends V2TXLivePusherObserver {
    public void onRemoteUserEnter(String userId) { }
    public void onRemoteUserLeave(String userId, int reason) { }
    public void onRemoteStreamAvailable(String userId, int streamType, boolean available) { }
    public void onRemoteMediaAvailable(String userId, boolean available) { }
    public void onNetworkQuality(int quality) { }
    public void onConnected(long elapsed) { }
}
