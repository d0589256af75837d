/*
 * Receives upload State events and forwards each one to ProgressView.notifyState. The view is held
 * through a WeakReference, so the subscription does not keep it alive. Once the view has been
 * collected, events are dropped silently.
 */
package com.cyrotec.app.plugin.common.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.sdk.media.improve.uploader.entry.State;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public class ProgressView$$EventBinder$1 implements Action1<State> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void call(State state) {
        onStateChanged(state);
    }

    public void onStateChanged(State event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 9687, new Class[]{State.class},
                void.class).isSupported) {
            return;
        }
        // The reference is checked before use because the view may already have been collected.
        if (this.reference.get() != null) {
            ((ProgressView) this.reference.get()).notifyState(event);
        }
    }

    /**
     * Built by ProgressView$$EventBinder.binding with a weak reference to the target view.
     */
    ProgressView$$EventBinder$1(ProgressView$$EventBinder binder, WeakReference weakReference) {
        this.binder = binder;
        this.reference = weakReference;
    }

    final ProgressView$$EventBinder binder;
    final WeakReference reference;
}
