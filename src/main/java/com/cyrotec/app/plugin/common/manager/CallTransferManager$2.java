/*
 * Handles the CallPermissionAbResponse requested when call permission is missing and was not asked
 * for within the last week. A data value of 1 stores the request time and opens the permission
 * prompt, whose outcome reaches the pending callback through the prompt listener. Any other value
 * answers false at once. requestTime is the moment handleLastRequestTime sent the request, so the
 * stored value starts the next one-week quiet period.
 */
package com.cyrotec.app.plugin.common.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.plugin.common.api.UserInfoApi;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.plugin.common.util.RxPrefrences;

public class CallTransferManager$2 extends APICallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CallTransferManager.IMRequestPermissionCallBack callback;
    final CallTransferManager manager;
    final long requestTime;

    CallTransferManager$2(CallTransferManager callTransferManager, long time, CallTransferManager.IMRequestPermissionCallBack iMRequestPermissionCallBack) {
        this.manager = callTransferManager;
        this.requestTime = time;
        this.callback = iMRequestPermissionCallBack;
    }

    @Override
    public void completedResponse(IAPIRequest iAPIRequest, IAPIResponse iAPIResponse) {
        handleAbResponse(iAPIRequest, (UserInfoApi.CallPermissionAbResponse) iAPIResponse);
    }

    public void handleAbResponse(IAPIRequest iAPIRequest, UserInfoApi.CallPermissionAbResponse callPermissionAbResponse) {
        if (PatchProxy.proxy(new Object[]{iAPIRequest, callPermissionAbResponse}, this, changeQuickRedirect, false, 5250, new Class[]{IAPIRequest.class, UserInfoApi.CallPermissionAbResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        DialogHelper.dismissDialog();
        // On a status error the callback is never answered, so no call-info request is sent for
        // this attempt.
        if (callPermissionAbResponse.isStatusError()) {
            return;
        }
        if (callPermissionAbResponse.data == 1) {
            // The time is saved before the prompt appears, so a cancelled prompt also counts as
            // asked and stays silent for a week.
            RxPrefrences.create(BaseYMTApp.getAppContext()).put("REQUEST_CALL_LAST_TIME", this.requestTime);
            // The prompt requests CALL_PHONE and READ_PHONE_STATE, the same two permissions that
            // checkCallPermission tests.
            YMTPeimissionDialog.startRequestPermissiononChickTitle("没有打电话，无法直接拨打电话", "请在“权限”设置中开启拨打电话权限,就可以直接拨出了哦~。", new CallTransferManager$2$1(this), "可直呼商家手机，沟通更高效\n在平台内进行沟通，交易更安全", "申请电话权限", "android.permission.CALL_PHONE", "android.permission.READ_PHONE_STATE");
            return;
        }
        // Any value other than 1 skips the prompt and continues the call flow with isAgree false.
        this.callback.onResult(false);
    }
}
