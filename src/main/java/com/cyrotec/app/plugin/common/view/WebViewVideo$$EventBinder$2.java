/*
 * Receives each "logout" event that WebViewVideo$$EventBinder subscribes it to and forwards the
 * String payload to the bound view's logOut. It reaches the view only through a weak reference, so
 * the subscription does not keep the view alive.
 */
package com.cyrotec.app.plugin.common.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public class WebViewVideo$$EventBinder$2 implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WebViewVideo$$EventBinder binder;

    final WeakReference reference;

    WebViewVideo$$EventBinder$2(WebViewVideo$$EventBinder binder, WeakReference reference) {
        this.binder = binder;
        this.reference = reference;
    }

    @Override
    public void call(Object arg) {
        this.notifyLogout((String) arg);
    }

    public void notifyLogout(String name) {
        if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 10330, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The view may already have been collected; in that case the event is dropped without any
        // effect.
        if (reference.get() != null) {
            WebViewVideo webViewVideo = (WebViewVideo) reference.get();
            webViewVideo.logOut(name);
        }
    }
}
