// Stand-in for the Tencent LiteAV SDK (native, not loadable on the JVM): a plain device that accepts calls and reports through the caller's listeners.
package com.tencent.liteav.network;

/** Uploader parameters. */
public class m {
    public int c, h, o;
    public boolean j, k, l;
}
