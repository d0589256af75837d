/*
 * Handles the discard choice of a dialog on the review screen: it clears the background-music path
 * of the saved draft, if one exists, and closes the activity.
 */
package com.cyrotec.app.sdk.media.tool.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.entity.SavedPicPath;

/**
 * @function discard
 */
public class DiscardDraftListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoReviewV2Activity activity;

    DiscardDraftListener(VideoReviewV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog click is reported to analytics before the patch check, so it is recorded even
        // when the patch path returns early.
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 11745, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (SavedPicPath.getDraft() != null) {
            // The music path is reset before finish(), so the draft left behind carries no
            // background track path.
            SavedPicPath.getDraft().setBgmPath(null);
        }
        activity.finish();
    }

}
