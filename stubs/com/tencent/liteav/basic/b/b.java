// Stand-in for the Tencent LiteAV SDK (native, not loadable on the JVM): a plain device that accepts calls and reports through the caller's listeners.
package com.tencent.liteav.basic.b;

import android.os.Bundle;

/** Receives uploader events. */
public interface b {
    void onNotifyEvent(int eventCode, Bundle bundle);
}
