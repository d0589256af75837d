// Stand-in for the Tencent LiteAV SDK (native, not loadable on the JVM): a plain device that accepts calls and reports through the caller's listeners.
package com.tencent.liteav.videobase.encoded;

import java.nio.ByteBuffer;

public class EncodedVideoFrame {
    public ByteBuffer data;
    public long pts;
    public int width, height;
}
