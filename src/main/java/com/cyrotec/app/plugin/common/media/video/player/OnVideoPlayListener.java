package com.cyrotec.app.plugin.common.media.video.player;

/** Told when a video player starts or pauses playing. */
public interface OnVideoPlayListener {
    void onStart();

    void onPause();
}
