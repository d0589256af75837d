/*
 * Handles a record bottom dialog action by dropping any pending caption results, cancelling the
 * activity's current recording through cancel(), and then closing the dialog.
 */
package com.cyrotec.app.sdk.media.tool.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.sdk.media.tool.view.RecordBottomDialog;

public class MediaRecordActivity$2 implements RecordBottomDialog.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MediaRecordActivity activity;

    MediaRecordActivity$2(MediaRecordActivity mediaRecordActivity) {
        this.activity = mediaRecordActivity;
    }

    @Override
    public void onClick(RecordBottomDialog dialog, String action) {
        if (PatchProxy.proxy(new Object[]{dialog, action}, this, changeQuickRedirect, false, 11470, new Class[]{RecordBottomDialog.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Captions are cleared only when the activity needs them and captionResult exists, so a
        // null captionResult is skipped.
        if (this.activity.needCaption && this.activity.captionResult != null) {
            this.activity.captionResult.clear();
        }
        // cancel() runs before dismiss(), so the activity is reset while the dialog is still
        // showing.
        this.activity.cancel();
        dialog.dismiss();
    }
}
