/*
 * Callback for requestPopInfo, which show uses when it got no entity or one without a main title.
 * A successful reply whose result has a non-empty mainTitle is stored as the popup's entity and
 * rendered through showPopup with the side captured at request time. A successful reply with a
 * null result or an empty title is dropped silently, so no popup appears. An error status or a
 * failed request shows a network-error toast.
 */
package com.cyrotec.app.plugin.common.ui.popup;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.plugin.common.api.UserInfoApi;
import com.cyrotec.app.plugin.common.util.ToastUtil;

import org.apache.http.Header;

public class CallEvaluationPopUpBuild$3 extends APICallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CallEvaluationPopUpBuild popUp;
    /**
     * Side chosen by the caller of show (0 dissatisfied, any other value satisfied), carried
     * across the asynchronous request.
     */
    final int type;

    CallEvaluationPopUpBuild$3(CallEvaluationPopUpBuild callEvaluationPopUpBuild, int type) {
        this.popUp = callEvaluationPopUpBuild;
        this.type = type;
    }

    @Override
    public void completedResponse(IAPIRequest iAPIRequest, IAPIResponse iAPIResponse) {
        onPopInfoResponse(iAPIRequest, (UserInfoApi.findPopInfoResponse) iAPIResponse);
    }

    public void onPopInfoResponse(IAPIRequest iAPIRequest, UserInfoApi.findPopInfoResponse findpopinforesponse) {
        if (PatchProxy.proxy(new Object[]{iAPIRequest, findpopinforesponse}, this, changeQuickRedirect, false, 6950, new Class[]{IAPIRequest.class, UserInfoApi.findPopInfoResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!findpopinforesponse.isStatusError()) {
            if (findpopinforesponse.result != null && !TextUtils.isEmpty(findpopinforesponse.result.mainTitle)) {
                // Stored on the popup before showPopup because refreshSubmitState,
                // switchSatisfaction and dismiss read popupEntity later, not the argument.
                this.popUp.popupEntity = findpopinforesponse.result;
                this.popUp.showPopup(this.popUp.popupEntity, this.type);
                return;
            }
            // Nothing is shown here, yet currentPopUp still points at this instance, since show
            // set it before the request.
            return;
        }
        ToastUtil.showInCenter("网络错误");
    }

    @Override
    public void failedResponse(int errCode, String errMessage, Header[] headers) {
        if (PatchProxy.proxy(new Object[]{new Integer(errCode), errMessage, headers}, this, changeQuickRedirect, false, 6951, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
            return;
        }
        super.failedResponse(errCode, errMessage, headers);
        ToastUtil.showInCenter("网络错误");
    }
}
