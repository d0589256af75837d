package com.cyrotec.app.pd.weex.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;
import com.cyrotec.app.log.util.LogUtil;

public class WeexFragment$5 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeexFragment fragment;
    final String content;

    WeexFragment$5(WeexFragment paramWeexFragment, String paramString) {
        this.fragment = paramWeexFragment;
        this.content = paramString;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3607, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        fragment.retryInProgress.set(false);
        fragment.retryCount = 0;
        if (WXSDKEngine.isInitialized()) {
            LogUtil.debug("retryWhenSDKInited render");
            WXSDKInstance instance = fragment.wxInstance;
            String url;
            if (fragment.pageConfig == null) {
                url = "";
            } else {
                url = fragment.pageConfig.url;
            }
            instance.render(url, content, fragment.renderParams, null, WXRenderStrategy.APPEND_ASYNC);
            return;
        }
        LogUtil.debug("retryWhenSDKInited retry");
        fragment.retryWhenSdkInited(content);
    }
}
