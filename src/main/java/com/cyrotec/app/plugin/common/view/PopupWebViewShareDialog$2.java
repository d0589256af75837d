/*
 * WebChromeClient that shows the dialog's loadingView while a page loads and hides it once
 * progress reaches 100.
 */
package com.cyrotec.app.plugin.common.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PopupWebViewShareDialog$2 extends WebChromeClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PopupWebViewShareDialog dialog;
    PopupWebViewShareDialog$2(PopupWebViewShareDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * onCreate assigns loadingView before it installs this client, so the field is set by the time
     * progress callbacks arrive.
     */
    public void onProgressChanged(WebView view, int newProgress) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(newProgress)}, this, changeQuickRedirect, false, 9646, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, new Integer(newProgress)}, this, changeQuickRedirect, false, 9646, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE);
        } else if (newProgress == 100) {
            // For example, progress 35 keeps the indicator visible and 100 hides it. A later
            // navigation that reports lower progress shows it again.
            this.dialog.loadingView.setVisibility(View.GONE);
        } else {
            this.dialog.loadingView.setVisibility(View.VISIBLE);
        }

    }

}
