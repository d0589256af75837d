/*
 * Prepared listener that the download listener sets once a track's file is on disk. It sets the
 * track's status to 2 when the track is not null, and refreshes the music choice dialog if one
 * exists. Then it starts the player it is handed.
 */
package com.cyrotec.app.sdk.media.tool.activity;

import android.media.MediaPlayer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoReviewV2Activity$4$1$2$1 implements MediaPlayer.OnPreparedListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoReviewV2Activity$4$1$2 this$3;

    VideoReviewV2Activity$4$1$2$1(VideoReviewV2Activity$4$1$2 downloadListener) {
        this.this$3 = downloadListener;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 11740, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) return;
        if (this.this$3.val$musicEntity != null) {
            this.this$3.val$musicEntity.status = 2;
        }
        if (this.this$3.this$2.listener.activity.musicChooseDialog != null) {
            this.this$3.this$2.listener.activity.musicChooseDialog.notifyDataChange();
        }
        mp.start();
    }
}
