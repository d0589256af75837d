/*
 * Forwards the outcome of a UserCardVideoUtil request to a Weex JS callback. Success passes the
 * UserCardVideoResponse object, and failure passes the text "{}". Both paths do nothing when the
 * callback is null, so a caller without a callback gets no signal.
 */
package com.cyrotec.app.pd.weex.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.bridge.JSCallback;
import com.cyrotec.app.plugin.common.api.UserInfoApi;
import com.cyrotec.app.plugin.common.util.UserCardVideoUtil;

public class WeexUtilModule$29 implements UserCardVideoUtil.CallBack {
        public static ChangeQuickRedirect changeQuickRedirect;
        final JSCallback callback;
        final WeexUtilModule module;

        WeexUtilModule$29(WeexUtilModule module, JSCallback callback) {
            this.module = module;
            this.callback = callback;
        }

        @Override
        public void requestResponse(UserInfoApi.UserCardVideoResponse response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 3963, new Class[]{UserInfoApi.UserCardVideoResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            if (this.callback != null) {
                // The response object is passed unconverted, and the Weex bridge turns it into a
                // JavaScript value.
                this.callback.invoke(response);
            }
        }

        @Override
        public void requestFailed() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3964, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (this.callback != null) {
                // Failure is signalled by the literal text "{}" rather than an error value, so
                // JavaScript code must treat an empty object as the failed case.
                this.callback.invoke("{}");
            }
        }
    }
