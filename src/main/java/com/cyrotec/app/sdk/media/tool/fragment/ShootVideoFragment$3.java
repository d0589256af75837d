/*
 * Bottom-dialog click handler that calls the fragment's cancel method and then dismisses the
 * dialog, ignoring the selected string.
 */
package com.cyrotec.app.sdk.media.tool.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.sdk.media.tool.view.RecordBottomDialog;

public class ShootVideoFragment$3 implements RecordBottomDialog.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ShootVideoFragment shootVideoFragment;

    ShootVideoFragment$3(ShootVideoFragment shootVideoFragment) {
        this.shootVideoFragment = shootVideoFragment;
    }

    public void onClick(RecordBottomDialog dialog, String selectStr) {
        if (PatchProxy.proxy(new Object[]{dialog, selectStr}, this, changeQuickRedirect, false, 11930, new Class[]{RecordBottomDialog.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // cancel runs before dismiss, so the dialog is still showing while cancel does its work.
        this.shootVideoFragment.cancel();
        dialog.dismiss();
    }
}
