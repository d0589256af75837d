/*
 * Posted to the edit field during show, so it runs from the view's message queue after the show
 * call has finished, and it gives the field focus. It does nothing when the field is null.
 */
package com.cyrotec.app.plugin.common.ui.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InputDialogBuild$6 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final  InputDialogBuild dialog;

    InputDialogBuild$6( InputDialogBuild dialog) {
        this.dialog = dialog;
    }

    public void run() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6668, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != dialog.editText){
            dialog.editText.requestFocus();
        }
    }
}
