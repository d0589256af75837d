/*
 * Adapts the SDK's TXVodPlayer to the app's IPlayer interface. Most methods forward directly to
 * the wrapped vodPlayer; the added state is the last url and a finished flag. setPlayerCallback
 * installs an SDK listener that passes each event to the IPlayerCallback with this wrapper as the
 * player. The listener then records a play-end event in isPlayFinish, which startPlay clears and
 * getTotalPlayDuration reads. Durations are rounded to whole numbers on the way out, and startPlay
 * reports the video's duration to VideoLogUtil when it is already known.
 */
package com.cyrotec.app.sdk.media.video.ymtinternal;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.liteav.txcvodplayer.TextureRenderView;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.cyrotec.app.sdk.media.video.IPlayer;
import com.cyrotec.app.sdk.media.video.config.VideoPlayerConfig;
import com.cyrotec.app.sdk.media.video.interfaces.IPlayerCallback;
import com.cyrotec.app.stat.VideoLogUtil;

public class TxPlayer implements IPlayer {
    /**
     * When PatchProxy reports a call as supported, the method returns at once, with the proxied
     * result where it has one, and the delegation below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once per TxPlayer from the given Context; every playback call lands on it.
     */
    private final TXVodPlayer vodPlayer;
    private String videoPath;
    /**
     * Set only by setEventInfo on the play-end event and cleared by startPlay;
     * getTotalPlayDuration reports the full duration while it is true.
     */
    private boolean isPlayFinish = false;

    public TxPlayer(Context context) {
        vodPlayer = new TXVodPlayer(context);
    }

    @Override
    public void setPlayerView(View playerView) {
        if (PatchProxy.proxy(new Object[]{playerView}, this, changeQuickRedirect, false, 12287, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only these two view types are forwarded; any other View, or null, leaves the player's
        // view unchanged.
        if (playerView instanceof TXCloudVideoView) {
            vodPlayer.setPlayerView((TXCloudVideoView) playerView);
        } else if (playerView instanceof TextureRenderView) {
            vodPlayer.setPlayerView((TextureRenderView) playerView);
        }
    }

    @Override
    public void setConfig(VideoPlayerConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 12288, new Class[]{VideoPlayerConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        if (config != null) {
            // A fresh SDK config is built from the given values on each call; a null config leaves
            // the player's config untouched.
            TXVodPlayConfig vodPlayConfig = new TXVodPlayConfig();
            vodPlayConfig.setCacheFolderPath(config.getCacheFolderPath());
            vodPlayConfig.setMaxCacheItems(config.getMaxCacheItems());
            // The buffer size is only passed when above zero, so the default of 0 leaves it unset
            // on the new config.
            if (config.getMaxBufferSize() > 0){
                vodPlayConfig.setMaxBufferSize(config.getMaxBufferSize());
            }
            vodPlayer.setConfig(vodPlayConfig);
        }
    }

    @Override
    public void startPlay(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 12289, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The url and the cleared finish flag are stored before the empty check. A null or empty
        // url therefore updates getVideoPath and getTotalPlayDuration, yet starts nothing.
        videoPath = url;
        isPlayFinish = false;
        if (!TextUtils.isEmpty(url)) {
            vodPlayer.startPlay(url);
            // Only reported when the duration is already above zero right after startPlay; the
            // cast truncates, so 12.8 is logged as 12.
            if (vodPlayer.getDuration() > 0.0F) {
                VideoLogUtil.getInstance().addVideoPlayInfo((long) vodPlayer.getDuration(), url);
            }
        }
    }

    @Override
    public void resume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12290, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        vodPlayer.resume();
    }

    @Override
    public void stopPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12291, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The no-argument stop passes true and so clears the last image; SingleVideoPlayer calls
        // the one-argument form with false.
        stopPlay(true);
    }

    @Override
    public void stopPlay(boolean clearLastImage) {
        if (PatchProxy.proxy(new Object[]{new Byte(clearLastImage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12292, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        vodPlayer.stopPlay(clearLastImage);
    }

    @Override
    public int getHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12293, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return vodPlayer.getHeight();
    }

    @Override
    public int getWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12294, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return vodPlayer.getWidth();
    }

    @Override
    public boolean isPlaying() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12295, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return vodPlayer.isPlaying();
    }

    @Override
    public float getBufferDuration() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12296, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        return vodPlayer.getBufferDuration();
    }

    @Override
    public float getCurrentPlaybackTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12297, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        return vodPlayer.getCurrentPlaybackTime();
    }

