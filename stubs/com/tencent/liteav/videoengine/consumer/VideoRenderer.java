// Stand-in for the Tencent LiteAV SDK (native, not loadable on the JVM): a plain device that accepts calls and reports through the caller's listeners.
package com.tencent.liteav.videoengine.consumer;

import android.os.Looper;

import com.tencent.liteav.videobase.common.CommonDefs;
import com.tencent.liteav.videobase.frame.PixelFrame;
import com.tencent.liteav.videobase.utils.Rotation;
import com.tencent.liteav.videoengine.renderer.CustomRenderListener;

/** Custom renderer stand-in: hands each frame to the custom render listener. */
public class VideoRenderer {
    private CustomRenderListener listener;

    public VideoRenderer(Looper looper) { }
    public void start() { }
    public void stop() { listener = null; }
    public void setMirror(boolean mirror) { }
    public void setRenderRotation(Rotation rotation) { }
    public void setCustomRenderListener(CustomRenderListener listener, CommonDefs.PixelFormatType format, CommonDefs.BufferType type) { this.listener = listener; }
    public void renderFrame(PixelFrame frame) { if (listener != null) listener.onRenderFrame(frame); }
}
