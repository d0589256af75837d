/*
 * Abstract FrameLayout that defines the controls every video player view exposes: source, playback
 * control, display mode, sound and progress queries. Concrete players implement the abstract
 * methods, while this class only stores the shared listeners and URLs that they read.
 * VideoPlayerFactor.createPlayer leaves the choice of concrete class to VideoPlayerFactory.
 * dispatchDraw catches runtime exceptions raised while drawing children, logs them and does not
 * rethrow, so a failing child draw does not end the app.
 */
package com.cyrotec.app.plugin.common.media.video.player;

import android.content.Context;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.sdk.media.ymtinternal.log.YMTMediaLogger;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public abstract class AbstractPlayer extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The listener fields are only stored here, and subclasses decide when to call them. Each
     * setter replaces any earlier listener.
     */
    protected OnVideoPlayListener onPlayStateChangedListener;

    protected MediaPlayer.OnPreparedListener onPreparedListener;
    protected MediaPlayer.OnErrorListener onErrorListener;
    protected MediaPlayer.OnCompletionListener onCompletionListener;

    protected String videoUrl;
    protected String preSrc;

    public AbstractPlayer(Context context) {
        super(context);
    }

    public AbstractPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AbstractPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setSource(String source);

    public abstract void start();

    public abstract void pause();

    public abstract void stop();

    public abstract void resume();

    public abstract void seek(int msec);

    public abstract void prepare();

    public abstract void setRenderRotation(String rotation);

    public abstract void setAutoPlay(boolean isAutoPlay);

    //是否正常播放
    public abstract boolean getPlayStatus();

    public abstract void setScaleMode(String fillMode);

    public abstract void setMute(boolean isMute);

    public abstract void setSilencePattern(boolean isSilence);

    //隐藏暂停按钮
    public abstract void hidePauseIcon(boolean isHidden);

    public abstract void onClickPlay();

    public abstract void onDestroy();

    public abstract void setShowProgress(boolean isShow);

    public abstract void setIsCirclePlay(boolean isCirclePlay);

    public abstract long getCurrentDuration();

    public abstract long getDuration();


    public void setVideoURI(Uri videoURI) {
        if (PatchProxy.proxy(new Object[]{videoURI}, this, changeQuickRedirect, false, 6334, new Class[]{Uri.class},
                void.class).isSupported) {
            return;
        }
        // A null URI sets the URL to an empty string, so after such a call getVideoURI returns ""
        // rather than null. Before any call it still returns null.
        if (videoURI == null) {
            videoUrl = "";
        } else {
            videoUrl = videoURI.toString();
        }
    }

    public void setOnPlayStateChangedListener(
            OnVideoPlayListener onPlayStateChangedListener) {
        this.onPlayStateChangedListener = onPlayStateChangedListener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener) {
        this.onPreparedListener = onPreparedListener;
    }

    public void setPreSrc(String preSrc) {
        this.preSrc = preSrc;
    }

    public String getVideoURI() {
        return videoUrl;
    }



    /**
     * By default this returns false and creates nothing, and subclasses may override it.
     */
    public boolean createVideoViewIfVisible() {
        return false;
    }

    public static class VideoPlayerFactor {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static AbstractPlayer createPlayer(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6336,
                    new Class[]{Context.class}, AbstractPlayer.class);
            if (result.isSupported) {
                return (AbstractPlayer) result.result;
            }
            return VideoPlayerFactory.createVideoPlayer(context);
        }
    }


    @Override
    public void dispatchDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 6335, new Class[]{Canvas.class},
                void.class).isSupported) {
            return;
        }
        // Only RuntimeException is caught, so Errors still propagate. The failed frame's drawing
        // is cut short, and the exception goes to the local log, the media trace log and stderr.
        try {
            super.dispatchDraw(canvas);
        } catch (RuntimeException e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/media/video/player/AbstractPlayer");
            YMTMediaLogger.getInstance().traceLogE("dispatchDraw error" + getClass().getName(), e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * This is an empty default hook that subclasses override when they need it.
     */
    public void createIfNotExist() {
    }
}
