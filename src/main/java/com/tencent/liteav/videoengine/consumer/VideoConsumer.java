/*
 * Runs one video stream's receive, decode and render pipeline on a dedicated handler thread.
 * initialize() creates the thread and builds the decoder and display renderer on it. Every other
 * public call is posted to that thread, and calls made before initialize() or after teardown are
 * dropped with a log line. A STOPED/STARTED/PAUSED state gates the work: encoded packets go into
 * the decoder unless stopped, and DecodeListener brings decoded frames back to be rendered.
 * Settings sent as messages while stopped are held in pendingTasks and replayed by the next
 * start().
 */
package com.tencent.liteav.videoengine.consumer;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.liteav.basic.util.CustomHandler;
import com.tencent.liteav.videobase.common.CommonDefs;
import com.tencent.liteav.videobase.common.SnapshotListener;
import com.tencent.liteav.videobase.encoded.EncodedVideoFrame;
import com.tencent.liteav.videobase.status.VideoEvent;
import com.tencent.liteav.videobase.status.VideoStatus;
import com.tencent.liteav.videobase.status.VideoStatusReporter;
import com.tencent.liteav.videobase.utils.FpsCounter;
import com.tencent.liteav.videobase.utils.Rotation;
import com.tencent.liteav.videobase.utils.RunnableQueue;
import com.tencent.liteav.videoengine.decoder.VideoDecodeController;
import com.tencent.liteav.videoengine.renderer.CustomRenderListener;
import com.tencent.liteav.videoengine.renderer.DisplayRenderer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 视频消费者
 */
public class VideoConsumer {

    private static final String TAG = "VideoConsumer";

    public interface Listener {
        void onFrameRendered(long timeRender);

        void onDecodeFailed(int error);

        void onRequestKeyFrame();
    }

    final VideoStatusReporter eventCallback;
    Listener listener;
    /**
     * Counts incoming packets and reports the rate through eventCallback as the receive-fps
     * status.
     */
    final FpsCounter workQueue;
    /**
     * Set in initialize() and cleared by UninitializeTask. Both happen under a lock together with
     * initialized.
     */
    CustomHandler handler;
    // 解码参数
    volatile boolean initialized = false;
    VideoDecodeController decodeController;                   // 解码控制器
    // 渲染参数
    DisplayRenderer renderer;                // 渲染器
    VideoRenderer customRenderer;
    CustomRenderListener customRenderListener;
    CommonDefs.PixelFormatType customRenderFormat;
    CommonDefs.BufferType customRenderBufferType;
    Rotation renderRotation = Rotation.NORMAL;
    boolean mirror = false; // 是否镜像
    /**
     * Holds settings tasks that handleMessage receives while STOPED, until start() runs them.
     */
    final RunnableQueue pendingTasks = new RunnableQueue();
    /**
     * Makes the first-frame event fire once per start; stop() clears it.
     */
    boolean firstFrameReceived = false;
    private int width = 0;
    private int height = 0;
    /**
     * Read and written on the consumer thread. DecodeListener also reads it on the decoder's
     * callback thread.
     */
    State state = State.STOPED;

    public VideoConsumer(VideoStatusReporter callback) {
        this.eventCallback = callback;
        // 上报接收帧率
        workQueue = new FpsCounter(TAG, 1000,
                fps -> eventCallback.updateStatus(VideoStatus.STATUS_VIDEO_CONSUMER_RECEIVE_FPS, fps));
    }

