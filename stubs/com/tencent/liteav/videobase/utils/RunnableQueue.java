// Stand-in for the Tencent LiteAV SDK (native, not loadable on the JVM): a plain device that accepts calls and reports through the caller's listeners.
package com.tencent.liteav.videobase.utils;

import java.util.LinkedList;

/** Tasks kept to run later, in order. */
public class RunnableQueue {
    private final LinkedList<Runnable> queue = new LinkedList<>();

    public synchronized void add(Runnable runnable) { queue.add(runnable); }

    public void runAll() {
        while (true) {
            Runnable r;
            synchronized (this) { r = queue.poll(); }
            if (r == null) return;
            r.run();
        }
    }
}
