/*
 * Handles the reply to a code resend started by the dialog's skip view. It only reports success
 * with a centered toast and changes no dialog state. completedResponse casts to the captcha
 * response type, so this callback must be paired with a captcha request.
 */
package com.cyrotec.app.plugin.common.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.plugin.common.api.SmsVerifyApi;
import com.cyrotec.app.plugin.common.util.ToastUtil;

public class LoginGuideNewUserDialog$4 extends APICallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    final LoginGuideNewUserDialog dialog;

    LoginGuideNewUserDialog$4(LoginGuideNewUserDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        onCaptchaResponse(request, (SmsVerifyApi.GetSmsCaptchaResponse) response);
    }

    public void onCaptchaResponse(IAPIRequest request, SmsVerifyApi.GetSmsCaptchaResponse response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 9080, new Class[]{IAPIRequest.class, SmsVerifyApi.GetSmsCaptchaResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // A status error shows no message and triggers no retry.
        if (!response.isStatusError()) {
            ToastUtil.showInCenter("已重发，请查收短信");
        }
    }
}
