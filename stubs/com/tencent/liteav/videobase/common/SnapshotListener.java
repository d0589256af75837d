// Stand-in for the Tencent LiteAV SDK (native, not loadable on the JVM): a plain device that accepts calls and reports through the caller's listeners.
package com.tencent.liteav.videobase.common;

import android.graphics.Bitmap;

public interface SnapshotListener {
    void onComplete(Bitmap bitmap);
}
