/*
 * Click handler for cancelling the install dialog. It reports an install_cancle event, tagged with
 * the pending host version name when one is known. It then closes and drops the install dialog,
 * clears updateRunning, manualUpdate and needsInstall, and tells the listener that the update was
 * canceled.
 */
package com.cyrotec.app.lib.update.manager;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class AppUpdateManager$10 implements View.OnClickListener {
public static ChangeQuickRedirect changeQuickRedirect;
 final AppUpdateManager manager;

     AppUpdateManager$10(AppUpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 929, new Class[]{View.class}, Void.TYPE).isSupported){
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/lib/update/manager/AppUpdateManager$10");
        // Both pendingResponse and its version name are checked, so the event is still sent,
        // without the select field, when either of them is null.
        if(this.manager.pendingResponse!=null&&this.manager.pendingResponse.getHost_version_name()!=null){
            StatServiceUtil.trackEvent(new String[]{"host_update", "function", "install_cancle","select",this.manager.pendingResponse.getHost_version_name()});
        }else {
            StatServiceUtil.trackEvent( "host_update", "function", "install_cancle");
        }
        // Nulling the field after dismiss lets this handler run again without error, because the
        // null check then skips the dismiss.
        if (this.manager.installDialog != null) {
            this.manager.installDialog.dismiss();
            this.manager.installDialog = null;
        }
        this.manager.updateRunning = false;
        this.manager.manualUpdate = false;
        this.manager.needsInstall = false;
        if (this.manager.listener != null) {
            // The listener gets true only when a pending response exists and it forces the host
            // update; with no pending response it gets false.
            this.manager.listener.onUpdateCanceled(this.manager.pendingResponse != null && this.manager.pendingResponse.isForceHost());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