    @Override
    public float getPlayableDuration() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12298, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        return vodPlayer.getPlayableDuration();
    }

    @Override
    public float getDuration() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12299, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        // Rounded to the nearest whole number: 12.5 gives 13.0 and 12.4 gives 12.0.
        return (float) Math.round(vodPlayer.getDuration());
    }

    @Override
    public float getTotalPlayDuration() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12300, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        if (vodPlayer != null) {
            // Both values are rounded first. A duration below 0.5 rounds to 0 and makes the result
            // 0 whatever the playback time.
            int duration = Math.round(vodPlayer.getDuration());
            int currentDuration = Math.round(vodPlayer.getCurrentPlaybackTime());
            if (duration == 0) {
                return 0;
            }
            // isPlayFinish stays true once set, until the next startPlay call clears it.
            if (isPlayFinish) {
                // Example: duration 30.6 and position 29.7 round to 31 and 30; after play-end this
                // returns 31, before it 30.
                return (float) duration;
            } else {
                return (float) currentDuration;
            }
        }
        return 0;
    }

    @Override
    public void setLoop(boolean isLoop) {
        if (PatchProxy.proxy(new Object[]{new Byte(isLoop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12301, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        vodPlayer.setLoop(isLoop);
    }

    @Override
    public void setMute(boolean isMute) {
        if (PatchProxy.proxy(new Object[]{new Byte(isMute ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12302, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        vodPlayer.setMute(isMute);
    }

    @Override
    public void setRenderMode(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 12303, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        vodPlayer.setRenderMode(type);
    }

    @Override
    public void setRenderRotation(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 12304, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        vodPlayer.setRenderRotation(type);
    }

    @Override
    public void setPlayerCallback(final IPlayerCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 12305, new Class[]{IPlayerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The anonymous listener captures callback; a null callback still installs a listener, but
        // one that drops every event.
        vodPlayer.setVodListener(new ITXVodPlayListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
                if (PatchProxy.proxy(new Object[]{txVodPlayer, new Integer(event), bundle}, this, changeQuickRedirect, false, 12309, new Class[]{TXVodPlayer.class, Integer.TYPE, Bundle.class}, Void.TYPE).isSupported) {
                    return;
                }
                // With a null callback setEventInfo is skipped too, so isPlayFinish is never set.
                if (null != callback) {
                    // The callback runs before setEventInfo. During the play-end callback
                    // isPlayFinish is still false, so getTotalPlayDuration returns the rounded
                    // current position, not the duration.
                    callback.onPlayEvent(TxPlayer.this, event, bundle);
                    setEventInfo(event);
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
                if (PatchProxy.proxy(new Object[]{txVodPlayer, bundle}, this, changeQuickRedirect, false, 12310, new Class[]{TXVodPlayer.class, Bundle.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (null != callback) {
                    callback.onNetStatus(TxPlayer.this, bundle);
                }
            }
        });
    }

    // 2006: 播放结束
    final void setEventInfo(int event) {
        // Only the play-end event changes state here; every other event leaves isPlayFinish as it
        // is.
        if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            isPlayFinish = true;
        }
    }

    @Override
    public void seek(final int progress) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 12306, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // progress reaches the SDK as an int, so fractional positions can't be requested through
        // this method.
        vodPlayer.seek(progress);
    }

    @Override
    public void setAutoPlay(final boolean autoPlay) {
        if (PatchProxy.proxy(new Object[]{new Byte(autoPlay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12307, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        vodPlayer.setAutoPlay(autoPlay);
    }

    @Override
    public String getVideoPath() {
        // Returns the last url given to startPlay, even an empty one or one that never started;
        // null before the first call.
        return videoPath;
    }

    @Override
    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12308, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        vodPlayer.pause();
    }
}
