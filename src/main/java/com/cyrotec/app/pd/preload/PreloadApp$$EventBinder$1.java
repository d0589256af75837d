/*
 * Delivers each Activity from the activity-changed subscription to PreloadApp.onActivityChanged,
 * reaching the app only through a weak reference so the subscription does not keep it reachable.
 */
package com.cyrotec.app.pd.preload;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

/**
 * YMTApp Event Compile Binder
 * com.cyrotec.app.pd.preload.PreloadApp
 */
public class PreloadApp$$EventBinder$1 implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PreloadApp$$EventBinder binder;
    final WeakReference reference;

    PreloadApp$$EventBinder$1(PreloadApp$$EventBinder binder, WeakReference reference) {
        this.binder = binder;
        this.reference = reference;
    }

    @Override
    public void call(Object event) {
        // The payload must be an Activity; any other object throws ClassCastException here.
        dispatchActivityChanged((Activity) event);
    }

    public void dispatchActivityChanged(Activity event) {
        // When a Robust patch in changeQuickRedirect reports the call as supported, the patched
        // code has run and the forwarding below is skipped.
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2172, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // After the app has been collected, get() returns null and the event is dropped.
        if (reference.get() != null) {
            ((PreloadApp) reference.get()).onActivityChanged(event);
        }
    }


}
