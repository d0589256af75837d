// Stand-in for the Tencent LiteAV SDK (native, not loadable on the JVM): a plain device that accepts calls and reports through the caller's listeners.
package com.tencent.liteav.videobase.frame;

public class PixelFrame {
    private final int width, height;
    private final long timestamp;
    private int refs = 1;

    public PixelFrame(int width, int height, long timestamp) {
        this.width = width;
        this.height = height;
        this.timestamp = timestamp;
    }

    public synchronized void retain() { refs++; }
    public synchronized void release() { refs--; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public long getTimestamp() { return timestamp; }
}
