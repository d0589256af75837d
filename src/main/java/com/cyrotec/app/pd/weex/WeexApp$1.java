/*
 * Supplies the performance-monitor factory that WeexApp puts into the SDK's InitConfig. The SDK
 * asks for one adapter per page URL. Only the exact key "weex_page" gets a fresh WeexApmAdapter,
 * and every other URL gets null, meaning no monitor.
 */
package com.cyrotec.app.pd.weex;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.taobao.weex.performance.IApmGenerator;
import com.taobao.weex.performance.IWXApmMonitorAdapter;
import com.cyrotec.app.pd.weex.adapter.WeexApmAdapter;

public class WeexApp$1 implements IApmGenerator {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeexApp app;

    WeexApp$1(WeexApp app) {
        this.app = app;
    }

    @Override
    public IWXApmMonitorAdapter generateApmInstance(String pageUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageUrl}, this, changeQuickRedirect, false, 3055,
                new Class[]{String.class}, IWXApmMonitorAdapter.class);
        if (result.isSupported) {
            return (IWXApmMonitorAdapter) result.result;
        }
        // equals is called on the literal, so a null pageUrl falls through to null instead of
        // throwing.
        if ("weex_page".equals(pageUrl)) {
            return new WeexApmAdapter();
        }
        return null;
    }
}
