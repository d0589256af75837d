/*
 * Subscriber for the view-prepared event: each String payload is passed to onViewPrepared of the
 * UserGuideManager reachable through the weak reference, and is dropped if that manager is gone.
 */
package com.cyrotec.app.pd.preload.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public class UserGuideManager$$EventBinder$2 implements Action1 {

    public static ChangeQuickRedirect changeQuickRedirect;
    final UserGuideManager$$EventBinder binder;
    final WeakReference managerRef;

    UserGuideManager$$EventBinder$2(UserGuideManager$$EventBinder binder, WeakReference weakReference) {
        this.binder = binder;
        this.managerRef = weakReference;
    }

    @Override
    public void call(Object event) {
        handleViewPrepared((String) event);
    }

    /**
     * When PatchProxy reports the call as supported, it takes over and the forwarding below is
     * skipped.
     */
    public void handleViewPrepared(String event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2296, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (managerRef.get() != null) {
            ((UserGuideManager) managerRef.get()).onViewPrepared(event);
        }

    }
}
