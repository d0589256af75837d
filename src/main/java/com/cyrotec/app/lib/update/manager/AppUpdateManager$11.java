/*
 * Runnable that, when run, shows the message captured at construction as a toast through the
 * application's common UI provider.
 */
package com.cyrotec.app.lib.update.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;

public class AppUpdateManager$11 implements Runnable {
public static ChangeQuickRedirect changeQuickRedirect;
 final AppUpdateManager manager;
 final String message;

     AppUpdateManager$11(AppUpdateManager manager,  String message) {
        this.manager = manager;
        this.message = message;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 930, new Class[0], Void.TYPE).isSupported){
            return;
        }
        BaseYMTApp app = BaseYMTApp.getInstance();
        app.getCommonUIProvider().showToast(this.message);
    }
}
