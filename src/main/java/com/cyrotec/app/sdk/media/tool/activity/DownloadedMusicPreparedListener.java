/*
 * Resumes playback once a freshly downloaded music file is prepared. It does this by simulating a
 * tap on the activity's replay control, reached through MusicDownloadListener, MusicChooseCallback
 * and MusicButtonClickListener.
 */
package com.cyrotec.app.sdk.media.tool.activity;

import android.media.MediaPlayer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @function download and play music
 */
public class DownloadedMusicPreparedListener implements MediaPlayer.OnPreparedListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MusicDownloadListener downloadListener;

    DownloadedMusicPreparedListener(MusicDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 11743, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
            return;
        }
        // performClick runs whatever handler the replay view has registered, as if the user had
        // tapped it.
        downloadListener.callback.listener.activity.iv_replay.performClick();
    }

}
