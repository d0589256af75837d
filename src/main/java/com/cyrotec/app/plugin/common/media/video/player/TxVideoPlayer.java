/*
 * Wraps the Tencent TXVodPlayer in a view that shows a cover image, a play/pause button and a seek
 * bar over the video surface, and reports first-frame time, stall time and errors to VideoLogUtil.
 * The constructor builds the views and player through initView, and a global-layout listener
 * retries that build until the view has a visible area. setVideoURI or prepare load a URL, and
 * resume binds the surface and starts playback. Player events then arrive in onPlayEvent, which
 * moves the seek bar, hides the cover and updates a set of timing flags that resume and the load
 * calls prime.
 */
package com.cyrotec.app.plugin.common.media.video.player;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.mars.xlog.Log;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.sdk.media.ymtinternal.log.YMTMediaLogger;
import com.cyrotec.app.stat.VideoLogUtil;

/**
 * 视频播放器(使用腾讯播放sdk)
 * <p>
 * player 控制视频的播放
 */
public class TxVideoPlayer extends AbstractPlayer implements ViewTreeObserver.OnGlobalLayoutListener, SeekBar.OnSeekBarChangeListener, ITXVodPlayListener {

    private static final String logTag = "TxVideoPlayer";
    /**
     * RxEvents key that onPlayEvent posts when the first I-frame arrives after playback was
     * requested.
     */
    private static final String dismissLoadingAction = "action_dismiss_loading";

    /**
     * Shared by every PatchProxy check in this class; when a check reports the call as supported,
     * the method returns at once without running the rest of its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private LinearLayout progressLayout;
    private TXVodPlayer vodPlayer;
    private TXCloudVideoView playerView;
    private ImageView playButton;//播放、暂停按钮
    private ImageView coverImage;
    private String preImageUrl;

    /**
     * Set once the dismiss-loading event has been posted and never cleared in this class, so that
     * event goes out at most once per instance.
     */
    private boolean loadingDismissed = false;
    /**
     * Read by pause, onClickPlay and the play-end event, so while it is true those paths never
     * show the play button.
     */
    private boolean pauseIconHidden = false;

    public TxVideoPlayer(Context context) {
        this(context, null);
    }

    public TxVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TxVideoPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
        // The listener stays registered until createVideoViewIfVisible returns true, which happens
        // on the first layout pass if initView has already created playerView.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private static final int STATE_IDLE = 1;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSED = 2;
    private static final int STATE_BUFFERING = 3;
    private static final int STATE_STOPPED = 4;

    private int playState = STATE_IDLE;
    /**
     * Set by resume and cleared by stop and onDestroy; setVideoURI restarts playback when it is
     * set, and the first I-frame posts the dismiss-loading event only when it is set.
     */
    private boolean playRequested;
    /**
     * Defaults to true, so a finished video restarts unless setIsCirclePlay(false) is called after
     * the player exists.
     */
    private boolean circlePlay = true;

    SeekBar seekBar;
    private String source;
    private String scaleMode;
    /**
     * While true, getCurrentDuration reports the total length instead of the current position;
     * only the play-end event sets it, and resume, onClickPlay and setVideoURI clear it.
     */
    private boolean useTotalDuration = false;

    /**
     * Start time of the wait for the first I-frame, set by resume and cleared once that frame is
     * logged; 0 means no measurement is pending.
     */
    private long firstFrameStartTime = 0;
    private boolean loadingStarted = false;
    /**
     * Start of the current stall in milliseconds, or 0 when no stall is being timed; it is kept at
     * the first PLAY_LOADING event so that repeated loading events do not move it.
     */
    private long stallStartTime = 0;
    private boolean bufferReady = false;
    /**
     * While true together with bufferReady, the next PLAY_LOADING event is treated as the initial
     * render wait rather than a stall, and that event clears the flag.
     */
    private boolean pendingRender = true;
    /**
     * Chooses whether the measured first-frame time is reported as a first frame or as a next
     * frame; resume sets it to !bufferReady, so playback of an already prepared stream counts as a
     * next frame.
     */
    private boolean firstFrameFirstTime = true;

