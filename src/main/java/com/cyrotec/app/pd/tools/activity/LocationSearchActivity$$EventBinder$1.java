/*
 * Subscriber that receives each Integer from the subscription that
 * LocationSearchActivity$$EventBinder creates, and passes it to LocationSearchActivity.selectPoi
 * as a list position.
 */
package com.cyrotec.app.pd.tools.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public class LocationSearchActivity$$EventBinder$1 implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LocationSearchActivity$$EventBinder binder;
    /**
     * Held weakly so that the event subscription does not keep the activity in memory after it is
     * gone.
     */
    final WeakReference activityRef;

    LocationSearchActivity$$EventBinder$1(LocationSearchActivity$$EventBinder eventBinder, WeakReference ref) {
        binder = eventBinder;
        activityRef = ref;
    }

    public void forwardSelection(Integer integer) {
        if (PatchProxy.proxy(new Object[]{integer}, this, changeQuickRedirect, false, 2512, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }

        LocationSearchActivity searchActivity;
        // If the activity has already been collected, the value is dropped without error.
        if (activityRef.get() != null) {
            searchActivity = (LocationSearchActivity) activityRef.get();
            searchActivity.selectPoi(integer);
        }
    }

    @Override
    public void call(Object event) {
        forwardSelection((Integer) event);
    }
}
