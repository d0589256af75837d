// Stand-in for the Tencent LiteAV SDK (native, not loadable on the JVM): a plain device that accepts calls and reports through the caller's listeners.
package com.tencent.liteav.basic.util;

public class TXCTimeUtil {
    private static long start;

    public static void initAppStartTime() { start = System.currentTimeMillis(); }
    public static long generatePtsMS() { return System.currentTimeMillis(); }
}
