/*
 * Handles the reply to the phone login check sent by YmtPluginApp$2. An invalid reply logs the
 * user out and stops there. Otherwise it stores the user tag, saves the optional feed flags to
 * plugin preferences, posts ACTION_GET_DYNAMIC_CHANNEL on the bus and broadcasts the reply JSON
 * locally under MSG_UPDATACHANGE.
 */
package com.cyrotec.app.plugin.common;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.plugin.common.api.UserInfoApi;
import com.cyrotec.app.router.YMTIntent;
import com.cyrotec.app.rxbus.RxEvents;

public class YmtPluginApp$2$1 extends APICallback {
    final YmtPluginApp$2 parent;

    YmtPluginApp$2$1(YmtPluginApp$2 runnable) {
        this.parent = runnable;
    }

    @Override
    public void completedResponse(IAPIRequest baseRequest, IAPIResponse baseResponse) {
        // The cast relies on the reply matching the PhoneLoginCheckRequest that was fetched.
        handleLoginCheck(baseRequest, (UserInfoApi.PhoneLoginCheckResponse) baseResponse);
    }

    public void handleLoginCheck(IAPIRequest baseRequest, UserInfoApi.PhoneLoginCheckResponse loginCheckResponse) {
        if (PatchProxy.proxy(new Object[]{baseRequest, loginCheckResponse}, this, changeQuickRedirect, false, 4380, new Class[]{IAPIRequest.class, UserInfoApi.PhoneLoginCheckResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        if (loginCheckResponse.isInVaild()) {
            // Returning right after logout means nothing from an invalid reply is stored, posted
            // or broadcast.
            UserInfoManager.getInstance().logout(false);
            return;
        }
        UserInfoManager.getInstance().setUserTag(String.valueOf(loginCheckResponse.getUserTag()));
        // dynamic and dynamic_hot are optional and are saved independently, so a reply missing
        // either one leaves that stored value untouched.
        if (loginCheckResponse.dynamic != null) {
            new YmtPluginPrefrences().saveFindDynamic(loginCheckResponse.dynamic.has_new, loginCheckResponse.dynamic.user_head);
        }
        if (loginCheckResponse.dynamic_hot != null) {
            new YmtPluginPrefrences().saveHotDynamic(loginCheckResponse.dynamic_hot.has_new, loginCheckResponse.dynamic_hot.user_head);
        }
        RxEvents.getInstance().post(YmtPluginApp.ACTION_GET_DYNAMIC_CHANNEL, "");
        Intent i = new YMTIntent(YmtPluginApp.MSG_UPDATACHANGE);
        // Receivers find the raw reply under the "json" extra.
        i.putExtra(YmtPluginApp.JSON, loginCheckResponse.getJson_str());
        LocalBroadcastManager.getInstance(BaseYMTApp.getAppContext().getApplicationContext()).sendBroadcast(i);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
