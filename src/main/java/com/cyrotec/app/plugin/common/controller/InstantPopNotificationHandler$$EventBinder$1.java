/*
 * Receives each event from the subscription built by InstantPopNotificationHandler$$EventBinder,
 * casts it to an Intent and passes it to the handler's onEvent. The handler sits behind a
 * WeakReference, so this subscriber does not keep it alive.
 */
package com.cyrotec.app.plugin.common.controller;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public class InstantPopNotificationHandler$$EventBinder$1 implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    final InstantPopNotificationHandler$$EventBinder binder;

    final WeakReference handlerRef;

    InstantPopNotificationHandler$$EventBinder$1(InstantPopNotificationHandler$$EventBinder binder, WeakReference weakReference) {
        this.binder = binder;
        this.handlerRef = weakReference;
    }

    @Override
    public void call(Object event) {
        dispatchIntent((Intent) event);
    }

    public void dispatchIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 4833, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Once the handler has been garbage collected, events are silently dropped.
        if (this.handlerRef.get() != null) {
            ((InstantPopNotificationHandler) this.handlerRef.get()).onEvent(intent);
        }
    }
}