    /**
     * 初始化
     */
    public void initialize() {
        synchronized (this) {
            // A repeated call only logs, so the thread and decoder are created once per
            // initialize/uninitialize cycle.
            if (initialized) {
                TXCLog.w(TAG, "videoConsumer is initialized!");
                return;
            }
            TXCLog.i(TAG, "initialize videoConsumer");

            final HandlerThread handlerThread =
                    new ShadowHandlerThread(TAG, "\u200bcom.tencent.liteav.videoengine.a.i");
            // The thread must be started before getLooper(), which waits for the looper of a
            // started HandlerThread.
            ShadowThread.setThreadName(handlerThread, "\u200bcom.tencent.liteav.videoengine.a.i").start();
            // 创建线程句柄
            handler = new CustomHandler(handlerThread.getLooper(), this::handleMessage);
            // This must be true before the post below, because postToConsumerThread drops tasks
            // while it is false.
            initialized = true;

            // 在消费线程中创建解码器和渲染器
            runOnConsumerThread(() -> {
                decodeController = new VideoDecodeController(eventCallback);
                decodeController.initialize();
                renderer = new DisplayRenderer(handler.getLooper(), eventCallback);
            }, "initialize");
        }
    }

    void runOnConsumerThread(Runnable runnable, String desc) {
        postToConsumerThread(runnable, desc, false);
    }

    /**
     * The handler is read under the lock but used outside it. A task reaches the thread only if
     * the consumer was initialized at the moment of the check.
     */
    private void postToConsumerThread(Runnable runnable, String desc, boolean postToFront) {
        Handler handler;
        synchronized (this) {
            if (!initialized) {
                TXCLog.w(TAG, "runOnConsumerThread before initialize! " + desc);
                return;
            }
            handler = this.handler;
        }
        if (handler != null) {
            if (postToFront) {
                // The runnable goes as the message obj (what 1), so handleMessage sees it and can
                // defer it while stopped. A plain post() does not carry the runnable in obj.
                handler.sendMessage(this.handler.obtainMessage(1, 0, 0, runnable));
            } else {
                handler.post(runnable);
            }
        } else {
            TXCLog.w(TAG, "ignore runnable: " + desc);
        }
    }

    /**
     * Returning true marks the message handled. A Runnable obj runs at once unless the state is
     * STOPED, in which case it waits in pendingTasks for start().
     */
    private boolean handleMessage(Message msg) {
        if (msg.obj instanceof Runnable) {
            Runnable runnable = (Runnable) msg.obj;
            if (state != State.STOPED) {
                if (runnable != null) {
                    runnable.run();
                }
            } else {
                pendingTasks.add(runnable);
            }
        }
        return true;
    }

    /**
     * 反初始化
     */
    public void uninitialize() {
        // Both tasks go to the same looper in order, so stop runs before UninitializeTask.
        stop();
        runOnConsumerThread(new UninitializeTask(this), "uninitialize");
    }

    /**
     * 启动解码
     */
    public void start() {
        runOnConsumerThread(() -> {
            TXCLog.i(TAG, "start");
            // Both PAUSED and STARTED return here; only a stopped consumer restarts.
            if (state != State.STOPED) {
                TXCLog.w(TAG, "video consumer is started.");
                return;
            }
            if (renderer != null) {
                renderer.start();
            }
            if (customRenderer != null) {
                // The custom renderer drops its listener when stopped, so it is attached again.
                customRenderer.start();
                customRenderer.setCustomRenderListener(customRenderListener, customRenderFormat, customRenderBufferType);
            }
            if (decodeController != null) {
                // 启动解码器
                decodeController.start(decodeListener);
            }
            // Deferred settings are applied after the renderers and decoder have started but
            // before the state changes, so they reach live components.
            pendingTasks.runAll();
            state = State.STARTED;
        }, "start");
    }

    /**
     * 停止解码
     */
    public void stop() {
        runOnConsumerThread(() -> {
            TXCLog.i(TAG, "stop");
            if (state == State.STOPED) {
                return;
            }
            state = State.STOPED;
            // Clearing this means the next start reports EVT_VIDEO_CONSUMER_RECEIVE_FIRST_FRAME
            // again.
            firstFrameReceived = false;

            workQueue.reset();

            // 停止解码器
            if (decodeController != null) {
                decodeController.stop();
            }
            // 停止渲染
            if (renderer != null) {
                renderer.stop();
            }
            // 停止自定义渲染
            if (customRenderer != null) {
                customRenderer.stop();
            }
        }, "stop");
    }

