package com.cyrotec.app.pd.weex.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.log.codelog.Log;
import com.cyrotec.app.plugin.common.api.UserInfoApi;
import com.cyrotec.app.plugin.common.util.DialogHelper;

public class WeexFragment$2 extends APICallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeexFragment fragment;

    WeexFragment$2(WeexFragment paramWeexFragment) {
        this.fragment = paramWeexFragment;
    }

    @Override
    public void completedResponse(IAPIRequest paramIAPIRequest, IAPIResponse paramIAPIResponse) {
        onWxBindResult(paramIAPIRequest, (UserInfoApi.AppWxBindResponse) paramIAPIResponse);
    }

    public void onWxBindResult(final IAPIRequest paramIAPIRequest,
                        final UserInfoApi.AppWxBindResponse paramAppWxBindResponse) {
        if (PatchProxy.proxy(new Object[]{paramIAPIRequest, paramAppWxBindResponse},
                this, changeQuickRedirect, false, 3604,
                new Class[]{IAPIRequest.class, UserInfoApi.AppWxBindResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        DialogHelper.dismissProgressDialog();
        if (!paramAppWxBindResponse.isStatusError()) {
            if (paramAppWxBindResponse.bind == 1) {
                Log.infoTagged("weex_page", "绑定微信成功", "com/cyrotec/app/pd/weex/fragment/WeexFragment$2");
                return;
            }
            Log.infoTagged("weex_page", "绑定微信失败", "com/cyrotec/app/pd/weex/fragment/WeexFragment$2");
            return;
        }
        Log.infoTagged("weex_page", "绑定微信失败，接口调用失败", "com/cyrotec/app/pd/weex/fragment/WeexFragment$2");
    }
}
