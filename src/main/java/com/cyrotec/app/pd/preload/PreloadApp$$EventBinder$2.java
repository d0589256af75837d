/*
 * Delivers each Integer from the handlerStatus subscription to PreloadApp.onLoginStatusCode,
 * holding the app only through a weak reference.
 */
package com.cyrotec.app.pd.preload;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

/**
 * YMTApp Event Compile Binder
 * com.cyrotec.app.pd.preload.PreloadApp
 */
public class PreloadApp$$EventBinder$2 implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PreloadApp$$EventBinder binder;
    final WeakReference reference;

    PreloadApp$$EventBinder$2(PreloadApp$$EventBinder binder, WeakReference reference) {
        this.binder = binder;
        this.reference = reference;
    }

    @Override
    public void call(Object event) {
        // The payload must be an Integer, or the cast throws ClassCastException.
        dispatchHandlerStatus((Integer) event);
    }

    public void dispatchHandlerStatus(Integer event) {
        // A Robust patch registered in changeQuickRedirect replaces the forwarding when it reports
        // the call as supported.
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2173, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        if (reference.get() != null) {
            ((PreloadApp) reference.get()).onLoginStatusCode(event);
        }
    }


}