    /**
     * 暂停
     */
    public void pause() {
        runOnConsumerThread(() -> {
            TXCLog.i(TAG, "pause , current status is " + state);
            // Only the display renderer is paused and the decoder keeps running. DecodeListener
            // drops frames while the state is PAUSED.
            if (state == State.STARTED) {
                // 渲染器暂停
                if (renderer != null) {
                    renderer.pause();
                }

                state = State.PAUSED;
            }
        }, "pause");
    }

    /**
     * 恢复
     */
    public void resume() {
        runOnConsumerThread(() -> {
            TXCLog.i(TAG, "resume , current status is " + state);
            // The renderer paused in pause() is resumed and the state is restored.
            if (state == State.PAUSED) {
                if (renderer != null) {
                    renderer.resume();
                }
                state = State.STARTED;
            }
        }, "resume");
    }

    /**
     * 投递NAL包
     *
     * @param frameBuffer 编码后的视频帧
     */
    public void appendNalPacket(final EncodedVideoFrame frameBuffer) {
        runOnConsumerThread(() -> {
            // While PAUSED, packets are still counted and decoded; only STOPED discards them.
            if (state == State.STOPED) {
                TXCLog.i(TAG, "appendNALPacket ignored packet. status is  stoped.");
                return;
            }
            if (!firstFrameReceived) {
                firstFrameReceived = true;
                eventCallback.notifyEvent(
                        VideoEvent.EVT_VIDEO_CONSUMER_RECEIVE_FIRST_FRAME,
                        "consumer receive first frame", "");
            }
            // 统计接收帧率
            workQueue.countFrame();

            // 解码
            if (decodeController != null) {
                decodeController.decode(frameBuffer);
            }
        }, "appendNALPacket");
    }

    /**
     * 设置渲染的角度
     *
     * @param renderRotation 渲染角度参数
     */
    public void setRenderRotation(final Rotation renderRotation) {
        postToConsumerThread(() -> {
            TXCLog.i(TAG, "setRenderRotation: " + renderRotation);
            // Kept in a field so a custom renderer created later by setCustomRenderListener starts
            // with the same rotation.
            VideoConsumer.this.renderRotation = renderRotation;
            if (customRenderer != null) {
                customRenderer.setRenderRotation(VideoConsumer.this.renderRotation);
            }
            if (renderer != null) {
                renderer.setRenderRotation(VideoConsumer.this.renderRotation);
            }
        }, "setRenderRotation", true);
    }

    /**
     * 设置渲染窗口的填充方式
     *
     * @param scaleType 填充方式
     */
    public void setScaleType(final CommonDefs.ScaleType scaleType) {
        postToConsumerThread(() -> {
            TXCLog.i(TAG, "setScaleType: " + scaleType);
            if (renderer != null) {
                renderer.setScaleType(scaleType);
            }
        }, "setScaleType", true);
    }

    /**
     * 设置渲染预览窗口
     *
     * @param view 预览窗口
     */
    public void setDisplayView(final TXCloudVideoView view) {
        postToConsumerThread(() -> {
            TXCLog.i(TAG, "setDisplayView: " + view);
            if (renderer != null) {
                renderer.setDisplayView(view);
            }
        }, "setDisplayView", true);
    }

    /**
     * 设置事件回调
     *
     * @param listener 事件回调
     */
    public void setListener(final Listener listener) {
        postToConsumerThread(() -> {
            TXCLog.i(TAG, "setListener: " + listener);
            VideoConsumer.this.listener = listener;
        }, "setListener", true);
    }

