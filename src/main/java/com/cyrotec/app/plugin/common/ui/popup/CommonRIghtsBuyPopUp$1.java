/*
 * Clears the popup's static current-popup slot whenever the popup window is dismissed, unless a
 * patch takes over the call.
 */
package com.cyrotec.app.plugin.common.ui.popup;

import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommonRIghtsBuyPopUp$1 implements PopupWindow.OnDismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CommonRIghtsBuyPopUp popUp;

    CommonRIghtsBuyPopUp$1(CommonRIghtsBuyPopUp popup) {
        popUp = popup;
    }

    @Override
    public void onDismiss() {
        // When the patch proxy reports the call as supported, the method returns here and the slot
        // is left untouched.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7025, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CommonRIghtsBuyPopUp.currentPopUp = null;
    }
}
