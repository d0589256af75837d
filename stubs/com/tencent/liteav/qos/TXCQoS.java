// Stand-in for the Tencent LiteAV SDK (native, not loadable on the JVM): a plain device that accepts calls and reports through the caller's listeners.
package com.tencent.liteav.qos;

public class TXCQoS {
    private a listener;
    private int minBitrate, maxBitrate, bitrate;

    public TXCQoS(boolean realTime) { }
    public void start(long intervalMs) {
        if (listener != null) listener.onEncoderParamsChanged(bitrate, 0, 0);
    }
    public void stop() { }
    public void setListener(a listener) { this.listener = listener; }
    public void setAutoAdjustBitrate(boolean enable) { }
    public void setAutoAdjustStrategy(int strategy) { }
    public void setDefaultVideoResolution(int resolution) { }
    public void setHasVideo(boolean hasVideo) { }
    public void setVideoEncBitrate(int min, int max, int bitrate) {
        this.minBitrate = min; this.maxBitrate = max; this.bitrate = bitrate;
    }
}
