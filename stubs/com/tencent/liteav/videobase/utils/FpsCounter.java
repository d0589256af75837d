// Stand-in for the Tencent LiteAV SDK (native, not loadable on the JVM): a plain device that accepts calls and reports through the caller's listeners.
package com.tencent.liteav.videobase.utils;

/** Counts frames and reports the frame rate once per interval. */
public class FpsCounter {
    public interface FpsListener { void onFps(double fps); }

    private final int intervalMs;
    private final FpsListener listener;
    private long start;
    private int frames;

    public FpsCounter(String tag, int intervalMs, FpsListener listener) {
        this.intervalMs = intervalMs;
        this.listener = listener;
    }

    public void reset() { start = System.currentTimeMillis(); frames = 0; }

    public void countFrame() {
        frames++;
        long now = System.currentTimeMillis();
        if (now - start >= intervalMs) {
            if (listener != null) listener.onFps(frames * 1000.0 / (now - start));
            start = now;
            frames = 0;
        }
    }
}
