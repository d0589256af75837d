package com.cyrotec.app.pd.weex.fragment;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXRenderStrategy;
import com.cyrotec.app.log.codelog.Log;
import com.cyrotec.app.pd.weex.manager.WXCacheManager;
import com.cyrotec.app.stat.pageevent.PageEventActivity;

public class WeexFragment$4 extends Thread {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeexFragment fragment;

    WeexFragment$4(WeexFragment paramWeexFragment) {
        super("\u200bcom.ymt360.app.pd.weex.fragment.WeexFragment$4");
        this.fragment = paramWeexFragment;
    }

    @Override
    public void run() {
        String markupText = null;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3606, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.run();
        synchronized (fragment.lock) {
            markupText = WXCacheManager.getInstance().getPageContent(fragment.pageConfig);
        }

        if (!TextUtils.isEmpty(markupText)) {
            if (!WXSDKEngine.isInitialized()) {
                fragment.retryWhenSdkInited(markupText);
                return;
            }
            Log.infoTagged("weex_page", "md5校验成功，渲染页面", "com/cyrotec/app/pd/weex/fragment/WeexFragment$4");
            fragment.wxInstance.render(fragment.pageConfig.url, markupText, fragment.renderParams, null, WXRenderStrategy.APPEND_ASYNC);

            Activity localActivity = fragment.getAttachActivity();
            if ((localActivity instanceof PageEventActivity)) {
                PageEventActivity localPageEventActivity = (PageEventActivity) localActivity;
                if ((localPageEventActivity != null) && (localPageEventActivity.renderStart > 0L)) {
                    fragment.interactionBase = (System.currentTimeMillis() - localPageEventActivity.renderStart);
                }
            }
            return;
        }

        if (TextUtils.isEmpty(markupText)) {
            Log.infoTagged("weex_page", "缓存为空，走网络", "com/cyrotec/app/pd/weex/fragment/WeexFragment$4");
        }

        fragment.fetchTemplate(fragment.httpListener);
    }
}
