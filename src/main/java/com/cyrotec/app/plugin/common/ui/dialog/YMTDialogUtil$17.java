/*
 * Reports the close of a dialog opened by showDialog_212 to PopupViewManager, using the key
 * captured at construction.
 */
package com.cyrotec.app.plugin.common.ui.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.manager.PopupViewManager;

final public class YMTDialogUtil$17 implements NormalDialogBuild.OnDismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The key is stored as given and used only on dismiss.
     */
    final String dismissKey;

    YMTDialogUtil$17(String dismissKey) {
        this.dismissKey = dismissKey;
    }

    @Override
    public void onDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6829, new Class[0], void.class).isSupported) {
            return;
        }
        // Runs only when no patch supports this method, and the key is passed on unchanged.
        PopupViewManager.getInstance().onDissMiss(dismissKey);
    }
}
