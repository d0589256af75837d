/*
 * Subscriber for guide-display events: it forwards each UserGuideEventEntity to the
 * UserGuideManager held through a weak reference and drops the event once that manager has been
 * collected, so the event-bus subscription does not keep the manager reachable.
 */
package com.cyrotec.app.pd.preload.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.entity.UserGuideEventEntity;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public class UserGuideManager$$EventBinder$1 implements Action1 {

    public static ChangeQuickRedirect changeQuickRedirect;
    final UserGuideManager$$EventBinder binder;
    final WeakReference managerRef;

    UserGuideManager$$EventBinder$1(UserGuideManager$$EventBinder binder, WeakReference weakReference) {
        this.binder = binder;
        this.managerRef = weakReference;
    }

    @Override
    public void call(Object event) {
        // The cast throws ClassCastException for any other payload type; the binder subscribes
        // this object only to an observable typed as UserGuideEventEntity.
        handleGuideEvent((UserGuideEventEntity) event);
    }

    public void handleGuideEvent(UserGuideEventEntity event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2295, new Class[]{UserGuideEventEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (managerRef.get() != null) {
            ((UserGuideManager) managerRef.get()).onGuideEvent(event);
        }
    }
}
