// Stand-in for the Tencent LiteAV SDK (native, not loadable on the JVM): a plain device that accepts calls and reports through the caller's listeners.
package com.tencent.liteav;

import android.graphics.Bitmap;

/** Pusher configuration, under the short field names its callers use. */
public class i_2 {
    public int a = 540, b = 960, c_3 = 1200, d = 1500, e = 800, f, i_3 = 15, j = 3, l, r = 3, s = 3, t = 48000, u = 1, E, S;
    public boolean g, N, O, P, Q, R;
    public Bitmap B;

    /** Width a and height b of a resolution code. */
    public static class a {
        public int a, b;
    }

    public static a a(int resolution) {
        a r = new a();
        int h = resolution > 0 ? resolution : 540;
        r.a = h;
        r.b = h * 16 / 9;
        return r;
    }
}
