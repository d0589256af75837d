// Stand-in for the Tencent LiteAV SDK (native, not loadable on the JVM): a plain device that accepts calls and reports through the caller's listeners.
package com.tencent.trtc;

import android.graphics.Bitmap;

public abstract class TRTCCloudListener {
    public interface TRTCSnapshotListener { void onSnapshotComplete(Bitmap bitmap); }
}
