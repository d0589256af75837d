/*
 * Handles the SMS-verification response for the code typed into the dialog, and on success records
 * the login and closes the dialog after a delay. completedResponse casts the generic response to
 * the verify type and forwards it, so this callback must only be paired with a verify request or
 * the cast throws ClassCastException.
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

public class LoginGuideNewUserDialog$3 extends APICallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    final LoginGuideNewUserDialog dialog;

    LoginGuideNewUserDialog$3(LoginGuideNewUserDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        onVerifyResponse(request, (SmsVerifyApi.SmsVerifyResponse) response);
    }

    public void onVerifyResponse(IAPIRequest request, SmsVerifyApi.SmsVerifyResponse response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 9078, new Class[]{IAPIRequest.class, SmsVerifyApi.SmsVerifyResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // On a status error nothing happens, and the dialog stays in the code step so the user can
        // retry. On success, the cast of the dialog's context below requires that the dialog was
        // built with a YmtPluginActivity.
        if (!response.isStatusError()) {
            ToastUtil.showInCenter("验证成功");
            PhoneNumberManagerHelp.getInstance().clear();
            ((YmtPluginActivity) this.dialog.context).hideImm();
            UserInfoManager userInfoManager = UserInfoManager.getInstance();
            userInfoManager.onSmsVerified(response);
            // Writes back the role just read, after onSmsVerified has updated the user info.
            userInfoManager.setBehaviorRole(userInfoManager.getBehaviorRole());
            // Dismissal is posted 300 ms later on the input view instead of happening now, so
            // onLogin below runs first.
            this.dialog.findViewById(R.id.edit_phone_number).postDelayed(new LoginGuideNewUserDialog$3$1(this), 300);
            this.dialog.loginListener.onLogin();
        }
    }
}
