// Stand-in for the Tencent LiteAV SDK (native, not loadable on the JVM): a plain device that accepts calls and reports through the caller's listeners.
package com.tencent.liteav.basic.util;

/** CPU usage: app and system, in tenths of a percent; none measured here. */
public class i {
    public static int[] a() { return new int[] {0, 0}; }
}
