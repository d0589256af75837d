/*
 * Subscribes a WebViewVideo to the "login" and "logout" String events from RxEvents. It returns
 * one UnBinder holding both subscriptions, which the caller releases to stop delivery. Both
 * handlers share a single weak reference to the target view.
 */
package com.cyrotec.app.plugin.common.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;

import java.lang.ref.WeakReference;

import rx.schedulers.Schedulers;

public final class WebViewVideo$$EventBinder implements IEventBinder<WebViewVideo> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public UnBinder binding(WebViewVideo target) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 10328, new Class[]{WebViewVideo.class}, UnBinder.class);
        if (result.isSupported) {
            return (UnBinder) result.result;
        }
        UnBinder unBinder = new UnBinder();
        WeakReference reference = new WeakReference(target);
        // Schedulers.immediate runs each handler on whichever thread emits the event, with no
        // switch to another thread.
        unBinder.add(RxEvents.getInstance().asObservable(String.class, "login").observeOn(Schedulers.immediate()).subscribe(new WebViewVideo$$EventBinder$1(this, reference)));

        unBinder.add(RxEvents.getInstance().asObservable(String.class, "logout").observeOn(Schedulers.immediate()).subscribe(new WebViewVideo$$EventBinder$2(this, reference)));
        return unBinder;
    }
}
