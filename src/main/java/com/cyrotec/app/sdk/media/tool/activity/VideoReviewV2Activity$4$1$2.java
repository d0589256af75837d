/*
 * Download listener for a music track fetched to a local path. On completion it stores that path
 * on the track, releases any current music player and creates a new MediaPlayer on the activity.
 * It points the player at the file and prepares it, and the nested prepared listener starts
 * playback. Errors, pauses and progress reports are ignored, so a failed download leaves the
 * track's localPath unchanged.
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

public class VideoReviewV2Activity$4$1$2 extends FileDownloadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MusicChooseCallback this$2;
    final MusicEntity val$musicEntity;
    final String val$localPath;

    VideoReviewV2Activity$4$1$2(MusicChooseCallback parent, MusicEntity musicEntity, String localPath) {
        this.this$2 = parent;
        this.val$musicEntity = musicEntity;
        this.val$localPath = localPath;
    }

    @Override
    public void completed(DownloadTask task, int hasDownloaded, int totalBytes) {
        if (PatchProxy.proxy(new Object[]{task, new Integer(hasDownloaded), new Integer(totalBytes)}, this, changeQuickRedirect, false, 11739, new Class[]{DownloadTask.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) return;
        // localPath is stored before playback is attempted, so it stays set even if preparing the
        // player fails.
        this.val$musicEntity.localPath = this.val$localPath;
        if (this.this$2.listener.activity.musicPlayer != null) {
            // The previous player is handed to releaseMusicPlayer before the field is replaced
            // with a new one.
            this.this$2.listener.activity.releaseMusicPlayer();
        }
        this.this$2.listener.activity.musicPlayer = new MediaPlayer();
        try {
            this.this$2.listener.activity.musicPlayer.setDataSource(this.val$localPath);
            this.this$2.listener.activity.musicPlayer.setOnPreparedListener(new VideoReviewV2Activity$4$1$2$1(this));
            // MediaPlayer.prepare is synchronous, so it blocks the calling thread while the local
            // file is read.
            this.this$2.listener.activity.musicPlayer.prepare();
        } catch (IOException ex) {
            LocalLog.log(ex, "com/cyrotec/app/sdk/media/tool/activity/VideoReviewV2Activity$4$1$2");
            ex.printStackTrace();
            // On an IOException the newly created player is passed to releaseMusicPlayer, and no
            // playback starts.
            this.this$2.listener.activity.releaseMusicPlayer();
        }
    }

    @Override
    public void error(DownloadTask task, Throwable e, int hasDownloaded) {}

    @Override
    public void paused(DownloadTask task, int hasDownloaded, int totalBytes) {}

    @Override
    public void progress(DownloadTask task, int hasDownloaded, int totalBytes) {}
}
