/*
 * Handles Intent events for the delete-publish-video action by forwarding each one to the bound
 * UpLoadMediaView's onDelVideo. The view is held through a WeakReference, so this subscription
 * does not keep the view alive, and events arriving after the view is collected are dropped.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public class UpLoadMediaView$$EventBinder$1 implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    final UpLoadMediaView$$EventBinder binder;
    final WeakReference viewRef;

    UpLoadMediaView$$EventBinder$1(UpLoadMediaView$$EventBinder binder, WeakReference weakReference) {
        this.binder = binder;
        this.viewRef = weakReference;
    }

    @Override
    public void call(Object event) {
        // The bus delivers an untyped Object; the cast relies on the subscription having been made
        // for Intent.class.
        onDelVideoIntent((Intent) event);
    }

    public void onDelVideoIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 10211, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.viewRef.get() != null) {
            ((UpLoadMediaView) this.viewRef.get()).onDelVideo(intent);
        }
    }
}