    /**
     * 获取正在解码中排队的帧数量
     *
     * @return 帧数量
     */
    public int getDecodingFrameCount() {
        // The field is read from the caller's thread. Copying it to a local makes the null check
        // and the call use the same object.
        VideoDecodeController controller = decodeController;
        return controller != null ? controller.getDecodingFrameCount() : 0;
    }

    /**
     * 截取图片
     *
     * @param listener 图片回调
     */
    public void takeSnapshot(final SnapshotListener listener) {
        postToConsumerThread(() -> {
            TXCLog.i(TAG, "takeSnapshot: " + listener);
            if (renderer != null) {
                renderer.takeSnapshot(listener);
            }
        }, "takeSnapshot", true);
    }

    /**
     * 设置硬解码缓存个数
     *
     * @param maxCacheForHighResPt 高分辨率pt
     * @param maxCacheForLowResPt  低分辨率pt
     */
    public void setHardwareDecoderMaxCache(int maxCacheForHighResPt, int maxCacheForLowResPt) {
        postToConsumerThread(() -> {
            // The two values are passed straight to the decode controller; this method does not
            // check them.
            TXCLog.i(TAG, "setHardwareDecoderMaxCache maxCacheForHighRes=%d, maxCacheForLowRes=%d",
                    maxCacheForHighResPt, maxCacheForLowResPt);
            if (decodeController != null) {
                // 硬解码器缓存个数
                decodeController.setHWDecoderMaxCache(maxCacheForHighResPt, maxCacheForLowResPt);
            }
        }, "setHardwareDecoderMaxCache", true);
    }

    /**
     * 设置自定义渲染监听器
     *
     * @param format   像素格式
     * @param bufType  图像帧类型
     * @param listener 监听器
     */
    public void setCustomRenderListener(final CommonDefs.PixelFormatType format,
                                        final CommonDefs.BufferType bufType,
                                        final CustomRenderListener listener) {
        postToConsumerThread(() -> {
            TXCLog.i(TAG, "setCustomRenderListener: formatType = " + format + " bufferType = " + bufType
                    + " ," + listener);

            customRenderListener = listener;
            // Format and buffer type are stored because start() attaches the listener to the
            // custom renderer again using these fields.
            customRenderFormat = format;
            customRenderBufferType = bufType;
            if (customRenderListener != null) {
                // 打开自定义渲染逻辑
                if (customRenderer == null) {
                    // The custom renderer is created lazily on the consumer looper. It is started
                    // and given the current mirror and rotation before the listener is attached.
                    customRenderer = new VideoRenderer(handler.getLooper());
                    customRenderer.start();
                    customRenderer.setMirror(mirror);
                    customRenderer.setRenderRotation(renderRotation);
                }
                customRenderer.setCustomRenderListener(customRenderListener, format, bufType);
            } else {
                // 关闭自定义渲染逻辑
                if (customRenderer != null) {
                    customRenderer.stop();
                    customRenderer = null;
                }
            }
        }, "setCustomRenderListener", true);
    }

    /**
     * Reports only on a change. The fields start at 0, so a first 1280x720 frame reports both
     * values, and later 1280x720 frames report nothing until the size differs.
     */
    final void updateVideoSize(int width, int height) {
        if (this.width != width || this.height != height) {
            if (eventCallback != null) {
                eventCallback.updateStatus(VideoStatus.STATUS_VIDEO_CONSUMER_WIDTH, width);
                eventCallback.updateStatus(VideoStatus.STATUS_VIDEO_CONSUMER_HEIGHT, height);
            }
            this.width = width;
            this.height = height;
        }
    }

    /**
     * STOPED is the initial state. pause() moves only STARTED to PAUSED, and resume() moves only
     * PAUSED back to STARTED.
     */
    enum State {
        STOPED,
        STARTED,
        PAUSED
    }

    /**
     * Built during construction with this consumer, and passed to the decode controller on each
     * start().
     */
    final VideoDecodeController.VideoDecodeControllerListener decodeListener =
            new DecodeListener(VideoConsumer.this);

}
