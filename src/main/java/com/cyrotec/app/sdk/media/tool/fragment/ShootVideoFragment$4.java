/*
 * Bottom-dialog click handler that discards the recording and leaves the screen. It deletes every
 * recorded part, resets the time label to zero seconds, reports RESULT_CANCELED and finishes the
 * activity.
 */
package com.cyrotec.app.sdk.media.tool.fragment;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.sdk.media.tool.view.RecordBottomDialog;

public class ShootVideoFragment$4 implements RecordBottomDialog.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ShootVideoFragment shootVideoFragment;

    ShootVideoFragment$4(ShootVideoFragment shootVideoFragment) {
        this.shootVideoFragment = shootVideoFragment;
    }

    public void onClick(RecordBottomDialog dialog, String selectStr) {
        if (PatchProxy.proxy(new Object[]{dialog, selectStr}, this, changeQuickRedirect, false, 11931, new Class[]{RecordBottomDialog.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.shootVideoFragment.mRecorder.deleteAllPart();
        this.shootVideoFragment.mRecordTimeTxt.setText("0秒");
        // The result is set before finish so the caller receives the cancelled code. getActivity
        // must be non-null here or this line throws.
        this.shootVideoFragment.getActivity().setResult(Activity.RESULT_CANCELED);
        // The dialog is dismissed before finish so it is not left attached to a finishing
        // activity.
        dialog.dismiss();
        this.shootVideoFragment.getActivity().finish();
    }
}
