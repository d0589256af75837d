/*
 * Receives the server's answer to the close notification that closePopup sends with the business
 * id, the anonymous flag and the tip checkbox state; completedResponse casts the answer and hands
 * it to onCancelResponse, which takes no further action.
 */
package com.cyrotec.app.plugin.common.ui.popup;

import com.meituan.robust.ChangeQuickRedirect;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.plugin.common.api.UserInfoApi;

public class CallEvaluationPopUpBuild$10 extends APICallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CallEvaluationPopUpBuild popUp;

    CallEvaluationPopUpBuild$10(CallEvaluationPopUpBuild callEvaluationPopUpBuild) {
        this.popUp = callEvaluationPopUpBuild;
    }

    @Override
    public void completedResponse(IAPIRequest iAPIRequest, IAPIResponse iAPIResponse) {
        // The cast assumes the request sent through API.fetch yields a CancelCallPopInfoResponse.
        onCancelResponse(iAPIRequest, (UserInfoApi.CancelCallPopInfoResponse) iAPIResponse);
    }

    public void onCancelResponse(IAPIRequest iAPIRequest, UserInfoApi.CancelCallPopInfoResponse cancelCallPopInfoResponse) {
    }
}
