package com.cyrotec.app.pd.weex.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mars.xlog.Log;
import com.cyrotec.app.pd.weex.manager.WXCacheManager;
import com.cyrotec.app.plugin.common.entity.WeexConfigEntity;

public class WeexFragment$1 extends Thread {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeexFragment fragment;
    final WeexConfigEntity configEntity;

    WeexFragment$1(WeexFragment paramWeexFragment, WeexConfigEntity paramWeexConfigEntity) {
        super("\u200bcom.ymt360.app.pd.weex.fragment.WeexFragment$1");
        this.configEntity = paramWeexConfigEntity;
        this.fragment = paramWeexFragment;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3603, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.run();
        Log.i("weex_page", "start load weex cache");
        synchronized (fragment.lock) {
            WXCacheManager.getInstance().getPageContent(configEntity);
        }
    }

}
