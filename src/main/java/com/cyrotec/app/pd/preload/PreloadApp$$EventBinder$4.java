/*
 * Delivers each Integer from the plugin_set_version_change subscription to
 * PreloadApp.resetBusinessConfig, which resets stored page-structure versions; the app is held
 * only weakly.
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
public class PreloadApp$$EventBinder$4 implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PreloadApp$$EventBinder binder;
    final WeakReference reference;

    PreloadApp$$EventBinder$4(PreloadApp$$EventBinder binder, WeakReference reference) {
        this.binder = binder;
        this.reference = reference;
    }

    @Override
    public void call(Object event) {
        // The cast requires an Integer payload, and resetBusinessConfig does not read the value
        // itself.
        dispatchPluginSetVersionChange((Integer) event);
    }

    public void dispatchPluginSetVersionChange(Integer event) {
        // A supported Robust patch skips the call to the app entirely.
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2175, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        if (reference.get() != null) {
            ((PreloadApp) reference.get()).resetBusinessConfig(event);
        }
    }


}
