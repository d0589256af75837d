// Stand-in for the Tencent LiteAV SDK (native, not loadable on the JVM): a plain device that accepts calls and reports through the caller's listeners.
package com.tencent.liteav.basic.license;

import android.content.Context;

/** Licence check: there is no licence here, so it always refuses (nonzero). */
public class LicenceCheck {
    private static final LicenceCheck instance = new LicenceCheck();

    public static LicenceCheck a() { return instance; }
    public int b(Object listener, Context context) { return -1; }
}
