/*
 * Declares the controls callers use on a player (start, pause, resume, stop, seek, loop, mute,
 * render mode and rotation) and the queries they use (size, playing state, and the buffered,
 * current, playable, total and played durations). IAdPlayerCallback passes an IPlayer back in each
 * of its events, so its listeners can query the player that raised the event.
 */
package com.cyrotec.app.sdk.media.video;

import android.view.View;

import com.cyrotec.app.sdk.media.video.config.VideoPlayerConfig;
import com.cyrotec.app.sdk.media.video.interfaces.IPlayerCallback;

/** A video player: plays a url into a view and reports its events to one callback. */
public interface IPlayer {
    void setPlayerView(View playerView);

    void setConfig(VideoPlayerConfig config);

    void startPlay(String url);

    void resume();

    void pause();

    void stopPlay();

    void stopPlay(boolean clearLastImage);

    int getHeight();

    int getWidth();

    boolean isPlaying();

    float getBufferDuration();

    float getCurrentPlaybackTime();

    float getPlayableDuration();

    float getDuration();

    float getTotalPlayDuration();

    void setLoop(boolean isLoop);

    void setMute(boolean isMute);

    void setRenderMode(int type);

    void setRenderRotation(int type);

    void setPlayerCallback(IPlayerCallback callback);

    void seek(int progress);

    void setAutoPlay(boolean autoPlay);

    String getVideoPath();
}
