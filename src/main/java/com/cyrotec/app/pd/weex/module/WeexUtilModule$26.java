/*
 * Handles an SMS verification response the same way as the callback that answers "success". The
 * differences are that it blanks one UserInfoManager field by reflection before applying the
 * response, and that it passes the whole response object to JavaScript instead of a fixed string.
 * Network failures still report the string "fail".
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
import com.cyrotec.app.util.ReflectUtil;

import org.apache.http.Header;

public class WeexUtilModule$26 extends APICallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        final JSCallback callback;
        final WeexUtilModule module;

        WeexUtilModule$26(WeexUtilModule module, JSCallback callback) {
            this.module = module;
            this.callback = callback;
        }

        @Override
        public void completedResponse(IAPIRequest iAPIRequest, IAPIResponse iAPIResponse) {
            // The cast assumes the request came from SmsVerifyApi. A different response type
            // throws ClassCastException before handleVerifyResponse starts.
            handleVerifyResponse(iAPIRequest, (SmsVerifyApi.SmsVerifyResponse) iAPIResponse);
        }

        public void handleVerifyResponse(IAPIRequest iAPIRequest, SmsVerifyApi.SmsVerifyResponse response) {
            if (PatchProxy.proxy(new Object[]{iAPIRequest, response}, this, changeQuickRedirect, false, 3958, new Class[]{IAPIRequest.class, SmsVerifyApi.SmsVerifyResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            // When isStatusError is true, nothing is cleared or applied and the callback is never
            // invoked.
            if (!response.isStatusError()) {
                PhoneNumberManagerHelp.getInstance().clear();
                UserInfoManager userInfoManager =  UserInfoManager.getInstance();
                // Reset the manager's field "Q" by reflection before applying the response
                ReflectUtil.writeField(userInfoManager, "Q", "");
                // Runs after the reflective reset, so onSmsVerified sees the field already
                // emptied.
                userInfoManager.onSmsVerified(response);
                userInfoManager.setBehaviorRole(userInfoManager.getBehaviorRole());
                // The response object goes to the bridge as is, so the success payload has a
                // different shape from the plain "fail" string.
                this.callback.invoke(response);
            }
        }


        @Override
        public void failedResponse(int statusCode, String rawMessage, Header[] headers) {
            if (PatchProxy.proxy(new Object[]{new Integer(statusCode), rawMessage, headers}, this, changeQuickRedirect, false, 3959, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
                return;
            }
            // The base failure handling runs before JavaScript receives "fail".
            super.failedResponse(statusCode, rawMessage, headers);
            this.callback.invoke("fail");
        }
    }
