/*
 * Delayed task that dismisses the login-guide dialog, reached through the verify callback that
 * posts it.
 */
package com.cyrotec.app.plugin.common.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoginGuideNewUserDialog$3$1 implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    final LoginGuideNewUserDialog$3 parent;

    LoginGuideNewUserDialog$3$1(LoginGuideNewUserDialog$3 this$1) {
        parent = this$1;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9079, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This runs after the posting callback has already called onLogin, so listeners see the
        // login while the dialog is still showing.
        this.parent.dialog.dismiss();
    }
}
