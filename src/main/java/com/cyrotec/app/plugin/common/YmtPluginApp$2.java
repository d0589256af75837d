/*
 * Sends a PhoneLoginCheckRequest through API.fetch, with YmtPluginApp$2$1 as the callback for the
 * reply. checkUserPhoneIsValid queues it with AsyncTask.execute, so issuing the request does not
 * happen on the caller's thread.
 */
package com.cyrotec.app.plugin.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.plugin.common.api.UserInfoApi;

public class YmtPluginApp$2 implements Runnable {
    final YmtPluginApp app;

    YmtPluginApp$2(YmtPluginApp ymtPluginApp) {
        this.app = ymtPluginApp;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4379, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        API.fetch(new UserInfoApi.PhoneLoginCheckRequest(), new YmtPluginApp$2$1(this), "");
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
