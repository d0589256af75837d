// Stand-in for the Tencent LiteAV SDK (native, not loadable on the JVM): a plain device that accepts calls and reports through the caller's listeners.
package com.tencent.liteav.videobase.status;

public interface VideoStatusReporter {
    void updateStatus(VideoStatus status, Object value);

    void notifyEvent(VideoEvent event, String message, Object extra);
}
