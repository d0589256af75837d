/*
 * Handles the reply to the login request built in verifySmsCode. It closes the progress dialog
 * first, then ignores replies for other request objects and replies flagged as status errors.
 * Status 0 saves the login data, cookie and avatar, then either opens the returned target URL and
 * finishes the activity, or hands over to the host activity's checkLoginAndFinish. Any other
 * status shows a wrong-code toast and leaves the screen open for another try.
 */
package com.cyrotec.app.pd.user.fragment;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.pd.manager.PhoneNumberManager;
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.pd.user.CommonLibraryPrefrences;
import com.cyrotec.app.pd.user.activity.OneKeyLoginActivity;
import com.cyrotec.app.pd.user.api.SmsVerifyApi;
import com.cyrotec.app.plugin.common.manager.PhoneNumberManagerHelp;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.plugin.common.util.ToastUtil;

/**
 * 短信验证码登录请求的回调
 */
public class SmsVerifyFragmentVerifyCallback extends APICallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SmsVerifyFragment fragment;
    final SmsVerifyApi.SmsVerifyRequest smsVerifyRequest;

    SmsVerifyFragmentVerifyCallback(SmsVerifyFragment fragment, SmsVerifyApi.SmsVerifyRequest smsVerifyRequest) {
        this.fragment = fragment;
        this.smsVerifyRequest = smsVerifyRequest;
    }

    @Override
    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        // The cast assumes that the response is always an SmsVerifyResponse; any other type throws
        // ClassCastException.
        handleVerifyResponse(request, (SmsVerifyApi.SmsVerifyResponse) response);
    }

    public void handleVerifyResponse(IAPIRequest request, SmsVerifyApi.SmsVerifyResponse response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 2990, new Class[]{IAPIRequest.class, SmsVerifyApi.SmsVerifyResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // Dismissed before the checks, so every reply, ignored ones included, closes the dialog.
        DialogHelper.dismissProgressDialog();
        // Compares by reference with the request stored at construction, so a reply is accepted
        // only for that exact request object.
        if ((this.smsVerifyRequest != request) || (response.isStatusError())) {
            return;
        }
        if (response.getStatus() == 0) {
            // The server's number replaces the typed one only when it passes validatePhoneNumber.
            if ((!TextUtils.isEmpty(response.getMobile())) && (PhoneNumberManager.getInstance().validatePhoneNumber(response.getMobile()))) {
                this.fragment.phoneNumber = response.getMobile();
            }
            // This is the first step after a successful login: the helper is cleared, then the
            // response is handed to UserInfoManager.
            PhoneNumberManagerHelp.getInstance().clear();
            UserInfoManager.getInstance().handleLoginResponse(response, false);
            CommonLibraryPrefrences.getInstance().saveCookie(response.cookie);
            if (response.getAvatar_url() != null) {
                UserInfoManager.getInstance().saveAvatarUrl(response.getAvatar_url());
            }
            if (!TextUtils.isEmpty(response.getTarget_url())) {
                PluginWorkHelper.jump(response.getTarget_url());
                // The activity can be null once the fragment has been detached; in that case the
                // jump still happens without finishing anything.
                if (this.fragment.getActivity() != null) {
                    this.fragment.getActivity().finish();
                }
                return;
            }
            if (this.fragment.getActivity() != null) {
                ((OneKeyLoginActivity) this.fragment.getActivity()).checkLoginAndFinish();
                return;
            }
        } else {
            ToastUtil.showInCenter("您输入的验证码错误，请稍后重试");
        }
    }
}
