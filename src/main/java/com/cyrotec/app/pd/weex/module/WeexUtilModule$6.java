/*
 * Handles the reply to an SMS captcha request for phoneNumber. A reply without an error status
 * opens PopupViewVerifyPhoneNumberDialog for that number and leaves the final answer to the
 * dismiss listener WeexUtilModule$6$1, which reads activity and callback from this object. An
 * error status or a failed request reports "fail" straight away.
 */
package com.cyrotec.app.pd.weex.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.bridge.JSCallback;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.plugin.common.api.SmsVerifyApi;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.plugin.common.view.PopupViewVerifyPhoneNumberDialog;
import com.cyrotec.app.stat.pageevent.PageEventActivity;

import org.apache.http.Header;

public class WeexUtilModule$6 extends APICallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeexUtilModule module;
    final PageEventActivity activity;
    final String phoneNumber;
    final JSCallback callback;

    /**
     * activity is both the dialog's host and the object the dismiss listener checks for hideImm
     * support.
     */
    WeexUtilModule$6(WeexUtilModule module, PageEventActivity pageEventActivity, String string, JSCallback callback) {
        this.module = module;
        this.activity = pageEventActivity;
        this.phoneNumber = string;
        this.callback = callback;
    }

    public void handleCaptchaResponse(IAPIRequest request, SmsVerifyApi.GetSmsCaptchaResponse getSmsCaptchaResponse) {
        if (PatchProxy.proxy(new Object[]{request, getSmsCaptchaResponse}, this, changeQuickRedirect, false, 3978, new Class[]{IAPIRequest.class, SmsVerifyApi.GetSmsCaptchaResponse.class}, Void.TYPE).isSupported) return;
        // The progress dialog is dismissed first on both branches, so it never stays on screen
        // behind the verification dialog or after a failure.
        DialogHelper.dismissProgressDialog();
        if (!getSmsCaptchaResponse.isStatusError()) {
            PopupViewVerifyPhoneNumberDialog popupViewVerifyPhoneNumberDialog = new PopupViewVerifyPhoneNumberDialog(this.activity, this.phoneNumber);
            popupViewVerifyPhoneNumberDialog.show();
            // The listener is attached after show(); on this path the JavaScript callback is
            // invoked only when the dialog is dismissed, not here.
            popupViewVerifyPhoneNumberDialog.setOnDismissListener(new WeexUtilModule$6$1(this));
            return;
        }
        // An error status ends the flow without showing any dialog.
        this.callback.invoke("fail");
    }

    @Override
    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        // The cast assumes this callback was registered for a captcha request, whose response is a
        // GetSmsCaptchaResponse.
        this.handleCaptchaResponse(request, (SmsVerifyApi.GetSmsCaptchaResponse)response);
    }

    @Override
    public void failedResponse(int n, String string, Header[] headerArray) {
        if (PatchProxy.proxy(new Object[]{n, string, headerArray}, this, changeQuickRedirect, false, 3979, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) return;
        // A failed request gets the same cleanup and "fail" reply as the error branch, plus a
        // toast; the status code and headers are only passed on to the base class.
        super.failedResponse(n, string, headerArray);
        DialogHelper.dismissProgressDialog();
        this.callback.invoke("fail");
        ToastUtil.show("\u670D\u52A1\u6682\u4E0D\u7528");
    }
}
