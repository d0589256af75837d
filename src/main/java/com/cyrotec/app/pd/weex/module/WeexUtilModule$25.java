/*
 * Receives the server's answer to an SMS verification request made from Weex and reports it to
 * JavaScript as the string "success" or "fail". On a good response it first clears
 * PhoneNumberManagerHelp, then hands the response to UserInfoManager, then reapplies the behavior
 * role, and only after that invokes the callback.
 */
package com.cyrotec.app.pd.weex.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.bridge.JSCallback;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.plugin.common.api.SmsVerifyApi;
import com.cyrotec.app.plugin.common.manager.PhoneNumberManagerHelp;

import org.apache.http.Header;

public class WeexUtilModule$25 extends APICallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        final JSCallback callback;
        final WeexUtilModule module;

        WeexUtilModule$25(WeexUtilModule module, JSCallback callback) {
            this.module = module;
            this.callback = callback;
        }

        /**
         * The cast assumes the request was built with SmsVerifyApi. Any other response type throws
         * ClassCastException here, before the patch check runs.
         */
        @Override
        public void completedResponse(IAPIRequest iAPIRequest, IAPIResponse iAPIResponse) {
            handleVerifyResponse(iAPIRequest, (SmsVerifyApi.SmsVerifyResponse) iAPIResponse);
        }

        public void handleVerifyResponse(IAPIRequest iAPIRequest, SmsVerifyApi.SmsVerifyResponse response) {
            if (PatchProxy.proxy(new Object[]{iAPIRequest, response}, this, changeQuickRedirect, false, 3956, new Class[]{IAPIRequest.class, SmsVerifyApi.SmsVerifyResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            // A response flagged as a status error changes no state and never invokes the
            // callback, so JavaScript receives neither "success" nor "fail" for it.
            if (!response.isStatusError()) {
                PhoneNumberManagerHelp.getInstance().clear();
                UserInfoManager userInfoManager =  UserInfoManager.getInstance();
                userInfoManager.onSmsVerified(response);
                // Reads the role after onSmsVerified has applied the response and passes it back
                // through the setter.
                userInfoManager.setBehaviorRole(userInfoManager.getBehaviorRole());
                this.callback.invoke("success");
            }
        }


        @Override
        public void failedResponse(int statusCode, String rawMessage, Header[] headers) {
            if (PatchProxy.proxy(new Object[]{new Integer(statusCode), rawMessage, headers}, this, changeQuickRedirect, false, 3957, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
                return;
            }
            // The base class's failure handling runs first, and then JavaScript is told "fail".
            super.failedResponse(statusCode, rawMessage, headers);
            this.callback.invoke("fail");
        }
    }
