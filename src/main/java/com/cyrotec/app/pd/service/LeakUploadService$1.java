/*
 * Runnable that LeakUploadService.reportLeak posts to the main thread. Unless PatchProxy reports
 * that a redirected implementation handled the call, run sends the leak message to
 * AppStatServiceUtil.reportStat under "leak", passing 0L.
 */
package com.cyrotec.app.pd.service;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.stat.AppStatServiceUtil;

public class LeakUploadService$1  implements Runnable{
    public static ChangeQuickRedirect changeQuickRedirect;
    final LeakUploadService service;
    final String message;
    LeakUploadService$1(LeakUploadService service, String message){
     this.service = service;
     this.message = message; }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2315, new Class[0], Void.TYPE).isSupported) {
            AppStatServiceUtil.reportStat("leak", message, 0L); }
    }
}
