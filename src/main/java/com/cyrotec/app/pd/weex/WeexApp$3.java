/*
 * Background task that warms the page cache for one preload config. WeexApp creates one per page
 * name and executes it. doInBackground hands the entity to WXCacheManager.getPageContent off the
 * main thread and returns null, because there is no result to post.
 */
package com.cyrotec.app.pd.weex;

import android.os.AsyncTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.pd.weex.manager.WXCacheManager;
import com.cyrotec.app.plugin.common.entity.WeexConfigEntity;

public class WeexApp$3 extends AsyncTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeexApp app;
    final WeexConfigEntity entity;

    WeexApp$3(WeexApp app, WeexConfigEntity weexConfigEntity) {
        this.app = app;
        entity = weexConfigEntity;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{objects}, this, changeQuickRedirect, false, 3057,
                new Class[]{Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        WXCacheManager.getInstance().getPageContent(entity);
        return null;
    }
}
