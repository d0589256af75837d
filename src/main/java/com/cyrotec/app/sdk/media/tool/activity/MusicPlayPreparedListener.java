/*
 * Restarts the video on the activity once an on-disk music file chosen in the music dialog is
 * prepared. It reaches the activity through MusicChooseCallback and MusicButtonClickListener.
 */
package com.cyrotec.app.sdk.media.tool.activity;

import android.media.MediaPlayer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @function music
 */
public class MusicPlayPreparedListener implements MediaPlayer.OnPreparedListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MusicChooseCallback callback;

    MusicPlayPreparedListener(MusicChooseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 11741, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only videoRestart is called here; the prepared player mp is not started directly by this
        // listener.
        callback.listener.activity.videoRestart();
    }

}
