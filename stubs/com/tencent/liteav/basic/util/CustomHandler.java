// Stand-in for the Tencent LiteAV SDK (native, not loadable on the JVM): a plain device that accepts calls and reports through the caller's listeners.
package com.tencent.liteav.basic.util;

import android.os.Handler;
import android.os.Looper;

public class CustomHandler extends Handler {
    public CustomHandler(Looper looper, Handler.Callback callback) { super(looper, callback); }

    public void quitLooper() { getLooper().quitSafely(); }
}
