/*
 * Relays the confirm of the quick-phrase input dialog from createDialog_phrase to the caller's
 * OnConfirmListener, with the dialog and entered text unchanged.
 */
package com.cyrotec.app.plugin.common.ui.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

final public class YMTDialogUtil$18 implements InputDialogBuild.OnConfirmListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final InputDialogBuild.OnConfirmListener listener;

    YMTDialogUtil$18(final InputDialogBuild.OnConfirmListener onConfirmListener) {
        this.listener = onConfirmListener;
    }

    @Override
    public void onConfirm(InputDialogBuild dialog, String inputString) {
        // No tracking happens first, so a supporting patch replaces the whole forwarding.
        if (PatchProxy.proxy(new Object[]{dialog, inputString}, this, changeQuickRedirect, false, 6830,
                new Class[]{InputDialogBuild.class, String.class}, void.class).isSupported) {
            return;
        }
        // A null listener turns confirm into a no-op.
        if (null != listener) {
            listener.onConfirm(dialog, inputString);
        }
    }
}
