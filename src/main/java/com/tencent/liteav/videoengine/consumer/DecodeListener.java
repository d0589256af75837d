/*
 * Receives decoded frames and decoder events and hands each to the consumer thread of the owning
 * VideoConsumer. Decoded frames are kept only while the consumer is STARTED. On the consumer
 * thread, a frame goes to the custom renderer or the display renderer, and its timestamp then goes
 * to the consumer's listener. Decode failures and key-frame requests are forwarded the same way.
 * SEI data is ignored.
 */
package com.tencent.liteav.videoengine.consumer;

import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.liteav.videobase.frame.PixelFrame;
import com.tencent.liteav.videobase.status.VideoEvent;
import com.tencent.liteav.videoengine.decoder.VideoDecodeController;

import java.nio.ByteBuffer;

/**
 * One instance is created per VideoConsumer. It is passed to the decode controller on every start.
 */
class DecodeListener implements VideoDecodeController.VideoDecodeControllerListener {
    final VideoConsumer consumer;

    DecodeListener(VideoConsumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public void onDecodeFrame(PixelFrame frame, long timeRender) {
        // Frames that arrive while PAUSED or STOPED are dropped here, so a paused consumer keeps
        // decoding but shows nothing.
        if (frame != null && consumer.state == VideoConsumer.State.STARTED) {
            // The frame is used later on another thread, so it is retained here and released at
            // the end of the posted task.
            frame.retain();
            consumer.runOnConsumerThread(() -> {
                consumer.updateVideoSize(frame.getWidth(), frame.getHeight());
                // 打开自定义渲染逻辑
                if (consumer.customRenderListener != null && consumer.customRenderer != null) {
                    consumer.customRenderer.renderFrame(frame);
                } else {
                    // 渲染
                    if (consumer.renderer != null) {
                        consumer.renderer.renderFrame(frame);
                    } else {
                        TXCLog.w("VideoConsumer", "onDecodeFrame error mVideoRenderer is null!");
                    }
                }

                // 回调时间轴
                if (consumer.listener != null) {
                    consumer.listener.onFrameRendered(frame.getTimestamp());
                }
                // Balances the retain above, after both rendering and the timeline callback have
                // used the frame.
                frame.release();
            }, "onDecodeFrame");

        }
    }

    @Override
    public void onDecodeFailed(VideoEvent error) {
        consumer.runOnConsumerThread(() -> {
            if (consumer.listener != null) {
                // Listeners receive the enum's ordinal as a plain int, not the VideoEvent itself.
                consumer.listener.onDecodeFailed(error.ordinal());
            }
        }, "onDecodeFailed");
    }

    @Override
    public void onRequestKeyFrame() {
        consumer.runOnConsumerThread(() -> {
            if (consumer.listener != null) {
                consumer.listener.onRequestKeyFrame();
            }
        }, "onRequestKeyFrame");
    }

    @Override
    public void onDecodeSEI(ByteBuffer buffer) {
    }
}
