package com.cyrotec.app.sdk.media.tool.activity;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.sdk.media.tool.view.RecordBottomDialog;

public class MediaRecordActivity$3 implements RecordBottomDialog.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MediaRecordActivity activity;

    MediaRecordActivity$3(MediaRecordActivity mediaRecordActivity) {
        this.activity = mediaRecordActivity;
    }

    @Override
    public void onClick(RecordBottomDialog dialog, String action) {
        if (PatchProxy.proxy(new Object[]{dialog, action}, this, changeQuickRedirect, false, 11471, new Class[]{RecordBottomDialog.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every recorded part is dropped and the timer text reset. The activity then finishes with
        // RESULT_CANCELED, so the caller gets no recording.
        this.activity.mRecorder.deleteAllPart();
        this.activity.mRecordTimeTxt.setText("0秒");
        this.activity.setResult(Activity.RESULT_CANCELED);
        dialog.dismiss();
        this.activity.finish();
    }
}
