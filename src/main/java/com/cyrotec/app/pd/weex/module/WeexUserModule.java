/*
 * Gives Weex pages the signed-in user's data from the app's user info provider, and both methods
 * run off the UI thread because uiThread is false.
 */
package com.cyrotec.app.pd.weex.module;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.interfaces.IUserInfoProvider;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

/** 供 weex 读取当前用户信息（ymt-user） */
public class WeexUserModule extends WXModule {

    /**
     * This is synchronous: the id is returned directly to the calling script.
     */
    @JSMethod(uiThread = false)
    public String getCustomerId() {
        return BaseYMTApp.getInstance().getUserInfoProvider().getCustomerId();
    }

    /** Answers {customer_id, latitude, longitude} of the signed-in user. */
    @JSMethod(uiThread = false)
    public void getUserInfo(JSCallback callback) {
        // Without a callback there is no one to answer, so the provider is never read.
        if (callback == null) {
            return;
        }
        IUserInfoProvider provider = BaseYMTApp.getInstance().getUserInfoProvider();
        Map<String, Object> info = new HashMap<>();
        info.put("customer_id", provider.getCustomerId());
        info.put("latitude", provider.getLatitude());
        info.put("longitude", provider.getLongitude());
        callback.invoke(info);
    }
}
