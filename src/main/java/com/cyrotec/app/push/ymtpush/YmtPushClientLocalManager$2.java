/*
 * AsyncTask that sends the register JSON from buildRegisterInfo to the bound push service in
 * doInBackground, so the binder call does not run on the thread that called registerClient.
 */
package com.cyrotec.app.push.ymtpush;

import android.os.AsyncTask;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class YmtPushClientLocalManager$2 extends AsyncTask {
public static ChangeQuickRedirect changeQuickRedirect;
        final YmtPushClientLocalManager manager;

YmtPushClientLocalManager$2(YmtPushClientLocalManager r1) {
        super();
        this.manager = r1;
        }

@Override
public Object doInBackground(Object[] objects) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{objects}, this, changeQuickRedirect, false, 10944, new Class[]{Object[].class}, Object.class);
        if (result.isSupported) {
        return result.result;
        }


        // service is read again here because onServiceDisconnected may have cleared it after
        // registerClient checked it.
        if (this.manager.service == null) {
        return null;
        }

        try {
        this.manager.service.register(YmtPushClientLocalManager.buildRegisterInfo());
        } catch (RemoteException e) {
        LocalLog.log(e, "com/cyrotec/app/push/ymtpush/YmtPushClientLocalManager$2");
        e.printStackTrace();
        }

        return null;
        }
        }