    /**
     * Builds the views and player only while playerView is null, so the constructor,
     * createIfNotExist and createVideoViewIfVisible can all call it and only the first call has an
     * effect.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6358, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (playerView == null) {
            resetPlaybackState();
            Log.i(logTag, "initView");
            inflate(getContext(), R.layout.ymtvideo_media_controller, this);
            playerView = new TXCloudVideoView(getContext());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            playerView.setLayoutParams(lp);
            // Index 0 puts the video surface first among the children, so the inflated cover,
            // button and progress views draw on top of it.
            this.addView(playerView, 0);
            playerView.setKeepScreenOn(true);

            // 占位视频图片
            coverImage = (ImageView) findViewById(R.id.video_cover_image);
            // preImageUrl is still null on the constructor's call; setPreSrc loads the cover when
            // it is called later.
            if (!TextUtils.isEmpty(preImageUrl)) {
                ImageLoadManager.loadImage(getContext(), preImageUrl, coverImage);
            }
            coverImage.setVisibility(VISIBLE);

            // 播放暂停按钮
            playButton = (ImageView) findViewById(R.id.img_stream_play);

            // 进度布局
            progressLayout = (LinearLayout) findViewById(R.id.ymt_video_progress_layout);
            progressLayout.setVisibility(GONE);
            progressLayout.setOnClickListener(v -> onProgressLayoutClick(v));

            seekBar = (SeekBar) findViewById(R.id.ymt_video_seekbar);
            seekBar.setOnSeekBarChangeListener(this);

            playButton.setOnClickListener(v -> onPlayButtonClick(v));

            // 初始化播放器
            vodPlayer = new TXVodPlayer(getContext());
            //设置缓存目录
            TXVodPlayConfig config = new TXVodPlayConfig();
            String appCacheDir = BaseYMTApp.getInstance().getFilesDir().getPath();
            config.setCacheFolderPath(appCacheDir + "/video_cache");
            // Player cache lives under the app's files directory, limited to 5 cached items.
            config.setMaxCacheItems(5);
            // With auto play off, startPlay only loads the stream, and playback begins when resume
            // is called; setAutoPlay can change this.
            vodPlayer.setAutoPlay(false);
            vodPlayer.setLoop(false);
            vodPlayer.setVodListener(this);
            vodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
            vodPlayer.setConfig(config);
        }
    }

    private void resetPlaybackState() {
        firstFrameStartTime = 0;
        loadingStarted = false;
        stallStartTime = 0;
        bufferReady = false;
        pendingRender = true;
        firstFrameFirstTime = true;
    }

    private void onPlayButtonClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6387, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Toggles playback through onClickPlay; this is the only action the button triggers apart
        // from the tracking call.
        onClickPlay();
    }

    // 进度布局点击只做埋点
    private static void onProgressLayoutClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onClickPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6359, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //如果正在播放，则暂停播放
        if (vodPlayer != null) {
            // This path calls the player directly; unlike resume and pause, it does not bind the
            // view, update playState, restart first-frame timing or notify
            // onPlayStateChangedListener.
            if (vodPlayer.isPlaying()) {
                vodPlayer.pause();
                if (!pauseIconHidden) {
                    playButton.setVisibility(VISIBLE);
                }
            } else {
                vodPlayer.resume();
                useTotalDuration = false;
                playButton.setVisibility(GONE);
            }
        }
    }

    @Override
    public void prepare() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6360, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Starts loading videoUrl, which is inherited from the base class; the duration is logged
        // only if the player already reports a positive length right after startPlay.
        if (vodPlayer != null && !TextUtils.isEmpty(videoUrl)) {
            vodPlayer.startPlay(videoUrl);
            if (vodPlayer.getDuration() > 0) {
                VideoLogUtil.getInstance().addVideoPlayInfo((long) vodPlayer.getDuration(), videoUrl);
            }
        }
    }

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6361, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same as resume, which also marks playback as requested.
        resume();
    }

    @Override
    public void setVideoURI(Uri uri) {
        if (PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 6362, new Class[]{Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base call is expected to set videoUrl, which startPlay then loads; clearing
        // useTotalDuration makes getCurrentDuration report the position again for the new video.
        super.setVideoURI(uri);
        useTotalDuration = false;
        Log.e(logTag, "setVideoURI:" + uri.toString());
        if (vodPlayer != null) {
            int result = vodPlayer.startPlay(videoUrl);

            if (!TextUtils.isEmpty(preImageUrl)) {
                coverImage.setVisibility(VISIBLE);
            }

            // If playback was requested before this URL arrived, resume starts the new video at
            // once.
            if (playRequested) {
                start();
            }
            // A startPlay result of 0 is treated as success and reported to onPreparedListener
            // with a null player argument.
            if (result == 0) {
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(null);
                }
            }
        }
    }

    @Override
    public void resume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6363, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        playRequested = true;
        if (vodPlayer != null) {
            Log.e(logTag, "resume");
            // Binding the surface here means a player that was only loaded gets its view when
            // playback first resumes.
            vodPlayer.setPlayerView(playerView);
            vodPlayer.resume();
            useTotalDuration = false;
            // Restarts the first-frame timer; for example, a resume at 1000 ms followed by an
            // I-frame at 1350 ms is reported as 350 ms.
            firstFrameStartTime = System.currentTimeMillis();
            // Re-arms the skip of the first loading event so the render wait after this resume is
            // not logged as a stall.
            pendingRender = true;
            firstFrameFirstTime = !bufferReady;
            if (playButton.getVisibility() == VISIBLE) {
                playButton.setVisibility(GONE);
            }
            playState = STATE_PLAYING;
        }
    }

    @Override
    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6364, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (vodPlayer != null) {
            Log.e(logTag, "pause");
            vodPlayer.pause();
            playState = STATE_PAUSED;
            if (onPlayStateChangedListener != null) {
                onPlayStateChangedListener.onPause();
            }
            if (!pauseIconHidden) {
                playButton.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6365, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.e(logTag, "stop");
        // Clearing playRequested stops a later setVideoURI from auto-starting and stops the first
        // I-frame from posting the dismiss-loading event.
        playRequested = false;
        if (vodPlayer != null) {
            vodPlayer.stopPlay(true);
            playState = STATE_PAUSED;
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6366, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.e(logTag, "onDestroy");
        playRequested = false;
        if (vodPlayer != null) {
            // The listener is detached before stopping, so stopPlay sends no further events to
            // onPlayEvent; afterwards vodPlayer and playerView are null, and the null checks in
            // most methods turn them into no-ops until createIfNotExist builds them again.
            vodPlayer.setVodListener(null);
            vodPlayer.stopPlay(true);
        }
        if (playerView != null) {
            removeView(playerView);
        }
        playState = STATE_STOPPED;
        vodPlayer = null;
        playerView = null;
    }

    @Override
    public void setPreSrc(String preSrc) {
        if (PatchProxy.proxy(new Object[]{preSrc}, this, changeQuickRedirect, false, 6367, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The URL is kept so that setVideoURI can show the cover again for a new video; an empty
        // value hides the cover.
        this.preImageUrl = preSrc;
        if (!TextUtils.isEmpty(preSrc)) {
            coverImage.setVisibility(VISIBLE);
            ImageLoadManager.loadImage(getContext(), preSrc, coverImage);
        } else {
            coverImage.setVisibility(GONE);
        }
    }

    @Override
    public void setIsCirclePlay(boolean is_circlePlay) {
        // The flag is stored only when the player exists, so a call made after onDestroy leaves
        // the previous value in place.
        if (this.vodPlayer != null) {
            this.circlePlay = is_circlePlay;
        }
    }

    @Override
    public void setShowProgress(boolean isShowProgress) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShowProgress ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6368, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (vodPlayer != null && progressLayout != null) {
            if (isShowProgress) {
                progressLayout.setVisibility(VISIBLE);
            } else {
                progressLayout.setVisibility(GONE);
            }
        }
    }

    @Override
    public void setMute(boolean isMute) {
        if (PatchProxy.proxy(new Object[]{new Byte(isMute ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6369, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (vodPlayer != null) {
            vodPlayer.setMute(isMute);
        }
    }

    @Override
    public void setSource(String source) {
        // Stored only while the player exists; the resolution-change event reads it to choose the
        // render mode.
        if (vodPlayer != null) {
            this.source = source;
        }
    }

    @Override
    public void setScaleMode(String mode) {
        if (PatchProxy.proxy(new Object[]{mode}, this, changeQuickRedirect, false, 6370, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The mode is kept even without a player, so the resolution-change event can reapply it;
        // values other than "fill" and "adjust" are stored but change nothing.
        this.scaleMode = mode;
        if (vodPlayer != null) {
            if ("fill".equals(mode)) {
                if (coverImage != null) {
                    coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                vodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
            } else if ("adjust".equals(mode)) {
                if (coverImage != null) {
                    coverImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }
                vodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
            }
        }
    }

    @Override
    public void setRenderRotation(String rotation) {
        if (PatchProxy.proxy(new Object[]{rotation}, this, changeQuickRedirect, false, 6371, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (vodPlayer != null) {
            // Values other than "portrait" and "landscape" leave the rotation unchanged.
            if ("portrait".equals(rotation)) {
                vodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
            } else if ("landscape".equals(rotation)) {
                vodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_LANDSCAPE);
            }
        }
    }

    @Override
    public boolean getPlayStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6372, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return vodPlayer.isPlaying();
    }

    @Override
    public void setSilencePattern(boolean isSilence) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSilence ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6373, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (vodPlayer != null) {
            vodPlayer.setMute(isSilence);
        }
    }

    @Override
    public void hidePauseIcon(boolean isHide) {
        if (PatchProxy.proxy(new Object[]{new Byte(isHide ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6374, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Showing the icon again takes effect immediately, even while the video is playing.
        pauseIconHidden = isHide;
        if (playButton != null) {
            if (isHide) {
                playButton.setVisibility(View.GONE);
            } else {
                playButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public long getCurrentDuration() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6375, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        if (vodPlayer != null) {
            // Both values are truncated to int, so a length of 59.8 becomes 59; a zero duration,
            // meaning nothing is loaded yet, yields 0 whatever the position.
            int duration = (int) vodPlayer.getDuration();
            int playDuration = (int) vodPlayer.getCurrentPlaybackTime();
            if (duration == 0) {
                return 0;
            } else {
                if (useTotalDuration) {
                    return (long) duration;
                } else {
                    return (long) playDuration;
                }
            }
        }
        return 0;
    }

    @Override
    public void setAutoPlay(boolean isAutoPlay) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAutoPlay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6376, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (vodPlayer != null) {
            vodPlayer.setAutoPlay(isAutoPlay);
        }
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        if (PatchProxy.proxy(new Object[]{player, new Integer(event), param}, this, changeQuickRedirect, false, 6377, new Class[]{TXVodPlayer.class, Integer.TYPE, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Progress events fire repeatedly during playback, so only the other events are logged.
        if (event != TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            String msg = "TXVodPlayer onPlayEvent event: " + event + ", " + param.getString(TXLiveConstants.EVT_MSG);
            YMTMediaLogger.getInstance().d("onPlayEvent", msg);
        }

        if (seekBar != null && player != null) {
            // The position is scaled against getDuration onto the bar's range; for example, a
            // position of 12.5 with a duration of 50 and a max of 100 gives 25. A zero duration
            // gives NaN or infinity, which Math.round turns into 0 or Integer.MAX_VALUE, and
            // setProgress keeps the result within the bar's range.
            float playableDuration = player.getCurrentPlaybackTime();
            int max = seekBar.getMax();
            int progress = Math.round(playableDuration / getDuration() * max);
            seekBar.setProgress(progress);
        }

        switch (event) {
            case TXLiveConstants.PLAY_EVT_PLAY_END: {
                // Loop mode resumes the finished video; otherwise the play button is shown (unless
                // hidden) and onCompletionListener receives a null argument.
                if (circlePlay) {
                    vodPlayer.resume();
                } else {
                    if (!pauseIconHidden) {
                        playButton.setVisibility(VISIBLE);
                    }
                    if (onCompletionListener != null) {
                        onCompletionListener.onCompletion(null);
                    }
                }
                playState = STATE_STOPPED;
                // Without circle play, getCurrentDuration returns the total duration until playback
                // resumes or a new URL is set.
                useTotalDuration = !circlePlay;
                // Re-arms the skip of the first loading event and clears any stall in progress, so
                // the wait for a looped or restarted video is not counted as lag.
                pendingRender = true;
                loadingStarted = false;
                stallStartTime = 0;
            }
            break;
            case TXLiveConstants.PLAY_EVT_PLAY_BEGIN: {
                if (onPlayStateChangedListener != null) {
                    onPlayStateChangedListener.onStart();
                }
                stallStartTime = 0;
                loadingStarted = false;
            }
            break;
            case TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME: {
                // Only a timer started by resume is reported, and it is cleared after use, so
                // later I-frames in the same session are not logged again.
                if (firstFrameStartTime > 0) {
                    Log.d(logTag, "上传日志，首帧用时记录：" + (System.currentTimeMillis() - firstFrameStartTime));
                    if (firstFrameFirstTime) {
                        VideoLogUtil.getInstance().addFirstFrame(System.currentTimeMillis() - firstFrameStartTime, videoUrl);
                    } else {
                        VideoLogUtil.getInstance().addNextFrame(System.currentTimeMillis() - firstFrameStartTime, videoUrl);
                    }
                    firstFrameFirstTime = false;
                    firstFrameStartTime = 0;
                }
                if (onPlayStateChangedListener != null) {
                    onPlayStateChangedListener.onStart();
                }
                coverImage.setVisibility(GONE);

                if (playRequested && !loadingDismissed) {
                    RxEvents.getInstance().post(dismissLoadingAction, "");
                    loadingDismissed = true;
                }
                playButton.setVisibility(GONE);
            }
            break;
            case TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION: {
                // For any source except "supply_theme": with no explicit scale mode, a
                // wider-than-tall video is fitted to the view and any other video fills it;
                // otherwise the stored mode is reapplied. "supply_theme" always fills.
                if (TextUtils.isEmpty(source) || !TextUtils.isEmpty(source) && !source.equals("supply_theme")) {
                    if (TextUtils.isEmpty(scaleMode)) {
                        if (player.getWidth() > player.getHeight()) {
                            player.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
                        } else {
                            player.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
                        }
                    } else {
                        setScaleMode(scaleMode);
                    }
                } else {
                    player.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
                }
            }
            break;
            case TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED: {
                // Marks the stream as prepared; resume uses this to decide between first-frame and
                // next-frame logging, and the loading branch uses it to skip the initial render
                // wait.
                bufferReady = true;
            }
            break;
            case TXLiveConstants.PLAY_EVT_PLAY_LOADING: {
                // The first loading event after a prepared stream is resumed or ends only clears
                // pendingRender; any other loading event starts a stall, or continues it if one is
                // already being timed.
                if (bufferReady && pendingRender) {
                    pendingRender = false;
                } else {
                    loadingStarted = true;
                    if (stallStartTime == 0) {
                        stallStartTime = System.currentTimeMillis();
                    }
                }
            }
            break;
            case TXLiveConstants.PLAY_EVT_VOD_LOADING_END:
                if (loadingStarted && stallStartTime > 0) {
                    long stallMs = System.currentTimeMillis() - stallStartTime;
                    // Stalls of 50 ms or less are not reported and their state is kept, so a later
                    // loading-end event measures from the same start time.
                    if (stallMs > 50) {
                        Log.d("onPlayEvent", "上传卡顿时长：" + (System.currentTimeMillis() - stallStartTime));
                        VideoLogUtil.getInstance().addVideoLag(System.currentTimeMillis() - stallStartTime, videoUrl);
                        stallStartTime = 0;
                        loadingStarted = false;
                    }
                }
                break;
            default:
                break;
        }
        // Negative event codes are errors: onErrorListener receives the code, the message (or a
        // default text when empty) is logged to VideoLogUtil, and stop clears playRequested.
        if (event < 0) {
            String msg = param.getString(TXLiveConstants.EVT_MSG);
            if (onErrorListener != null) {
                Log.e(logTag, msg);
                onErrorListener.onError(null, event, 0);
            }
            Log.d("onPlayEvent", "上传日志，错误事件记录：" + param.getString(TXLiveConstants.EVT_MSG));
            VideoLogUtil.getInstance().addVideoError(TextUtils.isEmpty(msg) ? "播放错误" : msg, videoUrl);
            stop();
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {
    }

    @Override
    public void seek(int msec) {
        if (PatchProxy.proxy(new Object[]{new Integer(msec)}, this, changeQuickRedirect, false, 6378, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (vodPlayer != null) {
            vodPlayer.seek(msec);
        }
    }

    @Override
    public long getDuration() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6379, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // Fractional lengths are truncated by the int cast, and 0 is returned once the player has
        // been released.
        return vodPlayer != null ? (int) vodPlayer.getDuration() : 0;
    }

    @Override
    public void createIfNotExist() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6380, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Rebuilds the views and player after onDestroy has nulled playerView; when playerView
        // still exists, initView does nothing.
        super.createIfNotExist();
        initView();
    }

    @Override
    public boolean createVideoViewIfVisible() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6381, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Rect rect = new Rect();
        // An existing view counts as created; otherwise it is built only when part of this view is
        // on screen with a non-empty area.
        if (playerView != null) {
            return true;
        } else if (getGlobalVisibleRect(rect) && !rect.isEmpty()) {
            initView();
            return true;
        }
        return false;
    }

    @Override
    public void onGlobalLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6382, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (createVideoViewIfVisible()) {
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (PatchProxy.proxy(new Object[]{seekBar}, this, changeQuickRedirect, false, 6383, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
            return;
        }
        if (seekBar != null && vodPlayer != null) {
            showSeekAnimation();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        SensorsDataAutoTrackHelper.trackViewOnClick(bar);
        if (PatchProxy.proxy(new Object[]{bar}, this, changeQuickRedirect, false, 6384, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
            return;
        }
        int progress = bar.getProgress();
        // Maps the bar position back to a player position; for example, a progress of 25 of 100
        // with a duration of 50 gives 12.5, which rounds to 13 and is passed to seek.
        int duration = (int) Math.round(progress * 1.0 / bar.getMax() * getDuration());
        if (vodPlayer != null) {
            vodPlayer.seek(duration);//滑动焦点改变时播放进度改变
            if (this.seekBar != null) {
                // After one second the bar fades back and switches to the slim drawables; each
                // release posts its own callback.
                seekBar.postDelayed(new Runnable() {//停1秒后去掉滑条变亮效果
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6388, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        hideSeekAnimation();
                    }
                }, 1000);
            }
        }
    }

    /**
     * 拖动改变效果动画
     */
    private void showSeekAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6385, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Fades the bar from half to full opacity in 50 ms and, when the fade ends, switches to
        // the larger progress drawable and thumb; fillAfter keeps the full opacity.
        AlphaAnimation aa = new AlphaAnimation(0.5f, 1.0f);
        aa.setDuration(50);
        aa.setFillAfter(true);
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 6389, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (seekBar != null) {
                    seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seek_progress_small));
                    seekBar.setThumb(getResources().getDrawable(R.drawable.new_player_seekbar_thumb));
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        seekBar.startAnimation(aa);

    }

    /**
     * 取消滑动效果
     */
    final void hideSeekAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6386, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Fades the bar to half opacity over 500 ms, then switches to the no-progress drawable and
        // the small thumb; fillAfter keeps the bar at half opacity afterwards.
        AlphaAnimation aa = new AlphaAnimation(1.0f, 0.5f);
        aa.setDuration(500);
        aa.setFillAfter(true);
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 6390, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (seekBar != null) {
                    seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seek_progress_none));
                    seekBar.setThumb(getResources().getDrawable(R.drawable.new_player_seekbar_thumb_small));
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        seekBar.startAnimation(aa);

    }
}
