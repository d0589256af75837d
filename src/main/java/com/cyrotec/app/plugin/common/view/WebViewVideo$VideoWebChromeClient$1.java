/*
 * Holds a file-chooser request while a permission prompt is open. It is built with two value
 * callbacks and the chooser params. On grant it hands all three to the client's WebViewVideo
 * through doPermissionAndOpenFileChooser. The other two outcomes have empty bodies, so this class
 * never answers the stored callbacks.
 */
package com.cyrotec.app.plugin.common.view;

import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;

public class WebViewVideo$VideoWebChromeClient$1 implements PermissionPluglnUtil.PermissionCallback{
    public static ChangeQuickRedirect changeQuickRedirect;
    final WebViewVideo.VideoWebChromeClient client;
    /**
     * Stored as final fields so the later grant sees the exact request this callback was created
     * for.
     */
    final ValueCallback callback; final ValueCallback callback1; final WebChromeClient.FileChooserParams params;
    WebViewVideo$VideoWebChromeClient$1(WebViewVideo.VideoWebChromeClient client, ValueCallback callback,
                                         ValueCallback callback1, WebChromeClient.FileChooserParams params){
        this.client = client;
        this.callback = callback;
        this.callback1 = callback1;
        this.params = params;
    }
    @Override
    public void ymtGanted() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10359, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Arguments keep the constructor's order: callback, callback1, then params.
        client.webViewVideo.doPermissionAndOpenFileChooser(callback, callback1, params);
    }

    @Override
    public void ymt2Menu() {

    }

    @Override
    public void ymtCancel() {

    }
}
