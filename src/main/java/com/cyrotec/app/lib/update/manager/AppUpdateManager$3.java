/*
 * Click handler for confirming the update dialog. It reports an update_ok event, with the version
 * name when present, marks the update as manual, shows the download notification, closes the
 * update dialog and notifies the listener. It then downloads either the host delta patch or the
 * full APK, depending on the response.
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

public class AppUpdateManager$3 implements View.OnClickListener {
public static ChangeQuickRedirect changeQuickRedirect;
 final AppUpdateManager manager;
 final UpdateAPI.UpdateResponse response;

     AppUpdateManager$3(AppUpdateManager manager, UpdateAPI.UpdateResponse updateResponse) {
        this.manager = manager;
        this.response = updateResponse;
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 934, new Class[]{View.class}, Void.TYPE).isSupported){
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/lib/update/manager/AppUpdateManager$3");
        if(this.response!=null&&this.response.getHost_version_name()!=null){
            StatServiceUtil.trackEvent(new String[]{"host_update", "function", "update_ok","select",this.response.getHost_version_name()});
        }else {
            StatServiceUtil.trackEvent( "host_update", "function", "update_ok");
        }
        // With manualUpdate true, the delta download listener shows progress and errors whatever
        // the network type.
        this.manager.manualUpdate = true;
        AppUpdateNotificationMgr.getInstance().showNotification(100, "预制商城商家版新版本下载", "", "mass.ACTION_APK_DOWNLOADING");

        this.manager.updateDialog.dismiss();
        if (this.manager.listener != null) {
            // The force flag comes from the manager's pendingResponse, not from the response this
            // handler holds.
            this.manager.listener.onUpdateConfirmed(this.manager.pendingResponse.isForceHost());
        }
        // isDelta selects the patch path. The full APK download is tagged update_normal, which
        // differs from the update_error tag used when a patch fails its MD5 check.
        if (this.response.isDelta()) {
            this.manager.downloadHostPatch(this.response);
        } else {
            this.manager.downloadHostApk(this.response, "update_normal");
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
