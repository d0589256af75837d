/*
 * Handles the response to the call-info request sent after the permission check. It closes the
 * progress dialog, then either logs a network or status failure and stops, or logs the success
 * step. On success it asks the manager to show the result that the server's handle_type selects
 * and reports the returned id to the caller's CallKickCallback, if one was given. Context, manager
 * and callback are read from the permission callback held in owner.
 */
package com.cyrotec.app.plugin.common.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.plugin.common.api.UserInfoApi;
import com.cyrotec.app.plugin.common.util.DialogHelper;

public class CallTransferManager$1$1 implements IAPICallback<UserInfoApi.CallInfoResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CallTransferManager$1 owner;

    CallTransferManager$1$1(CallTransferManager$1 permissionCallBack) {
        this.owner = permissionCallBack;
    }

    /**
     * Left empty; all handling happens in completedResponse, on the main thread that the dialogs need.
     */
    @Override // com.cyrotec.app.internet.api.IAPICallback
    public void receivedResponse(IAPIRequest iAPIRequest, DataResponse dataResponse) {
    }

    @Override // com.cyrotec.app.internet.api.IAPICallback
    public void completedResponse(IAPIRequest iAPIRequest, DataResponse dataResponse) {
        if (PatchProxy.proxy(new Object[]{iAPIRequest, dataResponse}, this, changeQuickRedirect, false, 5249, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // The progress dialog opened in notifyServer is dismissed before any branch, so failure
        // and success paths both close it.
        DialogHelper.dismissDialog();
        // A null response, a failed request and a missing payload are all logged as the same
        // V2KICK_FAIL_NETWORK failure, and no callback is told.
        if (dataResponse == null || !dataResponse.success || dataResponse.responseData == null) {
            String message = "logid:";
            if (dataResponse != null) {
                // This builds a message such as "logid:<id>,net_errcode:<code>,msg:<text>"; the
                // error part is left out when clientError is null, and a null response logs just
                // "logid:".
                message = message + dataResponse.getLogID() + (dataResponse.clientError != null ? ",net_errcode:" + dataResponse.clientError.code + ",msg:" + dataResponse.clientError.message : "");
            }
            CallTransferManager.YmtCallLog.branchLog(CallTransferManager.CallErrorCode.V2KICK_FAIL_NETWORK, null, message);
            return;
        }
        UserInfoApi.CallInfoResponse callInfoResponse = (UserInfoApi.CallInfoResponse) dataResponse.responseData;
        // A delivered payload can still carry an error status; it is logged as
        // "logid:<id>,status:<status>" and the flow stops.
        if (callInfoResponse.isStatusError()) {
            CallTransferManager.YmtCallLog.branchLog(CallTransferManager.CallErrorCode.V2KICK_FAIL_STATUS, null, "logid:" + dataResponse.getLogID() + "," + "status:" + callInfoResponse.getStatus());
            return;
        }
        CallTransferManager.YmtCallLog.flowLog(CallTransferManager.YmtCallLog.STEP_V2KICK_SUCC);
        // The response's phone is passed both as real_phone and as transfer_phone; only real_phone
        // is dialed by the result dialogs.
        this.owner.manager.showCallResultDialog(this.owner.context, callInfoResponse.phone, callInfoResponse.dialog_msg, callInfoResponse.handle_type, callInfoResponse.phone, callInfoResponse.target_url);
        // The callback is optional; the shorter notifyServer overloads and the bus path pass null.
        if (this.owner.callback != null) {
            this.owner.callback.kickSucc(callInfoResponse.id);
        }
    }
}
