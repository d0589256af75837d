/*
 * Handles the reply to the SMS captcha request sent by requestSmsCode. A missing, unsuccessful or
 * empty response, or a non-zero status, shows a toast and calls resetSendCode to undo the
 * countdown. Status 0 stores the reply's seqNo as the manager's uuid, which verifySmsCode later
 * sends with the code. It then sets the voice or text hint and calls startCountDown so incoming
 * SMS are watched for 60000 ms, matching the 60-second countdown.
 */
package com.cyrotec.app.pd.user.fragment;

import com.cyrotec.app.pd.manager.PhoneNumberManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.pd.user.api.SmsVerifyApi;
import com.cyrotec.app.plugin.common.util.ToastUtil;

import java.util.Date;

/**
 * 获取短信验证码请求的回调
 */
public class SmsVerifyFragmentCaptchaCallback implements IAPICallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SmsVerifyFragment fragment;

    SmsVerifyFragmentCaptchaCallback(SmsVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void completedResponse(IAPIRequest request, DataResponse response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 2989, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each of the three failure conditions is handled the same way, before the cast below.
        if ((response == null) || (!response.success) || (response.responseData == null)) {
            ToastUtil.showInCenter("请求失败，请稍后再试");
            this.fragment.resetSendCode();
            return;
        }
        SmsVerifyApi.GetSmsCaptchaResponse responseData = (SmsVerifyApi.GetSmsCaptchaResponse) response.responseData;
        if (responseData.getStatus() == 0) {
            PhoneNumberManager.getInstance().setUuid(responseData.getSeqNo());
            // A voice code also puts an icon to the left of the hint text.
            if (responseData.isVoice()) {
                this.fragment.voiceHintText.setCompoundDrawablesWithIntrinsicBounds(this.fragment.getResources().getDrawable(2131166280), null, null, null);
                this.fragment.voiceHintText.setText(2131560378);
                this.fragment.startCountDown(new Date().getTime(), 60000L);
                return;
            }
            this.fragment.voiceHintText.setText(2131559960);
            this.fragment.startCountDown(new Date().getTime(), 60000L);
            return;
        }
        ToastUtil.showInCenter("获取验证码失败，请稍后再试");
        this.fragment.resetSendCode();
    }

    @Override
    public void receivedResponse(IAPIRequest request, DataResponse response) {
    }
}
