/*
 * Forwards Intent events from the RxEvents bus to TradingEvaluationManager.onEvent through a weak
 * reference, so events that arrive after the manager is collected are dropped.
 */
package com.cyrotec.app.plugin.common.manager;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public class EvaluatePushIntentAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    final TradingEvaluationManager$$EventBinder binder;
    final WeakReference managerRef;

    EvaluatePushIntentAction(final TradingEvaluationManager$$EventBinder binder, final WeakReference weakReference) {
        this.binder = binder;
        managerRef = weakReference;
    }

    @Override
    public void call(final Object arg) {
        // Any argument that is not an Intent fails this cast with ClassCastException.
        forwardEvent((Intent) arg);
    }

    public void forwardEvent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 5959, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{intent}, this, changeQuickRedirect, false, 5959, new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        // Null here means the manager was collected, and the event is dropped without any
        // callback.
        if (managerRef.get() != null) {
           ((TradingEvaluationManager)managerRef.get()).onEvent(intent);
        }
    }
}
