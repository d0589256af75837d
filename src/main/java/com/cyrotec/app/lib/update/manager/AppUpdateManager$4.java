/*
 * Click handler for cancelling the update dialog. It reports an update_cancle event, with the
 * version name when known, dismisses the update dialog, clears manualUpdate and needsInstall, and
 * passes pendingResponse's force flag to the listener's onUpdateCanceled.
 */
package com.cyrotec.app.lib.update.manager;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.lib.update.api.UpdateAPI;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class AppUpdateManager$4 implements View.OnClickListener {
public static ChangeQuickRedirect changeQuickRedirect;
 final AppUpdateManager manager;
 final UpdateAPI.UpdateResponse response;

     AppUpdateManager$4(AppUpdateManager manager, UpdateAPI.UpdateResponse updateResponse) {
        this.manager = manager;
        this.response = updateResponse;
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 935, new Class[]{View.class}, Void.TYPE).isSupported){
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/lib/update/manager/AppUpdateManager$4");
        if(this.response!=null&&this.response.getHost_version_name()!=null){
            StatServiceUtil.trackEvent(new String[]{"host_update", "function", "update_cancle","select",this.response.getHost_version_name()});
        }else {
            StatServiceUtil.trackEvent( "host_update", "function", "update_cancle");
        }
        // Unlike the install-cancel handler, this handler leaves updateRunning and the
        // updateDialog field unchanged.
        this.manager.updateDialog.dismiss();
        this.manager.manualUpdate = false;
        this.manager.needsInstall = false;
        if (this.manager.listener != null) {
            // pendingResponse is read without a null check, so it must already be set whenever
            // this dialog can be clicked.
            this.manager.listener.onUpdateCanceled(this.manager.pendingResponse.isForceHost());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
