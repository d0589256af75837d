/*
 * Relays the confirm of the input dialog that showInputDialog shows to the caller's
 * OnConfirmListener, with the dialog and the typed string unchanged.
 */
package com.cyrotec.app.plugin.common.ui.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

final public class YMTDialogUtil$16 implements InputDialogBuild.OnConfirmListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final InputDialogBuild.OnConfirmListener listener;

    YMTDialogUtil$16(InputDialogBuild.OnConfirmListener onConfirmListener) {
        this.listener = onConfirmListener;
    }

    @Override
    public void onConfirm(InputDialogBuild dialog, String inputString) {
        // No tracking precedes this check, so a supporting patch fully replaces the forwarding.
        if (PatchProxy.proxy(new Object[]{dialog, inputString}, this, changeQuickRedirect, false, 6828,
                new Class[]{InputDialogBuild.class, String.class}, void.class).isSupported) {
            return;
        }
        // A null listener makes confirm a no-op here.
        if (null != listener) {
            listener.onConfirm(dialog, inputString);
        }
    }
}
