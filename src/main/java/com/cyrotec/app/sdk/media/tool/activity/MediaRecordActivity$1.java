/*
 * Closes the record bottom dialog for one of the activity's dialog actions and does nothing else;
 * the action string passed in is ignored.
 */
package com.cyrotec.app.sdk.media.tool.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.sdk.media.tool.view.RecordBottomDialog;

public class MediaRecordActivity$1 implements RecordBottomDialog.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MediaRecordActivity activity;

    MediaRecordActivity$1(MediaRecordActivity mediaRecordActivity) {
        this.activity = mediaRecordActivity;
    }

    @Override
    public void onClick(RecordBottomDialog dialog, String action) {
        // A Robust redirect stored in changeQuickRedirect may take over this call; when it reports
        // isSupported, the default dismissal below is skipped.
        if (PatchProxy.proxy(new Object[]{dialog, action}, this, changeQuickRedirect, false, 11468, new Class[]{RecordBottomDialog.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        dialog.dismiss();
    }
}
