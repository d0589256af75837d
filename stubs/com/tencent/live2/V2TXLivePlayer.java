// Stand-in for the Tencent LiteAV SDK (native, not loadable on the JVM): a plain device that accepts calls and reports through the caller's listeners.
package com.tencent.live2;

public class V2TXLivePlayer {
    private final String userId;
    private final int streamType;

    public V2TXLivePlayer(String userId, int streamType) {
        this.userId = userId;
        this.streamType = streamType;
    }

    public String getUserId() { return userId; }

    public int getStreamType() { return streamType; }
}
