/*
 * Adapts an AgricultureNearBuyUtil callback into a Weex JS callback. A
 * GetNewFarmerVideoListResponse is serialised with JsonHelper and passed on, and a failure sends
 * the text "[]". The success hook and the list overload are empty, so only those two paths reach
 * JavaScript.
 */
package com.cyrotec.app.pd.weex.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.bridge.JSCallback;
import com.cyrotec.app.plugin.common.api.UserInfoApi;
import com.cyrotec.app.plugin.common.entity.NewFramerListEntity;
import com.cyrotec.app.plugin.common.util.AgricultureNearBuyUtil;
import com.cyrotec.app.util.JsonHelper;

import java.util.List;

public class WeexUtilModule$27 implements AgricultureNearBuyUtil.CallBack {
        public static ChangeQuickRedirect changeQuickRedirect;
        final JSCallback callback;
        final WeexUtilModule module;

        WeexUtilModule$27(WeexUtilModule module, JSCallback callback) {
            this.module = module;
            this.callback = callback;
        }

        @Override
        public void requestSucceed() {
        }

        @Override
        public void requestResponse(UserInfoApi.GetNewFarmerVideoListResponse response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 3960, new Class[]{UserInfoApi.GetNewFarmerVideoListResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null callback silently drops the result.
            if (this.callback != null) {
                this.callback.invoke(JsonHelper.toJson(response));
            }
        }

        /**
         * This overload ignores the list, so results delivered through it never reach JavaScript.
         */
        @Override
        public void requestResponse(List<NewFramerListEntity> list) {
        }

        @Override
        public void requestFailed() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3961, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (this.callback != null) {
                // Failure sends the literal text "[]" instead of an error value. Success sends a
                // serialised response object, so JavaScript can tell the two apart by shape.
                this.callback.invoke("[]");
            }
        }
    }
