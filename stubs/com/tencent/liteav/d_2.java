// Stand-in for the Tencent LiteAV SDK (native, not loadable on the JVM): a plain device that accepts calls and reports through the caller's listeners.
package com.tencent.liteav;

import android.content.Context;

import javax.microedition.khronos.egl.EGLContext;

/** Video pipeline: keeps the frame size it is given. */
public class d_2 {
    private int width, height;

    public d_2(Context context) { }
    public void setID(String id) { }
    public void a(i_2 config) { width = config.a; height = config.b; }
    public void a(byte[] data, int format, int width, int height, long pts) { this.width = width; this.height = height; }
    public void a(int texture, int width, int height, EGLContext context, long pts) { this.width = width; this.height = height; }
    public void c(boolean virtualCamera) { }
    public void g(boolean mirror) { }
    public void f() { }
    public void g() { }
    public int d() { return width; }
    public int e() { return height; }
    public void d(int bitrate) { }
}
