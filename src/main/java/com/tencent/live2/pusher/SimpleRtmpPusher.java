/*
 * Pushes a stream to the URL given to startPush by wiring the videoPipeline object, a
 * TXCAudioEncRtmpPusher, a TXCStreamUploader, a TXCQoS and the reporter object around one shared
 * config object. Setters such as setAudioQuality, setVideoQuality and the custom-capture switches
 * write into config, and applyConfig forwards it. startPush starts the uploader, audio and video
 * capture, QoS, the reporter, a statistics timer and the monitor in that order, and stopPush tears
 * them down. Uploader events reach onNotifyEvent and run as PushEventTask on the main looper.
 * Statistics are gathered every 2 seconds there by StatsTask and StatsRetryTask while statsRunning
 * is set.
 */
package com.tencent.live2.pusher;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.TextureView;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.basic.license.LicenceCheck;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.liteav.basic.module.Monitor;
import com.tencent.liteav.basic.module.TXCStatus;
import com.tencent.liteav.basic.util.TXCCommonUtil;
import com.tencent.liteav.basic.util.TXCTimeUtil;
import com.tencent.liteav.basic.util.i;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.d_2;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.liteav.e_2;
import com.tencent.liteav.i_2;
import com.tencent.liteav.network.TXCStreamUploader;
import com.tencent.liteav.network.m;
import com.tencent.liteav.qos.TXCQoS;
import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePusher;
import com.tencent.live2.V2TXLivePusherObserver;
import com.tencent.live2.impl.V2TXLiveUtils;
import com.tencent.live2.impl.a_2;
import com.tencent.rtmp.TXCAudioEncRtmpPusher;
import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.ui.TXCloudVideoView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;

