/*
 * Finishes a music download started by MusicChooseCallback.onMusicSelected. On completion it
 * records the file path on the music entity and replaces the activity's MediaPlayer with a new one
 * at half volume on that file. When that player is prepared, DownloadedMusicPreparedListener taps
 * the replay control. Pause, error and progress events do nothing.
 */
package com.cyrotec.app.sdk.media.tool.activity;

import android.media.MediaPlayer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.lib.download.DownloadTask;
import com.cyrotec.app.lib.download.listener.FileDownloadListener;
import com.cyrotec.app.sdk.media.tool.entity.MusicEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.IOException;

/**
 * @function music download
 */
public class MusicDownloadListener extends FileDownloadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MusicChooseCallback callback;
    final MusicEntity entity;
    final String localPath;

    MusicDownloadListener(MusicChooseCallback callback, MusicEntity entity, String localPath) {
        this.callback = callback;
        this.entity = entity;
        this.localPath = localPath;
    }

    @Override
    public void completed(DownloadTask task, int completeCount, int totalCount) {
        if (PatchProxy.proxy(new Object[]{task, new Integer(completeCount), new Integer(totalCount)}, this, changeQuickRedirect, false, 11742, new Class[]{DownloadTask.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // localPath is saved first, so a later choice of the same entity skips the download even
        // if preparing the player below fails.
        entity.localPath = localPath;
        if (callback.listener.activity.musicPlayer != null) {
            callback.listener.activity.releaseMusicPlayer();
        }
        // completeCount and totalCount are not read; completion of this one task alone drives
        // playback.
        callback.listener.activity.musicPlayer = new MediaPlayer();
        try {
            //set play volume default
            callback.listener.activity.musicPlayer.setVolume(0.5f, 0.5f);
            callback.listener.activity.musicPlayer.setDataSource(localPath);
            callback.listener.activity.musicPlayer.setOnPreparedListener(new DownloadedMusicPreparedListener(this));
            callback.listener.activity.musicPlayer.prepare();
        } catch (IOException e) {
            // A file that downloaded but cannot be prepared is logged, and the activity releases
            // the player.
            LocalLog.log(e, "com/cyrotec/app/sdk/media/tool/activity/VideoReviewV2Activity$4$1$4");
            e.printStackTrace();
            callback.listener.activity.releaseMusicPlayer();
        }
    }

    @Override
    public void paused(DownloadTask task, int completeCount, int totalCount) {
    }

    @Override
    public void error(DownloadTask task, Throwable e, int currentBytes) {
    }

    @Override
    public void progress(DownloadTask task, int progress, int max) {

    }
}
