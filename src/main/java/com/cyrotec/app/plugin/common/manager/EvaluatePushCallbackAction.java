/*
 * Forwards IEventCallback events from the RxEvents bus to TradingEvaluationManager.onEvent. The
 * manager is held only through a weak reference, so a live subscription does not keep it alive,
 * and once it is collected each event becomes a silent no-op.
 */
package com.cyrotec.app.plugin.common.manager;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.interfaces.IEventCallback;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public class EvaluatePushCallbackAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    final TradingEvaluationManager$$EventBinder binder;
    final WeakReference managerRef;

    EvaluatePushCallbackAction(final TradingEvaluationManager$$EventBinder binder, final WeakReference weakReference) {
        this.binder = binder;
        managerRef = weakReference;
    }

    @Override
    public void call(final Object arg) {
        // The cast throws ClassCastException if the bus delivers anything but an IEventCallback.
        forwardCallback((IEventCallback) arg);
    }

    public void forwardCallback(IEventCallback<Intent, Boolean> GetIntentIEventCallback) {
        // When a patch is installed for this method, the PatchProxy guard runs the patch instead
        // and the forwarding below is skipped.
        if (PatchProxy.isSupport(new Object[]{GetIntentIEventCallback}, this, changeQuickRedirect, false, 5960, new Class[]{IEventCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{GetIntentIEventCallback}, this, changeQuickRedirect, false, 5960, new Class[]{IEventCallback.class}, Void.TYPE);
            return;
        }
        if (managerRef.get() != null) {
           ((TradingEvaluationManager)managerRef.get()).onEvent(GetIntentIEventCallback);
        }
    }
}
