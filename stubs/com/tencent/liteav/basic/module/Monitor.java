// Stand-in for the Tencent LiteAV SDK (native, not loadable on the JVM): a plain device that accepts calls and reports through the caller's listeners.
package com.tencent.liteav.basic.module;

public class Monitor {
    public static void a() { }
    public static void a(String streamId, int type, String extra) { }
}
