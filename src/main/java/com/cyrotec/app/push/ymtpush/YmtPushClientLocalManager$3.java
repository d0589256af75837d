/*
 * AsyncTask that sends the same register JSON to the push service's unregister call in
 * doInBackground, off the thread that called unregisterClient.
 */
package com.cyrotec.app.push.ymtpush;

import android.os.AsyncTask;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class YmtPushClientLocalManager$3 extends AsyncTask {
public static ChangeQuickRedirect changeQuickRedirect;

        final YmtPushClientLocalManager manager;

YmtPushClientLocalManager$3(YmtPushClientLocalManager r1) {
        super();
        this.manager = r1;
        }

@Override
public Object doInBackground(Object[] objects) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{objects}, this, changeQuickRedirect, false, 10945, new Class[]{Object[].class}, Object.class);
        if (result.isSupported) {
        return result.result;
        }

        try {
        // service is checked again because the connection may have dropped after unregisterClient
        // checked it.
        if (this.manager.service != null) {
        this.manager.service.unregister(YmtPushClientLocalManager.buildRegisterInfo());
        }
        } catch (RemoteException e) {
        LocalLog.log(e, "com/cyrotec/app/push/ymtpush/YmtPushClientLocalManager$3");
        e.printStackTrace();
        }

        return null;
        }
        }
