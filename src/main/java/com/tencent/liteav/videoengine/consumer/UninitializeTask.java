/*
 * Tears down a VideoConsumer on its own consumer thread: it releases the renderer and decoder,
 * clears the callbacks, marks the consumer uninitialized and quits the thread's looper. It is
 * posted by uninitialize() after stop(), so decoding has already stopped when it runs.
 */
package com.tencent.liteav.videoengine.consumer;

import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.rtmp.ui.TXCloudVideoView;

class UninitializeTask implements Runnable {
    final VideoConsumer consumer;

    UninitializeTask(VideoConsumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public void run() {
        // A second uninitialize, or one without initialize, only logs.
        if (!consumer.initialized) {
            TXCLog.w("VideoConsumer", "videoConsumer is not initialized!");
            return;
        }
        TXCLog.i("VideoConsumer", "uninitialize videoConsumer");
        // 反初始化渲染
        if (consumer.renderer != null) {
            // Detaching the view before dropping the renderer keeps it from holding on to the
            // display view.
            consumer.renderer.setDisplayView((TXCloudVideoView) null);
            consumer.renderer = null;
        }
        // 反初始化解码逻辑
        if (consumer.decodeController != null) {
            consumer.decodeController.uninitialize();
            consumer.decodeController = null;
        }
        // 回收时间轴
        consumer.listener = null;

        consumer.customRenderListener = null;


        synchronized (this) {
            // Once this is false, postToConsumerThread drops every later task, so nothing new is
            // queued on the looper being quit.
            consumer.initialized = false;
            // 销毁线程句柄
            if (consumer.handler != null) {
                // This ends the consumer thread's looper, so this task is the last work the thread
                // runs.
                consumer.handler.quitLooper();
                consumer.handler = null;
            }
        }
    }
}
