/*
 * Holds one shared MediaPlayer handed in from outside and offers play, replay, resume-at-position
 * and release on it. Each of these is a no-op while no player is set. It also derives a default
 * video width and height from the client config string, falling back to 320 by 240.
 * releaseMediaPlayer drops the reference, so setMediaPlayer is needed again before further
 * playback.
 */
package com.cyrotec.app.plugin.common.manager;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class VideoPlayerManager {

    private static VideoPlayerManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    private MediaPlayer mediaPlayer;


    private VideoPlayerManager() {

    }

    /**
     * Lazily created without synchronization. The instance only stores a reference and does no
     * setup.
     */
    public static VideoPlayerManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6131, new Class[0], VideoPlayerManager.class);
        if (proxyResult.isSupported) {
            return (VideoPlayerManager) proxyResult.result;
        }
        if (instance == null) {
            instance = new VideoPlayerManager();
        }
        return instance;
    }

    /**
     * Replaces the reference without releasing any player held before.
     */
    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    /**
     * The player must already have a data source. Any failure to prepare or start is reported to
     * the user as an unsupported video format.
     */
    public void playVideo(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6132, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(mediaPlayer==null){
            return;
        }
        try {
            // prepare is synchronous and blocks the calling thread until the player is ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/manager/VideoPlayerManager");
            if (e.getMessage()!=null)
                LogUtil.error(e.getMessage());
            ToastUtil.show(BaseYMTApp.getInstance().getString(R.string.video_format_unsupported));
        }
    }

    public void replayVideo(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6133, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(mediaPlayer!=null){
            // Pausing, seeking to 0 and starting restarts from the beginning. Unlike playVideo,
            // exceptions such as IllegalStateException are not caught and reach the caller.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
        }
    }

    /**
     * @param position 继续播放的位置
     */
    public void continuePlayingVideo(int position) throws IllegalStateException {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6134, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(mediaPlayer!=null){
            // MediaPlayer.seekTo takes milliseconds. An unprepared player throws
            // IllegalStateException, which the throws clause passes on.
            mediaPlayer.seekTo(position);
            mediaPlayer.start();
        }
    }

    public void releaseMediaPlayer(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6135, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mediaPlayer != null) {
            // isPlaying or stop can throw in some player states. Catching the exception here makes
            // sure release and the null reset still run.
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/manager/VideoPlayerManager");
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    /**
     * Splits the config string on "x" and needs at least four fields; the first field is the
     * width. Example: "480x360x1x2" gives 480. Fewer fields keep 320, and a non-numeric first
     * field throws NumberFormatException, which is caught and also keeps 320.
     */
    public static int defaultVideoWidth() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6136, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int width = DEFAULT_WIDTH;
        String videoConfig = ClientConfigManager.getQupaiConfigs();
        if (!TextUtils.isEmpty(videoConfig)) {
            try {
                String[] config = videoConfig.split("x");
                if (config.length >= 4) {
                    width = Integer.parseInt(config[0]);
                }
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/manager/VideoPlayerManager");
                e.printStackTrace();
            }
        }
        return width;
    }

    /**
     * Same parsing as defaultVideoWidth but using the second field, so "480x360x1x2" gives 360.
     * Otherwise the result is 240.
     */
    public static int defaultVideoHeight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6137, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int height = DEFAULT_HEIGHT;
        String videoConfig = ClientConfigManager.getQupaiConfigs();
        if (!TextUtils.isEmpty(videoConfig)) {
            try {
                String[] config = videoConfig.split("x");
                if (config.length >= 4) {
                    height = Integer.parseInt(config[1]);
                }
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/manager/VideoPlayerManager");
                e.printStackTrace();
            }
        }
        return height;
    }

    private static final int DEFAULT_WIDTH = 320;//视频默认宽度
    private static final int DEFAULT_HEIGHT = 240;//视频默认高度

}
