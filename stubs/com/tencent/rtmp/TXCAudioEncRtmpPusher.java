// Stand-in for the Tencent LiteAV SDK (native, not loadable on the JVM): a plain device that accepts calls and reports through the caller's listeners.
package com.tencent.rtmp;

public class TXCAudioEncRtmpPusher {
    public void a(int sampleRate, int channels, boolean custom) { }
    public int a(byte[] data, int length, long pts, int sampleRate, int channels) { return 0; }
    public void a() { }
}
