// Stand-in for the Tencent VOD player SDK (native, not loadable on the JVM): a plain player device that accepts calls and reports through the caller's listener.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.txcvodplayer.TextureRenderView;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Player stand-in: no decoding here. startPlay reports prepared and begin for the url given; seek
 * moves the position; the duration is unknown (0). As a real player does, it reports later, on the
 * main thread, not inside the call that started it.
 */
public class TXVodPlayer {
    private ITXVodPlayListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean playing, autoPlay = true, loop, mute;
    private float position;
    private String url;

    public TXVodPlayer(Context context) { }

    public void setConfig(TXVodPlayConfig config) { }
    public void setPlayerView(TXCloudVideoView view) { }
    public void setPlayerView(TextureRenderView view) { }
    public void setVodListener(ITXVodPlayListener listener) { this.listener = listener; }
    public void setAutoPlay(boolean autoPlay) { this.autoPlay = autoPlay; }
    public void setLoop(boolean loop) { this.loop = loop; }
    public void setMute(boolean mute) { this.mute = mute; }
    public void setRenderMode(int mode) { }
    public void setRenderRotation(int rotation) { }

    public int startPlay(String url) {
        if (url == null || url.isEmpty()) return -1;
        this.url = url;
        this.position = 0;
        report(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED, "prepared");
        if (autoPlay) {
            playing = true;
            report(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "play begin");
        }
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        return 0;
    }

    public void pause() { playing = false; }

    public void resume() {
        if (url != null) {
            playing = true;
            report(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "play begin");
        }
    }

    public void seek(int seconds) { position = seconds; }
    public void seek(float seconds) { position = seconds; }
    public boolean isPlaying() { return playing; }
    public float getCurrentPlaybackTime() { return position; }
    public float getDuration() { return 0f; }
    public float getBufferDuration() { return 0f; }
    public float getPlayableDuration() { return 0f; }
    public int getWidth() { return 0; }
    public int getHeight() { return 0; }

    private void report(int event, String msg) {
        handler.post(() -> {
            // A begin that a pause or stop overtook is not reported.
            if (listener != null && (event != TXLiveConstants.PLAY_EVT_PLAY_BEGIN || playing)) {
                Bundle b = new Bundle();
                b.putString(TXLiveConstants.EVT_MSG, msg);
                listener.onPlayEvent(this, event, b);
            }
        });
    }
}
