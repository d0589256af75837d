// Stand-in for the Tencent LiteAV SDK (native, not loadable on the JVM): a plain device that accepts calls and reports through the caller's listeners.
package com.tencent.trtc;

public class TRTCCloudDef {
    public static class TRTCVolumeInfo { public String userId; public int volume; }

    public static class TRTCQuality { public String userId; public int quality; }
}
