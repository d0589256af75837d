/*
 * Forwards each Integer from the event bus's selected-POI topic to the activity's onPoiSelected.
 * It holds the activity only through a weak reference, so a live subscription does not keep a
 * finished activity reachable.
 */
package com.cyrotec.app.pd.tools.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public class SelectMapLocationActivity$$EventBinder$1 implements Action1 {
	public static ChangeQuickRedirect changeQuickRedirect;
	final WeakReference activityRef;
	final SelectMapLocationActivity$$EventBinder binder;

	SelectMapLocationActivity$$EventBinder$1(SelectMapLocationActivity$$EventBinder binder, WeakReference activityRef) {
		this.binder = binder;
		this.activityRef = activityRef;
	}

	@Override
	public void call(Object event) {
		this.onEvent((Integer)event);
	}

	public void onEvent(Integer position) {
		if(!PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 2617, new Class[]{Integer.class}, Void.TYPE).isSupported) {
			// If the activity has already been collected, the event is dropped.
			if(this.activityRef.get() != null) {
				((SelectMapLocationActivity)this.activityRef.get()).onPoiSelected(position);
			}

		}
	}
}
