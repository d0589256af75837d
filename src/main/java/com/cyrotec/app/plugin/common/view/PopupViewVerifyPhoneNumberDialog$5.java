/*
 * Receives the answer to the SMS-code verification request sent by the dialog. On a response
 * without an error status, it clears the phone-number helper state, shows a success toast and
 * hides the keyboard through the hosting activity. It then hands the response to the user-info
 * manager and schedules the dialog to close 300 ms later. An error response leaves the dialog
 * open, with no action taken here.
 */
package com.cyrotec.app.plugin.common.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.YmtPluginActivity;
import com.cyrotec.app.plugin.common.api.SmsVerifyApi;
import com.cyrotec.app.plugin.common.manager.PhoneNumberManagerHelp;
import com.cyrotec.app.plugin.common.util.ToastUtil;

public class PopupViewVerifyPhoneNumberDialog$5 extends APICallback {
	public static ChangeQuickRedirect changeQuickRedirect;
	final PopupViewVerifyPhoneNumberDialog dialog;

	PopupViewVerifyPhoneNumberDialog$5(PopupViewVerifyPhoneNumberDialog dialog) {
        super();
		this.dialog = dialog;
	}

	@Override
	public void completedResponse(IAPIRequest request, IAPIResponse response) {
		// The cast holds because the dialog pairs this callback only with an SmsVerifyRequest.
		handle(request, (SmsVerifyApi.SmsVerifyResponse) response);
	}

    public void handle(IAPIRequest request, SmsVerifyApi.SmsVerifyResponse response) {
		if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 9638, new Class[]{IAPIRequest.class, SmsVerifyApi.SmsVerifyResponse.class}, Void.TYPE).isSupported) {
			return;
		}
		if (!response.isStatusError()) {
			PhoneNumberManagerHelp.getInstance().clear();
			ToastUtil.showInCenter("验证成功");
			((YmtPluginActivity) dialog.context).hideImm();
			UserInfoManager manager = UserInfoManager.getInstance();
			manager.onSmsVerified(response);

			manager.setBehaviorRole(manager.getBehaviorRole());
			dialog.findViewById(R.id
					.et_sms_verification_code).postDelayed(
					new PopupViewVerifyPhoneNumberDialog$5$1(this), 300
			);
		}
	}
}
