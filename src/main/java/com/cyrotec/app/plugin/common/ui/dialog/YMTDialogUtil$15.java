/*
 * Relays the confirm of an input dialog built by createInputDialog to the caller's
 * OnConfirmListener, passing the dialog and the entered string through unchanged.
 */
package com.cyrotec.app.plugin.common.ui.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

final public class YMTDialogUtil$15 implements InputDialogBuild.OnConfirmListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final InputDialogBuild.OnConfirmListener listener;

    YMTDialogUtil$15(InputDialogBuild.OnConfirmListener onConfirmListener) {

        this.listener = onConfirmListener;
    }

    @Override
    public void onConfirm(InputDialogBuild dialog, String inputString) {
        // Unlike the click wrappers, this one does no tracking, so a supporting patch alone
        // decides whether anything happens.
        if (PatchProxy.proxy(new Object[]{dialog, inputString}, this, changeQuickRedirect, false, 6827,
                new Class[]{InputDialogBuild.class, String.class}, void.class).isSupported) {
            return;
        }
        // With a null listener, confirm does nothing here.
        if (null != listener) {
            listener.onConfirm(dialog, inputString);
        }
    }
}
