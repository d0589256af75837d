/*
 * Handles the answer to the update check by recording the check's log id, storing a valid response
 * as the manager's pendingResponse, asking for lazy plugin updates and then choosing one update
 * path. A host download URL or a host patch URL starts the host update. A hotfix patch URL is used
 * only when both of those are empty. An empty or error-status response is logged and ends the
 * flow, and updateRunning is left unchanged.
 */
package com.cyrotec.app.lib.update.manager;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.lib.update.api.UpdateAPI;
import com.cyrotec.app.log.codelog.CodeLog;

/**
 * 检查是否需要更新
 */
public class AppUpdateManager$1 implements IAPICallback<UpdateAPI.UpdateResponse> {
public static ChangeQuickRedirect changeQuickRedirect;
 final AppUpdateManager manager;

     AppUpdateManager$1(AppUpdateManager manager) {
        this.manager = manager;
    }

    /**
     * 根据检查结果,启动主程序更新或热修复更新
     */
    @Override
    public void completedResponse(IAPIRequest originalRequest, DataResponse response) {
        // When an installed Robust patch handles this method, isSupported is true and the original
        // body below is skipped.
        if (PatchProxy.proxy(new Object[]{originalRequest, response}, this, changeQuickRedirect, false, 928, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported){
            return;
        }
        // checkingUpdate is set before the response is inspected, so it is true even when the
        // check returned an error.
        this.manager.checkingUpdate = true;
        this.manager.referenceLogId = response.getLogID();
        UpdateAPI.UpdateResponse res = (UpdateAPI.UpdateResponse) response.responseData;
        if (res == null || res.isStatusError()) {
            CodeLog.warnTo("sys/check_error", "logid:" + this.manager.referenceLogId, "com/cyrotec/app/lib/update/manager/AppUpdateManager$1");
            return;
        }
        this.manager.updateRunning = true;
        this.manager.pendingResponse = res;
        // The lazy plugins are asked for once the check has answered.
        this.manager.requestLazyPluginUpdate();

        // The host update takes priority over the hotfix: for example, a response with both
        // host_patch_url and hotfix_patch_url set goes only to startHostUpdate and never reaches
        // checkHotfix.
        if (!TextUtils.isEmpty(res.getHost_url()) || !TextUtils.isEmpty(res.getHost_patch_url())) {
            if (this.manager.debugMode) {
                this.manager.logUpdate("主程序更新");
            }
            this.manager.startHostUpdate(res);
        }else{
            if (!TextUtils.isEmpty(res.getHotfix_patch_url())) {
                if (this.manager.debugMode) {
                    this.manager.logUpdate("热修复更新");
                }
                this.manager.checkHotfix(res);
            }
        }
    }

    @Override
    public void receivedResponse(IAPIRequest originalRequest, DataResponse response) {
        ;
    }
}
