// Stand-in for the Tencent LiteAV SDK (native, not loadable on the JVM): a plain device that accepts calls and reports through the caller's listeners.
package com.tencent.live2.impl;

import com.tencent.live2.V2TXLiveDef;

public class a_2 {
    /** Video encoder parameters: a fps, b bitrate, c min bitrate, d gop, e width, f height, h strategy. */
    public static class d {
        public int a = 15, b, c, d = 3, e, f, h;

        public d(V2TXLiveDef.V2TXLiveVideoResolution resolution, V2TXLiveDef.V2TXLiveVideoResolutionMode mode) {
            int w, hh;
            switch (resolution) {
                case V2TXLiveVideoResolution640x360: w = 640; hh = 360; break;
                case V2TXLiveVideoResolution1280x720: w = 1280; hh = 720; break;
                case V2TXLiveVideoResolution1920x1080: w = 1920; hh = 1080; break;
                default: w = 960; hh = 540; break;
            }
            boolean portrait = mode == V2TXLiveDef.V2TXLiveVideoResolutionMode.V2TXLiveVideoResolutionModePortrait;
            this.e = portrait ? hh : w;
            this.f = portrait ? w : hh;
        }
    }
}
