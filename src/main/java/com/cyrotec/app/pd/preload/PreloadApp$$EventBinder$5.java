/*
 * Delivers each String from the plugin_update_complete subscription to
 * PreloadApp.resetPluginConfig, which resets stored config versions and, outside debug builds,
 * calls YmtPluginActivity.killSelf; the app is held only weakly.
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
public class PreloadApp$$EventBinder$5 implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PreloadApp$$EventBinder binder;
    final WeakReference reference;

    PreloadApp$$EventBinder$5(PreloadApp$$EventBinder binder, WeakReference reference) {
        this.binder = binder;
        this.reference = reference;
    }

    @Override
    public void call(Object event) {
        // The cast requires a String payload; resetPluginConfig does not read its value.
        dispatchPluginUpdateComplete((String) event);
    }

    public void dispatchPluginUpdateComplete(String event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2176, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing happens if the app has already been collected.
        if (reference.get() != null) {
            ((PreloadApp) reference.get()).resetPluginConfig(event);
        }
    }


}
