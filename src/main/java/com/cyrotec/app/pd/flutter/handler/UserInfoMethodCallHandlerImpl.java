/*
 * Answers Flutter queries about the current user by reading values from the app's user-info and
 * phone-number providers and passing each to result.success unchanged. The "goLogin" call instead
 * sets an optional login way and starts either SMS verification for a target URL or the
 * "sms_login" page. Unknown method names get notImplemented.
 */
package com.cyrotec.app.pd.flutter.handler;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.plugin.common.manager.PhoneNumberManagerHelp;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class UserInfoMethodCallHandlerImpl implements MethodChannel.MethodCallHandler {

    /**
     * Differs from getCustomerIdMethodName: the snake-case call is answered with
     * getCustomerIdText, the camel-case one with getCustomerId.
     */
    private static final String getCustomerIdSnakeMethodName = "getCustomer_id";
    private static final String hasPhoneNumberVerifiedMethodName = "hasPhoneNumberVerified";
    private static final String getCustomerIdMethodName = "getCustomerId";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String getUserRoleMethodName = "getUserRole";
    private static final String getVerifiedPhoneNumberMethodName = "getVerifiedPhoneNumber";
    private static final String getUserNickNameMethodName = "getUserNickName";
    private static final String getUserAvatarUrlMethodName = "getUserAvatarUrl";
    private static final String goLoginMethodName = "goLogin";

    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        // A registered Robust patch replaces the dispatch below when isSupported is true.
        if (PatchProxy.proxy(new Object[]{methodCall, result}, this, changeQuickRedirect, false, 1662, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (methodCall.method) {
            case getCustomerIdSnakeMethodName:
                result.success(BaseYMTApp.getInstance().getUserInfoProvider().getCustomerIdText());
                break;
            case getCustomerIdMethodName:
                result.success(BaseYMTApp.getInstance().getUserInfoProvider().getCustomerId());
                break;
            case getUserRoleMethodName:
                result.success(BaseYMTApp.getInstance().getUserInfoProvider().getUserIdentity());
                break;
            case hasPhoneNumberVerifiedMethodName:
                result.success(BaseYMTApp.getInstance().getPhoneNumberProvider().isPhoneNumberVerified());
                break;
            case getVerifiedPhoneNumberMethodName:
                result.success(BaseYMTApp.getInstance().getPhoneNumberProvider().getCachedPhoneNumber());
                break;
            case getUserNickNameMethodName:
                result.success(BaseYMTApp.getInstance().getUserInfoProvider().getNickname());
                break;
            case getUserAvatarUrlMethodName:
                result.success(BaseYMTApp.getInstance().getUserInfoProvider().getAvatarUrl());
                break;
            case goLoginMethodName:
                // Both arguments are optional; MethodCall.argument returns null for a key the Dart
                // side did not send.
                String loginWay = methodCall.argument("loginWay");
                String targetUrl = methodCall.argument("targetUrl");
                // A non-empty loginWay is set on the phone-number helper before either navigation
                // below runs; a null or empty one leaves the helper untouched by this call.
                if (!TextUtils.isEmpty(loginWay)) {
                    PhoneNumberManagerHelp.getInstance().setLoginWay(loginWay);
                }
                // With a non-empty target URL the flow goes to SMS verification carrying that URL;
                // otherwise it jumps to the "sms_login" target with no URL.
                if (targetUrl != null && !TextUtils.isEmpty(targetUrl)) {
                    PhoneNumberManagerHelp.getInstance().goes2SmsVerification(targetUrl);
                } else {
                    PluginWorkHelper.jump("sms_login");
                }
                // Answers null straight after starting navigation, so the login outcome is never
                // reported back on this call.
                result.success(null);
                break;
            default:
                result.notImplemented();
                break;
        }
    }
}
