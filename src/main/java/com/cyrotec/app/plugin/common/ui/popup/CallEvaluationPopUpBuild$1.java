/*
 * Clears the static currentPopUp slot when the window is dismissed, so a later show call no longer
 * finds this instance as the popup it must close first.
 */
package com.cyrotec.app.plugin.common.ui.popup;

import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CallEvaluationPopUpBuild$1 implements PopupWindow.OnDismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CallEvaluationPopUpBuild popUp;

    CallEvaluationPopUpBuild$1(CallEvaluationPopUpBuild callEvaluationPopUpBuild) {
        this.popUp = callEvaluationPopUpBuild;
    }

    @Override
    public void onDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6945, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // dismiss() also clears this slot; the listener clears it again whenever the framework
        // reports the window closed.
        CallEvaluationPopUpBuild.currentPopUp = null;
    }
}
