// Stand-in for the Tencent LiteAV SDK (native, not loadable on the JVM): a plain device that accepts calls and reports through the caller's listeners.
package com.tencent.liteav;

import android.content.Context;

/** Push data reporter. */
public class e_2 {
    public e_2(Context context) { }
    public void d(String id) { }
    public void a(int bitrate) { }
    public void b(int sampleRate) { }
    public void a(int width, int height) { }
    public void a(String url) { }
    public void a() { }
    public void b() { }
    public void e() { }
}
