/*
 * Serves as the WebViewClient for WebViewVideo: it toggles the error view and the web view around
 * page starts and load errors, times each page load, cancels loads with certificate errors and
 * decides how each navigation is handled. shouldOverrideUrlLoading sends qq.com links to an
 * external app, turns tel: and sms: links into dialer and messaging intents, and routes the app's
 * ymtpage, ymtaction, ymtmp and ymtpopup schemes to native handlers. Every other URL is reloaded
 * by this client with extra headers or query parameters. Results reach the host page through the
 * view's WebViewPage, which is null-checked on each use.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.plugin.common.manager.ClientConfigManager;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.manager.WebViewController;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Webview自带客户端
 */
public class WebViewVideo$1 extends NBSWebViewClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The owning view; its package-visible fields (webViewPage, errorView, activity, currentUrl,
     * outerH5Url, goBackFlag, backUrl) are read and written directly by these callbacks.
     */
    final WebViewVideo video;
    WebViewVideo$1(WebViewVideo video){
        this.video = video;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url,
                                       boolean isReload) {
        // Every override first offers the call to the Robust patch hook; when a patch reports
        // isSupported, the patched code has already run and the body below is skipped.
        if (PatchProxy.proxy(new Object[]{view, url, isReload ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 10331, new Class[]{WebView.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.doUpdateVisitedHistory(view, url, isReload);
        // Each history change updates the host page's close button from whether the view can go
        // back.
        if (video.webViewPage != null) {
            video.webViewPage.closeBtnStatus(video.canGoBack());
        }
    }

    /**
     * Load start time in uptime milliseconds, or -1 when no load is being timed. onPageStarted
     * sets it only while it is -1, so redirects inside one load keep the first start time, and
     * onPageFinished resets it.
     */
    long startTime = -1;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 10332, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new load undoes what onReceivedError did: the error view is hidden and the web view is
        // shown again.
        if (video.errorView != null && video.errorView.getVisibility() == View.VISIBLE) {
            video.errorView.setVisibility(View.INVISIBLE);
        }
        video.setVisibility(View.VISIBLE);
        if (startTime == -1) {
            startTime = SystemClock.uptimeMillis();
        }
        super.onPageStarted(view, url, favicon);

        if (video.webViewPage != null) {
            video.webViewPage.webViewPageStart(view, url, favicon);
        }
        // Clearing these means a go_back request recorded by handleYmtAction lasts only until the
        // next page load begins.
        video.backUrl = null;
        video.goBackFlag = false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 10333, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onPageFinished(view, url);

        if (video.webViewPage != null) {
            video.webViewPage.webViewPageFinished(view, url);
        }
        LogUtil.debug("log use time: " + (SystemClock.uptimeMillis() - startTime));
        startTime = -1;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 10334, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // On a load error the error view replaces the web view, and any progress dialog on the
        // host activity is closed so it does not stay up over the error.
        LogUtil.error("---onReceivedError-- " + failingUrl + " description: " + description);

        if (video.errorView != null) {
            video.errorView.setVisibility(View.VISIBLE);
        }
        video.setVisibility(View.INVISIBLE);

        if (video.activity != null) {
            video.activity.dismissProgressDialog();
        }
    }

    /*
     * (non-Javadoc)
     * @see com.networkbench.agent.impl.instrumentation. NBSWebViewClient#onReceivedSslError(android.webkit.WebView, android.webkit.SslErrorHandler, android.net.http.SslError)
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (PatchProxy.proxy(new Object[]{view, handler, error}, this, changeQuickRedirect, false, 10335, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE).isSupported) {
            return;
        }
        // 证书有误时不继续加载
        handler.cancel();
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Both shouldInterceptRequest overloads only offer a patch point and otherwise defer to
        // the superclass, so no request is intercepted here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, request}, this, changeQuickRedirect, false, 10336, new Class[]{WebView.class, WebResourceRequest.class}, WebResourceResponse.class);
        if (result.isSupported) {
            return (WebResourceResponse) result.result;
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 10337, new Class[]{WebView.class, String.class}, WebResourceResponse.class);
        if (result.isSupported) {
            return (WebResourceResponse) result.result;
        }
        return super.shouldInterceptRequest(view, url);
    }

    /*
     * @param view The WebView that is initiating the callback.
     * @param url The url to be loaded.
     * @return True if the host application wants to leave the current WebView and handle the url itself, otherwise return false.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 10338, new Class[]{WebView.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        LogUtil.info("---shouldOverrideUrlLoading--" + url);

        // Returning false leaves a null URL to the WebView's own handling.
        if (url == null) return false;

        // The match is a substring test anywhere in the URL, and true is returned even with no
        // activity, in which case the link is not opened at all.
        if (url.contains(".qq.com")) {
            // 要打开的网址中包含 qq.com 时交给外部应用打开
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            if (video.activity != null) {
                video.activity.startActivity(intent);
            }
            return true;
        } else {

            // tel: links only open the dialer and never place a call. The number after "tel:" is
            // used only when it is longer than six characters; otherwise the number from
            // ClientConfigManager is dialed. For example, "tel:1234567" keeps its seven digits,
            // while "tel:12345" has five and falls back to the configured number.
            if (url.startsWith("tel:")) {
                String YMT_TEL = ClientConfigManager.getYMT_TEL();
                String phone = url.substring(url.indexOf("tel:") + 4).trim();
                if (!TextUtils.isEmpty(phone) && phone.length() > 6) {
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    if (video.activity != null) {
                        video.activity.startActivity(dialIntent);
                    }
                } else {
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + YMT_TEL));
                    if (video.activity != null) {
                        video.activity.startActivity(dialIntent);
                    }
                }
                return true;
            } else if (url.startsWith("sms:")) {
                // 短信格式：sms:号码/内容
                int step = url.indexOf("/");
                // Without a slash, the whole rest of the URL is the number and the message body is
                // empty.
                if (step < 0) {
                    step = url.length();
                }
                // For example, "sms:1234567/hi%3F" gives the number "1234567" and, after
                // URL-decoding, the body "hi?".
                String phone = url.substring(url.indexOf("sms:") + 4, step).trim();
                String content = step < url.length() ? URLDecoder.decode(url.substring(step + 1, url.length())) : "";// 转化短信中？号：%3f,截取短信内容
                // The accessor reaches the view's private sendSms, which opens a messaging app
                // with the number and body filled in.
                WebViewVideo.access$13200(video, phone, content);
                return true;
            } else if (url.startsWith("ymtpage://")) {

                if (video.webViewPage != null && !TextUtils.isEmpty(video.webViewPage.getReffer())) {
                    String ref = URLEncoder.encode(video.webViewPage.getReffer());
                    if (url.contains("?")) {
                        url += "&" + WebViewVideo.WEB_REF + "=" + ref;
                    } else {
                        url += "?" + WebViewVideo.WEB_REF + "=" + ref;
                    }
                }
                video.handleNativeJump(url);
                return true;
            } else if (url.startsWith("ymtaction://")) {
                // ymtaction URLs act on this view, for example going back or reloading, instead of
                // navigating. ymtmp and ymtpopup URLs go straight to PluginWorkHelper.jump without
                // a referrer.
                video.handleYmtAction(url);
                return true;
            } else if (url.startsWith("ymtmp://") || url.startsWith("ymtpopup://")) {
                PluginWorkHelper.jump(url);
                return true;
            } else {
                // Every other URL is loaded by this client itself, and the method returns true so
                // the WebView does not load it a second time.
                Map<String, String> header = WebViewController.buildMacHeader(new HashMap<String, String>());
                // Image URLs get image/webp placed first in the Accept header.
                if (url.endsWith(".png") || url.endsWith(".jpg") || url.endsWith(".jpeg")) {
                    header.put("Accept", "image/webp," + header.get("Accept"));
                }

                if (video.webViewPage != null && video.webViewPage.getReffer() != null) {
                    header.put(WebViewVideo.REFERER, video.webViewPage.getReffer());
                    // The current page (video.currentUrl, not the clicked URL) decides the path.
                    // Inner pages load the target with app info appended and the built headers,
                    // while outer pages load it with an empty header map and an outer_h5=1 marker.
                    if (PluginWorkHelper.isOuterWebView(video.currentUrl) == 0) {
                        String appendedUrl = WebViewController.appendAppInfo(url, video.webViewPage.getReffer());
                        view.loadUrl(appendedUrl, header);
                        // Each load is also reported to SensorsDataAutoTrackHelper with the same
                        // URL and headers.
                        SensorsDataAutoTrackHelper.loadUrl2(view, appendedUrl, header);
                    } else {
                        video.outerH5Url = url;
                        if (!TextUtils.isEmpty(url) && !url.contains("outer_h5=")) {
                            // The marker is added only once. "…/p" becomes "…/p?outer_h5=1" and
                            // "…/p?a=1" becomes "…/p?a=1&outer_h5=1", while "…/p?a=1&" gets
                            // "outer_h5=1" with no extra separator.
                            video.outerH5Url = url.contains("?") ? url.endsWith("&") ? (url + "outer_h5=1") : (url + "&outer_h5=1") : (url + "?outer_h5=1");
                        }
                        url = video.outerH5Url;
                        Map<String, String> header2 = new HashMap<>();
                        view.loadUrl(url, header2);
                        SensorsDataAutoTrackHelper.loadUrl2(view, url, header2);

                    }
                } else {
                    if (PluginWorkHelper.isOuterWebView(video.currentUrl) == 0) {
                        String appendedUrl = WebViewController.appendAppInfo(url);
                        view.loadUrl(appendedUrl, header);
                        SensorsDataAutoTrackHelper.loadUrl2(view, appendedUrl, header);
                    } else {
                        video.outerH5Url = url;
                        if (!TextUtils.isEmpty(url) && !url.contains("outer_h5=")) {
                            video.outerH5Url = url.contains("?") ? url.endsWith("&") ? (url + "outer_h5=1") : (url + "&outer_h5=1") : (url + "?outer_h5=1");
                        }
                        url = video.outerH5Url;
                        Map<String, String> header2 = new HashMap<>();
                        view.loadUrl(url, header2);
                        SensorsDataAutoTrackHelper.loadUrl2(view, url, header2);

                    }
                }
                // The host page's referrer is reset to the stored outer URL when one is set on the
                // view, and otherwise to the URL as it was before app info was appended.
                if (video.webViewPage != null) {
                    if (video.outerH5Url == null || TextUtils.isEmpty(video.outerH5Url)) {
                        video.webViewPage.resetRefer(url);
                    } else {
                        video.webViewPage.resetRefer(video.outerH5Url);
                    }
                }
                return true;
            }

        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 10339, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onLoadResource(view, url);

        LogUtil.error("---onLoadResource--" + url);
    }
}
