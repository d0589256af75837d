// Stand-in for the Tencent LiteAV SDK (native, not loadable on the JVM): a plain device that accepts calls and reports through the caller's listeners.
package com.tencent.liteav.videoengine.renderer;

import android.os.Looper;

import com.tencent.liteav.videobase.common.CommonDefs;
import com.tencent.liteav.videobase.common.SnapshotListener;
import com.tencent.liteav.videobase.frame.PixelFrame;
import com.tencent.liteav.videobase.status.VideoStatusReporter;
import com.tencent.liteav.videobase.utils.Rotation;
import com.tencent.rtmp.ui.TXCloudVideoView;

/** Renderer stand-in: takes frames and draws nothing; a snapshot answers with no bitmap. */
public class DisplayRenderer {
    public DisplayRenderer(Looper looper, VideoStatusReporter reporter) { }
    public void start() { }
    public void stop() { }
    public void pause() { }
    public void resume() { }
    public void setMirror(boolean mirror) { }
    public void setRenderRotation(Rotation rotation) { }
    public void setScaleType(CommonDefs.ScaleType scaleType) { }
    public void setDisplayView(TXCloudVideoView view) { }
    public void renderFrame(PixelFrame frame) { }
    public void takeSnapshot(SnapshotListener listener) { if (listener != null) listener.onComplete(null); }
}
