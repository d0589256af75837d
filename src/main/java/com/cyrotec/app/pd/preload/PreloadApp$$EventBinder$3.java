/*
 * Delivers each String from the subscription that covers the background, foreground, logout and
 * session-key topics to PreloadApp.onEvent, holding the app only through a weak reference.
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
public class PreloadApp$$EventBinder$3 implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PreloadApp$$EventBinder binder;
    final WeakReference reference;

    PreloadApp$$EventBinder$3(PreloadApp$$EventBinder binder, WeakReference reference) {
        this.binder = binder;
        this.reference = reference;
    }

    @Override
    public void call(Object event) {
        // One subscriber serves all four topics, so PreloadApp.onEvent tells them apart by the
        // String it receives.
        dispatchAppEvent((String) event);
    }

    public void dispatchAppEvent(String event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2174, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Once the app is collected, get() returns null and the string is ignored.
        if (reference.get() != null) {
            ((PreloadApp) reference.get()).onEvent(event);
        }
    }


}
