/*
 * Prepared listener for a music track. Once the player is prepared, it marks the track with status
 * 2, refreshes the music choice dialog if one exists, and starts playback. It reaches the activity
 * through the listener field of the MusicChooseCallback it was created with.
 */
package com.cyrotec.app.sdk.media.tool.activity;

import android.media.MediaPlayer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.sdk.media.tool.entity.MusicEntity;

public class VideoReviewV2Activity$4$1$1 implements MediaPlayer.OnPreparedListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MusicChooseCallback this$2;
    final MusicEntity val$musicEntity;

    VideoReviewV2Activity$4$1$1(MusicChooseCallback parent, MusicEntity musicEntity) {
        this.this$2 = parent;
        this.val$musicEntity = musicEntity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 11738, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) return;
        // The status is set before the dialog refresh, so the refreshed list already shows the new
        // value.
        this.val$musicEntity.status = 2;
        if (this.this$2.listener.activity.musicChooseDialog != null) {
            this.this$2.listener.activity.musicChooseDialog.notifyDataChange();
        }
        mp.start();
    }
}