public class SimpleRtmpPusher
        extends V2TXLivePusher
        implements com.tencent.liteav.basic.b.b, com.tencent.liteav.qos.a
{
    private final Context appContext;
    /**
     * Package-private so PushEventTask can read it; every callback site checks it for null, so
     * null simply silences callbacks.
     */
    V2TXLivePusherObserver observer;
    /**
     * Shared settings: setters write into it, startUploader, startQos, startReporter and the
     * capture starters read it, and onEncoderParamsChanged overwrites some of its fields with QoS
     * decisions.
     */
    private i_2 config;
    private d_2 videoPipeline;
    private TXCAudioEncRtmpPusher audioPusher;
    private V2TXLiveDef.V2TXLivePusherStatistics statistics;
    /**
     * Empty means no current target. startPush compares against it to spot a repeated URL,
     * startUploader replaces it with what the uploader's start returns, and stopPush resets it.
     */
    private String pushUrl = "";
    private TXCStreamUploader streamUploader;
    private TXCQoS qos;
    private e_2 reporter;
    /**
     * Key for every TXCStatus lookup and the ID given to the pipeline, uploader and reporter;
     * startPush sets it to the full push URL.
     */
    private String streamId = "";
    private boolean pushing;

    private Handler mainHandler;
    /**
     * Token posted with every statistics task so stopStatsTimer can remove them in one call
     * without touching PushEventTask posts, which carry no token.
     */
    private final Object statsToken = new Object();
    /**
     * Checked by StatsTask, StatsRetryTask and reportStatistics, so a task that runs after
     * stopStatsTimer does nothing.
     */
    boolean statsRunning;
    /**
     * True from a reported 1102 reconnect until the next 1001, a -1307 event or stopPush.
     */
    boolean reconnecting;
    /**
     * Null until setVideoQuality runs; startPush uses null to decide whether to apply the 960x540
     * default.
     */
    private a_2.d videoParam;
    /**
     * Null until setAudioQuality runs; startPush uses null to apply the default quality before
     * pushing.
     */
    private V2TXLiveDef.V2TXLiveAudioQuality audioQuality;

    public SimpleRtmpPusher(Context paramContext)
    {
        // Only the application context is kept, so the pusher does not retain an Activity passed
        // in.
        this.appContext = paramContext.getApplicationContext();
        TXCCommonUtil.setAppContext(this.appContext);
        TXCLog.init();

        this.mainHandler = new Handler(Looper.getMainLooper());

        this.config = new i_2();
        // Starts at 0, the same value stopVirtualCamera restores; startVideoCapture tests bit 0x1
        // of it.
        this.config.E = 0;

        this.videoPipeline = new d_2(this.appContext);
        this.audioPusher = new TXCAudioEncRtmpPusher();
        this.statistics = new V2TXLiveDef.V2TXLivePusherStatistics();

        // The result is not used here; startPush repeats the check and returns -5 when it is
        // non-zero.
        LicenceCheck.a().b(null, this.appContext);
        TXCTimeUtil.initAppStartTime();
    }

    public void setObserver(V2TXLivePusherObserver paramV2TXLivePusherObserver)
    {
        this.observer = paramV2TXLivePusherObserver;
    }

    public TXDeviceManager getDeviceManager()
    {
        return null;
    }

    public TXBeautyManager getBeautyManager()
    {
        return null;
    }

    public TXAudioEffectManager getAudioEffectManager()
    {
        return null;
    }

    public void showDebugView(boolean param)
    {
    }

    public int startCamera(boolean param)
    {
        return -4;
    }

    public int stopCamera()
    {
        return -4;
    }

    public int setRenderMirror(V2TXLiveDef.V2TXLiveMirrorType paramV2TXLiveMirrorType)
    {
        return -4;
    }

    public int setEncoderMirror(boolean param)
    {
        this.videoPipeline.g(param);

        return 0;
    }

    public int setRenderView(TXCloudVideoView paramTXCloudVideoView)
    {
        return -4;
    }

    public int setRenderView(TextureView paramTextureView)
    {
        return -4;
    }

    public int setRenderView(SurfaceView paramSurfaceView)
    {
        return -4;
    }

    public int setRenderRotation(V2TXLiveDef.V2TXLiveRotation paramV2TXLiveRotation)
    {
        return -4;
    }

    public int snapshot()
    {
        return -4;
    }

    public int startMicrophone()
    {
        return -4;
    }

    public int stopMicrophone()
    {
        return -4;
    }

    public int startScreenCapture()
    {
        return -4;
    }

    public int stopScreenCapture()
    {
        return -4;
    }


    /**
     * Stores the bitmap and sets config.E to 1, which startVideoCapture tests, so a virtual camera
     * requested before startPush is turned on when capture starts. applyConfig hands the updated
     * config to the videoPipeline right away.
     */
    public int startVirtualCamera(Bitmap bitmap){
        this.config.B = bitmap;
        this.config.E = 1;

        if (this.videoPipeline != null)
        {
            this.videoPipeline.c(true);
        }

        applyConfig();

        return 0;
    }

    public int stopVirtualCamera(){
        if (this.videoPipeline != null)
        {
            this.videoPipeline.c(false);
        }

        // Resetting to 0 keeps a later startVideoCapture from re-enabling the virtual camera.
        this.config.E = 0;

        applyConfig();

        return 0;
    }


    public int setWatermark(Bitmap paramBitmap, float paramFloat1, float paramFloat2, float paramFloat3)
    {
        return -4;
    }

    public int enableVolumeEvaluation(int paramInt)
    {
        return -4;
    }

    public int setMixTranscodingConfig(V2TXLiveDef.V2TXLiveTranscodingConfig pararV2TXLiveTranscodingConfig)
    {
        return -4;
    }

    public int enableCustomVideoProcess(boolean paramBoolean, V2TXLiveDef.V2TXLivePixelFormat paramV2TXLivePixelFormat, V2TXLiveDef.V2TXLiveBufferType paramV2TXLiveBufferType)
    {
        return -4;
    }

    public int enableCustomVideoCapture(boolean paramEnable)
    {
        // Bit 0x2 of the capture flags marks custom video capture
        if (paramEnable){
            this.config.S |= 0x2;
        }else{
            // Worked example: with both flag bits set, S = 3 and 3 & 0xFFFFFFFD = 1, so the audio
            // bit survives.
            this.config.S &= 0xFFFFFFFD;
        }
        return 0;
    }

    public int sendCustomVideoFrame(V2TXLiveDef.V2TXLiveVideoFrame paramV2TXLiveVideoFrame)
    {
        // Accepts an I420 byte array or a 2D texture; any other format and buffer pairing returns
        // -4 without touching the pipeline. Each accepted frame is stamped with generatePtsMS at
        // the moment of the call.
        if (paramV2TXLiveVideoFrame.pixelFormat == V2TXLiveDef.V2TXLivePixelFormat.V2TXLivePixelFormatI420 && paramV2TXLiveVideoFrame.bufferType == V2TXLiveDef.V2TXLiveBufferType.V2TXLiveBufferTypeByteArray)
        {
            this.videoPipeline.a(paramV2TXLiveVideoFrame.data, 1, paramV2TXLiveVideoFrame.width, paramV2TXLiveVideoFrame.height, TXCTimeUtil.generatePtsMS());
            return 0;
        }
        if ((paramV2TXLiveVideoFrame.pixelFormat == V2TXLiveDef.V2TXLivePixelFormat.V2TXLivePixelFormatTexture2D) && (paramV2TXLiveVideoFrame.bufferType == V2TXLiveDef.V2TXLiveBufferType.V2TXLiveBufferTypeTexture))
        {
            // The texture path passes the EGL context current on the calling thread, so the frame
            // must be sent from the thread that owns the texture's GL context.
            EGL10 egl = (EGL10)EGLContext.getEGL();
            EGLContext eglContext = egl.eglGetCurrentContext();

            this.videoPipeline.a(paramV2TXLiveVideoFrame.texture.textureId, paramV2TXLiveVideoFrame.width, paramV2TXLiveVideoFrame.height, eglContext, TXCTimeUtil.generatePtsMS());
            return 0;
        }
        return -4;
    }

    public int enableCustomAudioCapture(boolean paramBoolean)
    {
        // Bit 0x1 of the capture flags marks custom audio capture
        if (paramBoolean){
            this.config.S |= 0x1;
        }else{
            // Worked example: with both bits set, S = 3 and 3 & 0xFFFFFFFE = 2, so the video bit
            // survives.
            this.config.S &= 0xFFFFFFFE;
        }
        return 0;
    }

    public int sendCustomAudioFrame(V2TXLiveDef.V2TXLiveAudioFrame paramV2TXLiveAudioFrame)
    {
        // Frames are refused with -3 until startPush has run startAudioCapture.
        if (isPushing() == 0)
        {
            logError("send custom audio frame fail. can't set audio before start push.");
            return -3;
        }
        return this.audioPusher.a(paramV2TXLiveAudioFrame.data, paramV2TXLiveAudioFrame.data.length, TXCTimeUtil.generatePtsMS(), paramV2TXLiveAudioFrame.sampleRate, paramV2TXLiveAudioFrame.channel);
    }

    public int sendSeiMessage(int repeatCount, byte[] data)
    {
        // Returns -3 when startPush has not yet created an uploader.
        if (this.streamUploader == null)
        {
            logError("send sei message fail. can't send sei message before start push.");
            return -3;
        }
        // The payload must be 1 to 2048 bytes: 2048 is sent, 0 or 2049 returns -2.
        if ((data.length > 0) && (data.length <= 2048))
        {
            this.streamUploader.sendSeiMessage(repeatCount, data);
            return 0;
        }
        return -2;
    }

    public int pauseAudio()
    {
        return -4;
    }

    public int resumeAudio()
    {
        return -4;
    }

    public int pauseVideo()
    {
        return -4;
    }

    public int resumeVideo()
    {
        return -4;
    }

    public int setProperty(String key, Object value)
    {
        return -4;
    }

    /**
     * Returns -5 on a failed licence check, -2 for an empty URL, -3 when already pushing to the
     * same URL (compared without case), otherwise 0. A different URL first stops the current push.
     */
    public int startPush(String paramString)
    {
        logInfo("startPush: url-" + paramString + " SDKVersion = " + TXCCommonUtil.getSDKID() + " , " + TXCCommonUtil.getSDKVersionStr());

        boolean licenceOK = LicenceCheck.a().b(null, appContext) == 0;
        if (!licenceOK)
        {
            TXCLog.i("V2-TXSimpleRTMPPusherImpl", "startPusher error licence expired" + this);
            return -5;
        }
        if (TextUtils.isEmpty(paramString))
        {
            TXCLog.e("V2-TXSimpleRTMPPusherImpl", "start push error when url is empty " + this);

            return -2;
        }
        if ((!TextUtils.isEmpty(this.pushUrl)) && (isPushing() == 1))
        {
            if (this.pushUrl.equalsIgnoreCase(paramString))
            {
                TXCLog.w("V2-TXSimpleRTMPPusherImpl", "ignore start push when new url is the same with old url  " + this);

                return  -3;
            }
            TXCLog.w("V2-TXSimpleRTMPPusherImpl", "stop old push when new url is not the same with old url  " + this);
            stopPush();
        }
        // The default audio quality has to be applied before pushing is set, because
        // setAudioQuality refuses changes while isPushing returns 1.
        if (this.audioQuality == null) {
            setAudioQuality(null);
        }
        // Set before the start steps so the setVideoQuality call below runs applyConfig's pushing
        // branch against the new uploader and QoS.
        this.pushing = true;

        this.pushUrl = paramString;
        this.streamId = paramString;

        // startUploader must run before startReporter because it rewrites pushUrl, and the
        // reporter receives that rewritten value.
        startUploader();
        startAudioCapture();
        startVideoCapture();
        startQos();
        startReporter();
        startStatsTimer();
        initMonitor(paramString);
        // The default encoder settings are applied after startQos, so applyConfig stops QoS and
        // configures it again with them.
        if (this.videoParam == null) {
            setVideoQuality(new V2TXLiveDef.V2TXLiveVideoEncoderParam(V2TXLiveDef.V2TXLiveVideoResolution.V2TXLiveVideoResolution960x540));
        }
        if (this.observer != null)
        {
            observer.onPushStatusUpdate(V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusConnecting, "connecting to the server.", new Bundle());
        }
        return 0;
    }

    /**
     * Tears down in the order QoS, video, audio, uploader, timer, reporter. If an observer is set,
     * it reports Disconnected even when no push was running.
     */
    public int stopPush()
    {
        logInfo("stopPush");

        this.pushing = false;

        stopQos();
        stopVideoCapture();
        stopAudioCapture();
        stopUploader();
        stopStatsTimer();
        stopReporter();

        Monitor.a();

        // An empty pushUrl makes the next startPush skip the same-URL check.
        this.pushUrl = "";
        this.reconnecting = false;
        if (this.observer != null)
        {
            observer.onPushStatusUpdate(V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusDisconnected, "disconnected from the server.", new Bundle());
        }
        return 0;
    }

    public int isPushing()
    {
        return this.pushing ? 1 : 0;
    }

    public int setAudioQuality(V2TXLiveDef.V2TXLiveAudioQuality paramV2TXLiveAudioQuality)
    {
        logInfo("setAudioQuality: quality-" + paramV2TXLiveAudioQuality);
        if (isPushing() == 1)
        {
            logError("set audio quality fail. can't set audio quality after start push.");
            return -3;
        }
        if (paramV2TXLiveAudioQuality == null) {
            paramV2TXLiveAudioQuality = V2TXLiveDef.V2TXLiveAudioQuality.V2TXLiveAudioQualityDefault;
        }
        this.audioQuality = paramV2TXLiveAudioQuality;
        int sampleRate = 48000;
        int channels = 1;
        // Speech gives 16000 Hz mono, Default gives 48000 Hz mono, and Music sets 2 channels then
        // falls through to Default's break, giving 48000 Hz stereo.
        switch (paramV2TXLiveAudioQuality)
        {
            case V2TXLiveAudioQualityMusic:
                channels = 2;
            case V2TXLiveAudioQualityDefault:
                break;
            case V2TXLiveAudioQualitySpeech:
                sampleRate = 16000;
                break;
        }
        // startAudioCapture and startUploader read both values and startReporter reads the rate,
        // all only at startPush, which is why changes after start are refused.
        this.config.t = sampleRate;
        this.config.u = channels;

        return 0;
    }

    /**
     * Unlike setAudioQuality, this does not check isPushing; while pushing, applyConfig pushes the
     * new values to the uploader and QoS.
     */
    public int setVideoQuality(V2TXLiveDef.V2TXLiveVideoEncoderParam videoEncoderParam)
    {
        a_2.d videoParam = new a_2.d(videoEncoderParam.videoResolution, videoEncoderParam.videoResolutionMode);
        videoParam.b = videoEncoderParam.videoBitrate;
        videoParam.c = videoEncoderParam.minVideoBitrate;
        videoParam.a = videoEncoderParam.videoFps;
        // h is 0 when the min and max bitrates differ and -1 when they are equal, for example
        // 800/1200 gives 0 and 1200/1200 gives -1. It becomes config.f, the value given to
        // qos.setAutoAdjustStrategy.
        videoParam.h = ((videoParam.c != videoParam.b) ? 0 : -1);
        this.videoParam = videoParam;

        // If the max bitrate or fps is not positive, setVideoEncoderParam leaves config unchanged,
        // and applyConfig then runs with the previous values.
        setVideoEncoderParam(V2TXLiveUtils.getFinalResolution(videoParam.e, videoParam.f, false), videoParam.c, videoParam.b, videoParam.a, videoParam.d, videoParam.h);
        applyConfig();
        return 0;
    }

    /**
     * Always hands config to the videoPipeline. It touches the uploader and QoS only while
     * pushing, because startUploader and startQos read config when they build them.
     */
    private void applyConfig()
    {
        this.videoPipeline.a(this.config);
        if (isPushing() == 1)
        {
            if (this.streamUploader != null)
            {
                this.streamUploader.setVideoDropParams(true, 40, 3000);
                this.streamUploader.setSendStrategy(this.config.Q, this.config.R);
            }
            if (this.qos != null)
            {
                // QoS is stopped before it is reconfigured, and it restarts with the same 2000L
                // argument as startQos only when config.g, the value passed to
                // setAutoAdjustBitrate, is true.
                this.qos.stop();
                this.qos.setAutoAdjustBitrate(this.config.g);
                this.qos.setAutoAdjustStrategy(this.config.f);
                this.qos.setDefaultVideoResolution(this.config.l);
                this.qos.setVideoEncBitrate(this.config.e, this.config.d, this.config.c_3);
                if (this.config.g) {
                    this.qos.start(2000L);
                }
            }
        }
    }

    /**
     * Arguments in order: resolution code, min bitrate, max bitrate, fps, a value stored in
     * config.j only when positive, and the strategy stored in config.f.
     */
    private void setVideoEncoderParam(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6)
    {
        if ((paramInt3 <= 0) || (paramInt4 <= 0))
        {
            logError("setVideoEncoderParam: fail, invalid encoder params.");
            return;
        }
        // A min of 0 falls back to the max. Min 0 with max 1200 stores 1200 in e, d and c_3, while
        // min 800 with max 1200 gives e=800 and d=c_3=1200. These go to qos.setVideoEncBitrate as
        // (e, d, c_3).
        int i = paramInt2 == 0 ? paramInt3 : paramInt2;

        this.config.d = paramInt3;
        this.config.e = i;
        this.config.c_3 = paramInt3;

        this.config.l = V2TXLiveUtils.convertResolution(paramInt1);

        // config.a and config.b are derived from the converted resolution here, and
        // onEncoderParamsChanged can later overwrite them.
        i_2.a aResolution = i_2.a(this.config.l);
        this.config.a = aResolution.a;
        this.config.b = aResolution.b;

        this.config.i_3 = paramInt4;
        if (paramInt5 > 0) {
            this.config.j = paramInt5;
        }
        this.config.f = paramInt6;
    }

    /**
     * Builds a new uploader from config on each startPush, so later config changes reach it only
     * through applyConfig's drop and send-strategy calls.
     */
    private void startUploader()
    {
        m params = new m();
        params.c = this.config.i_3;

        params.j = true;
        params.l = true;
        params.k = true;
        params.h = 40;
        params.o = 1;
        this.streamUploader = new TXCStreamUploader(this.appContext, params);
        if (this.config.N) {
            this.streamUploader.setMode(1);
        }
        this.streamUploader.setID(this.streamId);
        // Registers this pusher for notifications; stopUploader removes the listener after
        // stopping.
        this.streamUploader.setNotifyListener(this);

        this.streamUploader.setAudioInfo(this.config.t, this.config.u);
        this.streamUploader.setRetryInterval(this.config.s);
        this.streamUploader.setRetryTimes(this.config.r);

        // The returned URL replaces pushUrl, so later same-URL comparisons and the reporter use
        // it.
        this.pushUrl = this.streamUploader.start(this.pushUrl, this.config.O, this.config.P);
    }

    private void stopUploader()
    {
        if (this.streamUploader != null)
        {
            this.streamUploader.stop();
            this.streamUploader.setNotifyListener(null);
        }
    }

    private void startQos()
    {
        // A new TXCQoS is created on each push, starting from whatever bitrate and resolution
        // fields config holds at this moment.
        this.qos = new TXCQoS(true);
        this.qos.setAutoAdjustBitrate(this.config.g);
        this.qos.setAutoAdjustStrategy(this.config.f);

        this.qos.setDefaultVideoResolution(this.config.l);
        this.qos.setVideoEncBitrate(this.config.e, this.config.d, this.config.c_3);

        this.qos.setHasVideo(true);

        this.qos.setListener(this);
        if (this.config.g) {
            this.qos.start(2000L);
        }
    }

    private void stopQos()
    {
        if (this.qos != null)
        {
            this.qos.stop();
            this.qos.setListener(null);
        }
    }

    private void startVideoCapture()
    {
        this.videoPipeline.setID(this.streamId);
        this.videoPipeline.f();
        this.videoPipeline.a(this.config);

        // Re-enables a virtual camera requested through startVirtualCamera; in this class E is
        // only ever 0 or 1.
        if ((this.config.E & 0x1) == 1)
        {
            this.videoPipeline.c(true);
        }
    }

    private void stopVideoCapture()
    {
        this.videoPipeline.c(false);
        this.videoPipeline.g();
    }

    private void startAudioCapture()
    {
        // Bit 0x1 of S is read only here, so toggling custom audio capture after startPush has no
        // effect until the next push.
        boolean isCustomAudioCapture = (this.config.S & 0x1) != 0;

        this.audioPusher.a(this.config.t, this.config.u, isCustomAudioCapture);
    }

    private void stopAudioCapture()
    {
        this.audioPusher.a();
    }

    private void startReporter()
    {
        // Created after startUploader, so it receives the uploader's returned URL along with c_3,
        // the sample rate, and config.a and config.b.
        this.reporter = new e_2(this.appContext);
        this.reporter.d(this.streamId);
        this.reporter.a(this.config.c_3);
        this.reporter.b(this.config.t);
        this.reporter.a(this.config.a, this.config.b);
        this.reporter.a(this.pushUrl);
        this.reporter.a();
    }

    private void stopReporter()
    {
        if (this.reporter != null) {
            this.reporter.b();
        }
    }

    private void startStatsTimer()
    {
        this.statsRunning = true;

        StatsTask timer = new StatsTask(this);
        // The first report runs 2000 ms of uptime later on the main looper; each report schedules
        // the next, giving a 2-second cycle.
        this.mainHandler.postAtTime(timer, this.statsToken, SystemClock.uptimeMillis() + 2000L);
    }

    private void stopStatsTimer()
    {
        // The flag is cleared and any report task already posted is removed.
        this.statsRunning = false;
        this.mainHandler.removeCallbacksAndMessages(this.statsToken);
    }

    /**
     * Runs on the main looper. It reads bitrates and fps from TXCStatus by streamId and fills one
     * reused statistics object, so an observer that keeps it will see later values.
     */
    final void reportStatistics()
    {
        com.tencent.liteav.a_2.a(this.streamId, null);
        int audioBitrate = TXCStatus.c(this.streamId, 7002);
        int videoBitrate = TXCStatus.c(this.streamId, 7001);
        double fps = TXCStatus.d(this.streamId, 4001);
        // A measured fps below 1, for example 0.4, is reported as 15.
        if (fps < 1.0D) {
            fps = 15.0D;
        }
        int[] arrayOfInt = i.a();
        if ((arrayOfInt != null) && (arrayOfInt.length == 2))
        {
            // Integer division by 10, so a raw value of 257 becomes 25.
            this.statistics.appCpu = (arrayOfInt[0] / 10);
            this.statistics.systemCpu = (arrayOfInt[1] / 10);
        }
        if (this.videoPipeline != null)
        {
            this.statistics.width = this.videoPipeline.d();
            this.statistics.height = this.videoPipeline.e();
        }
        this.statistics.fps = ((int)fps);
        this.statistics.videoBitrate = videoBitrate;
        this.statistics.audioBitrate = audioBitrate;
        if (this.observer != null)
        {
            observer.onStatisticsUpdate(this.statistics);
        }
        if (this.reporter != null)
        {
            this.reporter.e();
        }
        // The next report is posted only while statsRunning is set, which ends the chain after
        // stopStatsTimer.
        if (this.statsRunning)
        {
            StatsRetryTask retryTimer = new StatsRetryTask(this);
            this.mainHandler.postAtTime(retryTimer, this.statsToken, SystemClock.uptimeMillis() + 2000L);
        }
    }

    public void onNotifyEvent(int eventCode, Bundle bundle)
    {
        // Event 1020 is still posted; only its log line is skipped.
        if (eventCode != 1020) {
            logInfo("push event:" + eventCode + " param:" + bundle);
        }
        PushEventTask task = new PushEventTask(this, eventCode, bundle);
        // Every event is handed to mainHandler so PushEventTask changes state on the main looper,
        // in the order the events arrive.
        this.mainHandler.post(task);
    }

    public int onGetEncoderRealBitrate()
    {
        return TXCStatus.c(this.streamId, 4002);
    }

    public int onGetQueueInputSize()
    {
        // Sums the 7002 value, which reportStatistics reads as audio bitrate, and the 4002 value,
        // which onGetEncoderRealBitrate returns.
        return TXCStatus.c(this.streamId, 7002) + TXCStatus.c(this.streamId, 4002);
    }

    public int onGetQueueOutputSize()
    {
        // Reports 0 before startPush has created an uploader.
        if (this.streamUploader == null) {
            return 0;
        }
        return TXCStatus.c(this.streamId, 7004) + TXCStatus.c(this.streamId, 7003);
    }

    public int onGetVideoQueueCurrentCount()
    {
        return TXCStatus.c(this.streamId, 7005);
    }

    public int onGetVideoQueueMaxCount()
    {
        return 0;
    }

    public int onGetVideoDropCount()
    {
        return TXCStatus.c(this.streamId, 7007);
    }

    public int onGetBandwidthEst()
    {
        return TXCStatus.c(this.streamId, 7021);
    }

    public void onEncoderParamsChanged(int bitrate, int videowidth, int videoheight)
    {
        // The bitrate goes to the pipeline even when it is 0, but a zero bitrate leaves config.c_3
        // as it is, and a zero width or height leaves the stored size alone.
        if (this.videoPipeline != null) {
            this.videoPipeline.d(bitrate);
        }
        if ((videowidth != 0) && (videoheight != 0))
        {
            this.config.a = videowidth;
            this.config.b = videoheight;
        }
        if (bitrate != 0)
        {
            this.config.c_3 = bitrate;
            logInfo("onEncoderParamsChanged: " + String.format("Qos: Change [mode:%d][bitrate:%d][videosize:%d*%d]", new Object[] { Integer.valueOf(this.config.f), Integer.valueOf(bitrate), Integer.valueOf(videowidth), Integer.valueOf(videoheight) }));
        }
    }

    public void onEnableDropStatusChanged(boolean bEnable)
    {
        if (this.streamUploader != null) {
            this.streamUploader.setDropEanble(bEnable);
        }
    }

    final void logInfo(String paramString)
    {
        // The hashCode prefix tells apart log lines from several pusher instances; package-private
        // so PushEventTask can log.
        TXLog.i("V2-TXSimpleRTMPPusherImpl", "v2_api_simple_pusher(" + hashCode() + ") " + paramString);
    }

    final void logError(String paramString)
    {
        TXLog.e("V2-TXSimpleRTMPPusherImpl", "v2_api_simple_pusher(" + hashCode() + ") " + paramString);
    }

    public static void initMonitor(String url)
    {
        if (url == null) {
            return;
        }
        if (url.startsWith("rtmp://")) {
            initMonitorByStreamId(url);
        } else {
            TXCLog.i("V2-TXSimpleRTMPPusherImpl", "initMonitor\uff1a init default monitor.");
            Monitor.a(url, 0, "");
        }
    }

    private static void initMonitorByStreamId(String url)
    {
        String streamId = parseStreamId(url);
        // When parsing gives null or an empty string, the full URL is used instead.
        if (!TextUtils.isEmpty(streamId)) {
            url = streamId;
        }
        TXCLog.i("V2-TXSimpleRTMPPusherImpl", "initMonitorByStreamId: streamId: " + url);
        Monitor.a(url, 0, "");
    }

    /**
     * Takes the text after the last slash, up to the first '?': a URL ending in /app/live1?k=v
     * gives live1. With no slash it returns null. If the query itself contains a slash, the start
     * index passes the '?' index, substring throws, and the catch returns null.
     */
    private static String parseStreamId(String url)
    {
        try
        {
            int lineIndex = url.lastIndexOf("/");
            int qusIndex = url.indexOf("?");
            if (lineIndex == -1)
            {
                TXCLog.e("V2-TXSimpleRTMPPusherImpl", "parseStreamId: un find slash line.");
                return null;
            }
            String streamId;
            if (qusIndex != -1) {
                streamId = url.substring(lineIndex + 1, qusIndex);
            } else {
                streamId = url.substring(lineIndex + 1);
            }
            return streamId;
        }
        catch (Exception exception)
        {
            TXCLog.e("V2-TXSimpleRTMPPusherImpl", "parseStreamId: catch exception.", exception);
        }
        return null;
    }
}
