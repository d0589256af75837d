/*
 * Listens to page events from the WebViewVideo inside a WXWebView and turns them into Weex events
 * on that component. When a page finishes, it marks the component loaded and queues a measure that
 * reports the video view's height as webview_size_change and then webview_load_finish. When load
 * progress reaches 100, it queues the same measure but reports only webview_size_change. Both
 * reports are posted to the component's host view, so they run after the current callback returns.
 */
package com.cyrotec.app.pd.weex.component;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.manager.FileUploadManager;
import com.cyrotec.app.plugin.common.view.WebViewVideo;

import java.util.HashMap;
import java.util.Map;

public class  WXWebView$1 implements WebViewVideo.WebViewPage {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WXWebView component;
    final WebViewVideo video;

    WXWebView$1(WXWebView component, WebViewVideo video) {
        this.component = component;
        this.video = video;
    }

    public void webViewPageStart(WebView webView, String url, Bitmap favicon) {
    }

    public void webViewPageFinished(WebView webView, String s) {
        // When the Robust patch redirect reports the call as handled, the original body is
        // skipped; every method here with a body begins with the same check.
        if (PatchProxy.proxy(new Object[]{webView, s}, this, changeQuickRedirect, false, 3484, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported)
            return;
        component.mLoadFinish = true;
        final Map params = new HashMap();
        if (component.webView != null) {
            // Nothing is posted when the component has no host view, so neither load event fires
            // in that case.
            component.webView.post(() -> fireLoadFinish(video, params));
        }
    }

    public void onProgressChanged(WebView webView, int i) {
        if (PatchProxy.proxy(new Object[]{webView, new Integer(i)}, this, changeQuickRedirect, false, 3483, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // Each call at 100 or more posts its own size report, so a repeated 100 gives repeated
        // events, while a value such as 60 posts nothing.
        if (i >= 100) {
            final Map params = new HashMap();
            if (component.webView != null) {
                component.webView.post(() -> fireSizeChange(video, params));
            }
        }
    }

    public String getReffer() {
        return null;
    }

    public void setUploadFileCallback(FileUploadManager.UploadFileCallback uploadFileCallback) {
    }

    public CharSequence getCur_url() {
        return null;
    }

    public void setJdHide(boolean needShow) {
    }

    public void closeBtnStatus(boolean showClose) {
    }

    public void needOnResumeReload() {
    }

    public void resetTitle(String title) {
    }

    public void resetRefer(String reffer) {
    }

    public void setErrorLayout() {
    }

    public void setJsTrack(boolean performTrack) {
    }

    private void fireSizeChange(WebViewVideo webViewVideo, Map map) {
        if (PatchProxy.proxy(new Object[]{webViewVideo, map}, this, changeQuickRedirect, false, 3486, new Class[]{WebViewVideo.class, Map.class}, Void.TYPE).isSupported)
            return;
        if (component.webView != null) {
            // A MeasureSpec of 0 means UNSPECIFIED with size 0, so the host view is measured at
            // its natural size before the video view's measured height is read.
            component.webView.measure(0, 0);
        }
        if (webViewVideo != null) {
            map.put("height", webViewVideo.getMeasuredHeight());
            component.fireEvent("webview_size_change", map);
        }
    }

    private void fireLoadFinish(WebViewVideo webViewVideo, Map map) {
        if (PatchProxy.proxy(new Object[]{webViewVideo, map}, this, changeQuickRedirect, false, 3485, new Class[]{WebViewVideo.class, Map.class}, Void.TYPE).isSupported)
            return;
        if (component.webView != null) {
            component.webView.measure(0, 0);
        }
        if (webViewVideo != null) {
            int height = webViewVideo.getMeasuredHeight();
            map.put("height", height);
            component.fireEvent("webview_size_change", map);
            component.fireEvent("webview_load_finish", map);
        }
    }
}
