// Stand-in for the Tencent LiteAV SDK (native, not loadable on the JVM): a plain device that accepts calls and reports through the caller's listeners.
package com.tencent.liteav.videobase.status;

public enum VideoStatus { STATUS_VIDEO_CONSUMER_RECEIVE_FPS, STATUS_VIDEO_CONSUMER_WIDTH, STATUS_VIDEO_CONSUMER_HEIGHT }
