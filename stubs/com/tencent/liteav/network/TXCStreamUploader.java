// Stand-in for the Tencent LiteAV SDK (native, not loadable on the JVM): a plain device that accepts calls and reports through the caller's listeners.
package com.tencent.liteav.network;

import android.content.Context;
import android.os.Bundle;

import com.tencent.liteav.basic.b.b;

/** RTMP uploader stand-in: start reports event 1001 (connected) to the notify listener with the url given. */
public class TXCStreamUploader {
    private b listener;
    private String id;

    public TXCStreamUploader(Context context, m params) { }
    public void setMode(int mode) { }
    public void setID(String id) { this.id = id; }
    public void setNotifyListener(b listener) { this.listener = listener; }
    public void setAudioInfo(int sampleRate, int channels) { }
    public void setRetryInterval(int interval) { }
    public void setRetryTimes(int times) { }
    public void setVideoDropParams(boolean enable, int maxFps, int maxDelay) { }
    public void setSendStrategy(boolean a, boolean b) { }
    public void setDropEanble(boolean enable) { }
    public void sendSeiMessage(int repeat, byte[] data) { }

    public String start(String url, boolean quic, boolean enableNearest) {
        if (listener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            listener.onNotifyEvent(1001, bundle);
        }
        return url;
    }

    public void stop() { }
}
