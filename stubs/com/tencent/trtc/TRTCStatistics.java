// Stand-in for the Tencent LiteAV SDK (native, not loadable on the JVM): a plain device that accepts calls and reports through the caller's listeners.
package com.tencent.trtc;

import java.util.ArrayList;

public class TRTCStatistics {
    public int appCpu, systemCpu;
    public ArrayList<TRTCLocalStatistics> localArray = new ArrayList<>();
    public ArrayList<TRTCRemoteStatistics> remoteArray = new ArrayList<>();

    public static class TRTCLocalStatistics { public int streamType, width, height, frameRate, videoBitrate, audioBitrate; }

    public static class TRTCRemoteStatistics { public String userId; public int streamType, width, height, frameRate, videoBitrate, audioBitrate; }
}
