/*
 * Receives the answer to the request for a new SMS captcha. When the status is not an error, it
 * tells the user with a centered toast that the code was resent. Failed responses get no handling
 * in this class.
 */
package com.cyrotec.app.plugin.common.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.plugin.common.api.SmsVerifyApi;
import com.cyrotec.app.plugin.common.util.ToastUtil;

public class PopupViewVerifyPhoneNumberDialog$6 extends APICallback {
	public static ChangeQuickRedirect changeQuickRedirect;
	final PopupViewVerifyPhoneNumberDialog dialog;

	PopupViewVerifyPhoneNumberDialog$6(PopupViewVerifyPhoneNumberDialog dialog) {
        super();
		this.dialog = dialog;
	}

	@Override
	public void completedResponse(IAPIRequest request, IAPIResponse response) {
		// The cast holds because the dialog pairs this callback only with a GetSmsCaptchaRequest.
		handle(request, (SmsVerifyApi.GetSmsCaptchaResponse) response);
	}

    public void handle(IAPIRequest request, SmsVerifyApi.GetSmsCaptchaResponse response) {
		if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 9640, new Class[]{IAPIRequest.class, SmsVerifyApi.GetSmsCaptchaResponse.class}, Void.TYPE).isSupported) {
			return;
		}
		if (!response.isStatusError()) {
            ToastUtil.showInCenter("已重发，请查收短信");
        }
	}
}
