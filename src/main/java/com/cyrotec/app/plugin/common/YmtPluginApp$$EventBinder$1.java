/*
 * Receives Activity objects from the event bus and passes each one to onActivityChangedEvent on
 * the YmtPluginApp held by a weak reference. Once that app has been garbage collected, events are
 * dropped. PatchProxy.proxy is checked first, and when a ChangeQuickRedirect reports isSupported
 * the forwarding is skipped.
 */
package com.cyrotec.app.plugin.common;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public class YmtPluginApp$$EventBinder$1 implements Action1 {
    final YmtPluginApp$$EventBinder binder;
    final WeakReference reference;

    YmtPluginApp$$EventBinder$1(YmtPluginApp$$EventBinder binder, WeakReference weakReference) {
        this.binder = binder;
        this.reference = weakReference;
    }

    @Override
    public void call(Object object) {
        // The cast relies on the binder subscribing with Activity.class, so only Activity values
        // arrive here.
        dispatchActivityChanged((Activity) object);
    }

    public void dispatchActivityChanged(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 4377, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.reference.get() != null) {
            ((YmtPluginApp) this.reference.get()).onActivityChangedEvent(activity);
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
