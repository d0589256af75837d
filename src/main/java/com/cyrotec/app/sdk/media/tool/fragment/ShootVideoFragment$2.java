/*
 * Bottom-dialog click handler that only dismisses the dialog, so choosing this option leaves the
 * recording and fragment state unchanged.
 */
package com.cyrotec.app.sdk.media.tool.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.sdk.media.tool.view.RecordBottomDialog;

public class ShootVideoFragment$2 implements RecordBottomDialog.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ShootVideoFragment shootVideoFragment;

    ShootVideoFragment$2(ShootVideoFragment shootVideoFragment) {
        this.shootVideoFragment = shootVideoFragment;
    }

    /**
     * selectStr is never read; every option in the dialog behaves the same here.
     */
    public void onClick(RecordBottomDialog dialog, String selectStr) {
        if (PatchProxy.proxy(new Object[]{dialog, selectStr}, this, changeQuickRedirect, false, 11929, new Class[]{RecordBottomDialog.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        dialog.dismiss();
    }
}
