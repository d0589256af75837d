// Stand-in for the Tencent LiteAV SDK (native, not loadable on the JVM): a plain device that accepts calls and reports through the caller's listeners.
package com.tencent.liteav.videobase.status;

public enum VideoEvent { EVT_VIDEO_DECODE_FAILED, EVT_VIDEO_DECODE_HW_FAILED, EVT_VIDEO_CONSUMER_RECEIVE_FIRST_FRAME }
