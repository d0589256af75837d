// Stand-in for the Tencent LiteAV SDK (native, not loadable on the JVM): a plain device that accepts calls and reports through the caller's listeners.
package com.tencent.liteav;

/** Status collector. */
public class a_2 {
    public static void a(String id, Object extra) { }
}
