/*
 * Forwards each Intent that the event binder's bus subscription delivers to
 * CallTransferManager.onEvent. The manager is held only through a weak reference, so this listener
 * alone does not keep it reachable.
 */
package com.cyrotec.app.plugin.common.manager;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public class CallTransferManager$$EventBinder$1 implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CallTransferManager$$EventBinder binder;
    final WeakReference managerRef;

    CallTransferManager$$EventBinder$1(CallTransferManager$$EventBinder eventBinder, WeakReference weakReference) {
        this.binder = eventBinder;
        this.managerRef = weakReference;
    }

    @Override
    public void call(Object event) {
        handleEvent((Intent) event);
    }

    public void handleEvent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 5247, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // get() returns null once the manager has been garbage collected, and the event is then
        // dropped without any other effect.
        Object manager = this.managerRef.get();
        if (manager != null) {
            ((CallTransferManager) manager).onEvent(intent);
        }
    }
}
