/*
 * WebViewClient for the share dialog that keeps every navigation inside the same WebView.
 * shouldOverrideUrlLoading loads the requested URL itself, reports the load to the analytics
 * helper, and returns true so WebView does not handle the URL a second time.
 */
package com.cyrotec.app.plugin.common.view;

import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PopupWebViewShareDialog$1 extends NBSWebViewClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PopupWebViewShareDialog dialog;
    PopupWebViewShareDialog$1(PopupWebViewShareDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * When a patch is installed in changeQuickRedirect, the patch's result is returned instead.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, 9645, new Class[]{WebView.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, false, 9645, new Class[]{WebView.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        view.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(view, url);
        return true;
    }

}
