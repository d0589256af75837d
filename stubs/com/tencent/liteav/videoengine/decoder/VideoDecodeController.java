// Stand-in for the Tencent LiteAV SDK (native, not loadable on the JVM): a plain device that accepts calls and reports through the caller's listeners.
package com.tencent.liteav.videoengine.decoder;

import com.tencent.liteav.videobase.encoded.EncodedVideoFrame;
import com.tencent.liteav.videobase.frame.PixelFrame;
import com.tencent.liteav.videobase.status.VideoEvent;
import com.tencent.liteav.videobase.status.VideoStatusReporter;

import java.nio.ByteBuffer;

/** Decoder stand-in: each packet given comes back as a frame of its size and time. */
public class VideoDecodeController {
    public interface VideoDecodeControllerListener {
        void onDecodeFrame(PixelFrame frame, long timeRender);
        void onDecodeFailed(VideoEvent error);
        void onRequestKeyFrame();
        void onDecodeSEI(ByteBuffer buffer);
    }

    private VideoDecodeControllerListener listener;

    public VideoDecodeController(VideoStatusReporter reporter) { }
    public void initialize() { }
    public void uninitialize() { listener = null; }
    public void start(VideoDecodeControllerListener listener) { this.listener = listener; }
    public void stop() { listener = null; }
    public void setHWDecoderMaxCache(int high, int low) { }
    public int getDecodingFrameCount() { return 0; }

    public void decode(EncodedVideoFrame frame) {
        if (listener != null && frame != null) {
            listener.onDecodeFrame(new PixelFrame(frame.width, frame.height, frame.pts), frame.pts);
        }
    }
}
