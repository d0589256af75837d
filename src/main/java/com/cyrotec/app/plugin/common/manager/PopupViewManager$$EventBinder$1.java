/*
 * Receives each popup event from the event bus subscription and forwards its payload to the popup
 * manager. It holds the manager only through a weak reference, so a pending subscription does not
 * keep the manager alive.
 */
package com.cyrotec.app.plugin.common.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public class PopupViewManager$$EventBinder$1 implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeakReference managerRef;
    final PopupViewManager$$EventBinder binder;

    PopupViewManager$$EventBinder$1(PopupViewManager$$EventBinder popupViewManager$$EventBinder, WeakReference weakReference) {
        this.binder = popupViewManager$$EventBinder;
        this.managerRef = weakReference;
    }

    public void call(Object event) {
        deliverPopup((String) event);
    }

    public void deliverPopup(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 5840, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // If the manager has already been collected, the event is dropped instead of causing a
        // null dereference.
        if (this.managerRef.get() != null) {
            ((PopupViewManager) this.managerRef.get()).onPopup(str);
        }
    }
}
