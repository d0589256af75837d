// Stand-in for the Tencent LiteAV SDK (native, not loadable on the JVM): a plain device that accepts calls and reports through the caller's listeners.
package com.tencent.live2.impl;

public class V2TXLiveUtils {
    /** The resolution code of a width and height pair: its smaller side. */
    public static int getFinalResolution(int width, int height, boolean landscape) {
        return Math.min(width, height);
    }

    public static int convertResolution(int resolution) {
        return resolution;
    }
}
