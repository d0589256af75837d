/*
 * Reacts to choices in the music dialog by driving the activity's shared MediaPlayer and download
 * task. Both methods follow the same path: pause a playing track and mark its entity, then store
 * the new entity as musicEntitySelect. Next they either drop the player when there is no link,
 * prepare an on-disk file at once, or download the link to a new mp3 path first. onMusicSelected
 * also sets half volume and uses MusicPlayPreparedListener and MusicDownloadListener. onMusicClick
 * uses the VideoReviewV2Activity$4$1$1 and $4$1$2 listeners and sets no volume.
 */
package com.cyrotec.app.sdk.media.tool.activity;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.lib.download.YmtDownLoad;
import com.cyrotec.app.sdk.media.tool.entity.MusicEntity;
import com.cyrotec.app.sdk.media.tool.view.MusicChooseDialog;
import com.cyrotec.app.sdk.media.util.FileUtils;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.IOException;

/**
 * @function music callback
 */
public class MusicChooseCallback implements MusicChooseDialog.MusicChooseListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MusicButtonClickListener listener;

    MusicChooseCallback(MusicButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onMusicClick(MusicEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 11736, new Class[]{MusicEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // A playing track is paused before switching, its entity's status is set to 1, and the
        // dialog is told to refresh its list.
        if (listener.activity.musicPlayer != null && listener.activity.musicPlayer.isPlaying()) {
            listener.activity.musicPlayer.pause();
            if (listener.activity.musicEntitySelect != null) {
                listener.activity.musicEntitySelect.status = 1;
            }
            if (listener.activity.musicChooseDialog != null) {
                listener.activity.musicChooseDialog.notifyDataChange();
            }
        }
        // The new entity is stored even when it is null or has no link, so a no-music choice also
        // replaces the previous selection.
        listener.activity.musicEntitySelect = entity;
        // With no entity or an empty link the player is released and the field nulled, leaving no
        // music; no download starts.
        if (entity == null || TextUtils.isEmpty(entity.link)) {
            if (listener.activity.musicPlayer != null) {
                listener.activity.musicPlayer.release();
                listener.activity.musicPlayer = null;
            }
            return;
        }
        // A non-empty localPath means the file was already fetched, so it is played without
        // downloading.
        if (!TextUtils.isEmpty(entity.localPath)) {
            if (listener.activity.musicPlayer != null) {
                listener.activity.releaseMusicPlayer();
            }
            // A new player is made for every choice; prepare() loads the file synchronously before
            // returning.
            listener.activity.musicPlayer = new MediaPlayer();
            try {
                listener.activity.musicPlayer.setDataSource(entity.localPath);
                listener.activity.musicPlayer.setOnPreparedListener(new VideoReviewV2Activity$4$1$1(this, entity));
                listener.activity.musicPlayer.prepare();
            } catch (IOException e) {
                LocalLog.log(e, "com/cyrotec/app/sdk/media/tool/activity/VideoReviewV2Activity$4$1");
                e.printStackTrace();
                // On an IOException the activity's releaseMusicPlayer is called on the player that
                // failed to prepare.
                listener.activity.releaseMusicPlayer();
            }
        } else {
            //if don't exist, download first
            String downLoadPath = FileUtils.newOutgoingMp3Path();
            // The previous task is cancelled by id before the field is overwritten, since after
            // that its id is no longer reachable.
            if (listener.activity.downloadTask != null) {
                YmtDownLoad.getInstance().cancelTask(listener.activity.downloadTask.getId());
            }
            // The download listener receives this callback, the chosen entity and the target path.
            listener.activity.downloadTask = YmtDownLoad.getInstance()
            .create(entity.link, 2)
            .setPath(downLoadPath).setListener(new VideoReviewV2Activity$4$1$2(this, entity, downLoadPath));
            // startTask runs only if the builder chain returned a task.
            if (listener.activity.downloadTask != null) {
                listener.activity.downloadTask.startTask();
            }
        }
    }


    @Override
    public void onMusicSelected(MusicEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 11737, new Class[]{MusicEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same pause-and-mark step as in onMusicClick, so the old track stops before the new one
        // loads.
        if (listener.activity.musicPlayer != null && listener.activity.musicPlayer.isPlaying()) {
            listener.activity.musicPlayer.pause();
            if (listener.activity.musicEntitySelect != null) {
                listener.activity.musicEntitySelect.status = 1;
            }
            if (listener.activity.musicChooseDialog != null) {
                listener.activity.musicChooseDialog.notifyDataChange();
            }
        }
        listener.activity.musicEntitySelect = entity;
        // As in onMusicClick, a null entity or empty link means no music, so the player is dropped
        // and the method ends.
        if (entity == null || TextUtils.isEmpty(entity.link)) {
            if (listener.activity.musicPlayer != null) {
                listener.activity.musicPlayer.release();
                listener.activity.musicPlayer = null;
            }
            return;
        }
        if (!TextUtils.isEmpty(entity.localPath)) {
            //if exists
            if (listener.activity.musicPlayer != null) {
                listener.activity.releaseMusicPlayer();
            }
            listener.activity.musicPlayer = new MediaPlayer();
            try {
                // Both channels are set to half volume before the source is loaded; onMusicClick
                // leaves the player at its default volume.
                listener.activity.musicPlayer.setVolume(0.5f, 0.5f);
                listener.activity.musicPlayer.setDataSource(entity.localPath);
                // Once the player reports ready, MusicPlayPreparedListener calls videoRestart on
                // the activity.
                listener.activity.musicPlayer.setOnPreparedListener(new MusicPlayPreparedListener(this));
                // prepare() blocks until the file is ready; an IOException is logged and the player released.
                listener.activity.musicPlayer.prepare();
            } catch (IOException e) {
                LocalLog.log(e, "com/cyrotec/app/sdk/media/tool/activity/VideoReviewV2Activity$4$1");
                e.printStackTrace();
                listener.activity.releaseMusicPlayer();
            }
        } else {
            //if don't exist, download first
            if (listener.activity.downloadTask != null) {
                // Here the cancel comes before the path is made, the reverse of onMusicClick;
                // neither step depends on the other.
                YmtDownLoad.getInstance().cancelTask(listener.activity.downloadTask.getId());
            }
            String downLoadPath = FileUtils.newOutgoingMp3Path();
            listener.activity.downloadTask = YmtDownLoad.getInstance()
            .create(entity.link, 2)
            .setPath(downLoadPath).setListener(new MusicDownloadListener(this, entity, downLoadPath));
            if (listener.activity.downloadTask != null) {
                listener.activity.downloadTask.startTask();
            }
        }
    }

}
