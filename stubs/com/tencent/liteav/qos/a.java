// Stand-in for the Tencent LiteAV SDK (native, not loadable on the JVM): a plain device that accepts calls and reports through the caller's listeners.
package com.tencent.liteav.qos;

/** QoS callbacks. */
public interface a {
    int onGetEncoderRealBitrate();
    int onGetQueueInputSize();
    int onGetQueueOutputSize();
    int onGetVideoQueueCurrentCount();
    int onGetVideoQueueMaxCount();
    int onGetVideoDropCount();
    int onGetBandwidthEst();
    void onEncoderParamsChanged(int bitrate, int width, int height);
    void onEnableDropStatusChanged(boolean enable);
}
