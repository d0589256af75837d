/*
 * Opens the music chooser from the review screen. When a video editor exists, it first calls
 * videoRestart and then mediaComplete on the activity. The chooser dialog is built once, with a
 * MusicChooseCallback pointing back to this listener, then cached on the activity and shown on
 * every click.
 */
package com.cyrotec.app.sdk.media.tool.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.sdk.media.tool.view.MusicChooseDialog;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * @function music area
 */
public class MusicButtonClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoReviewV2Activity activity;

    MusicButtonClickListener(VideoReviewV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11735, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/sdk/media/tool/activity/VideoReviewV2Activity$4");
        // Without an editor the playback reset is skipped, but the dialog still opens.
        if (activity.videoEditor != null) {
            activity.videoRestart();
            activity.mediaComplete();
        }
        // The dialog is built only while the activity field is null, so later clicks reuse the
        // same dialog and its state.
        if (activity.musicChooseDialog == null) {
            activity.musicChooseDialog = MusicChooseDialog.showMusicDialog(activity, new MusicChooseCallback(this));
        }
        activity.musicChooseDialog.show();
        NBSActionInstrumentation.onClickEventExit();
    }

}
