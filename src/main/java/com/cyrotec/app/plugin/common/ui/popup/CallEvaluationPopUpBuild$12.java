/*
 * Handles the server reply to submitEvaluation. On a non-error reply it shows either a dialog
 * listing recommended supplies or a success toast carrying the server message, then dismisses the
 * popup and posts a refresh_call_record bus event. An error status and a failed request both end
 * in a network-error toast and leave the popup open so the user can submit again.
 */
package com.cyrotec.app.plugin.common.ui.popup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.api.UserInfoApi;
import com.cyrotec.app.plugin.common.ui.dialog.CallRecommSupplyDialogBuild;
import com.cyrotec.app.plugin.common.util.ListUtil;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.rxbus.RxEvents;

import org.apache.http.Header;

public class CallEvaluationPopUpBuild$12 extends APICallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CallEvaluationPopUpBuild popUp;

    CallEvaluationPopUpBuild$12(CallEvaluationPopUpBuild callEvaluationPopUpBuild) {
        this.popUp = callEvaluationPopUpBuild;
    }

    @Override
    public void completedResponse(IAPIRequest iAPIRequest, IAPIResponse iAPIResponse) {
        onSubmitResponse(iAPIRequest, (UserInfoApi.SumbitCallPopInfoResponse) iAPIResponse);
    }

    public void onSubmitResponse(IAPIRequest iAPIRequest, UserInfoApi.SumbitCallPopInfoResponse sumbitCallPopInfoResponse) {
        if (PatchProxy.proxy(new Object[]{iAPIRequest, sumbitCallPopInfoResponse}, this, changeQuickRedirect, false, 6947, new Class[]{IAPIRequest.class, UserInfoApi.SumbitCallPopInfoResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!sumbitCallPopInfoResponse.isStatusError()) {
            // A non-empty recommendSupply list takes precedence over the toast; result.msg then
            // becomes the dialog's subtitle instead of the toast text.
            if (!ListUtil.isEmpty(sumbitCallPopInfoResponse.result.recommendSupply)) {
                new CallRecommSupplyDialogBuild(this.popUp.context).setSubTitle(sumbitCallPopInfoResponse.result.msg)
                        .setContent(sumbitCallPopInfoResponse.result.recommendSupply)
                        .show();
            } else {
                ToastUtil.showImageToastV3(this.popUp.context, "评价成功", sumbitCallPopInfoResponse.result.msg,
                        R.drawable.icon_status_bottom_success,
                        ToastUtil.POSITION_CENTER, ToastUtil.LENGTH_SHORT, false);
            }
            // dismiss() also calls closePopup, so a successful submit is followed by the close
            // notification request as well.
            this.popUp.dismiss();
            // Tells any RxEvents subscriber bound to refresh_call_record that the evaluation went
            // through; the empty string is only the payload.
            RxEvents.getInstance().post("refresh_call_record", "");
            return;
        }
        ToastUtil.showInCenter("网络错误");
    }

    @Override
    public void failedResponse(int errCode, String errMessage, Header[] headers) {
        if (PatchProxy.proxy(new Object[]{new Integer(errCode), errMessage, headers}, this, changeQuickRedirect, false, 6948, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class handles the failure first, then the user sees the same toast as for an
        // error status.
        super.failedResponse(errCode, errMessage, headers);
        ToastUtil.showInCenter("网络错误");
    }
}
