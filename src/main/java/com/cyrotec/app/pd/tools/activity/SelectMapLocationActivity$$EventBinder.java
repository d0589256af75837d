/*
 * Subscribes a SelectMapLocationActivity to RxEvents when the bus binds it. Integer events tagged
 * selected_poi_position go to a listener that calls back into the activity. The UnBinder returned
 * to the caller collects that subscription so it can be unbound later as a unit. When a patch
 * supplies the result instead, no subscription is made here.
 */
package com.cyrotec.app.pd.tools.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;

import java.lang.ref.WeakReference;

import rx.schedulers.Schedulers;

public final class SelectMapLocationActivity$$EventBinder implements IEventBinder {
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public UnBinder binding(Object target) {
		return this.bindActivity((SelectMapLocationActivity)target);
	}

	public UnBinder bindActivity(SelectMapLocationActivity activity) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 2616, new Class[]{SelectMapLocationActivity.class}, UnBinder.class);
		if(result.isSupported) {
			return (UnBinder)result.result;
		} else {
			UnBinder unBinder = new UnBinder();
			WeakReference activityRef = new WeakReference(activity);
			// Schedulers.immediate delivers each position on the thread that emitted it, with no
			// thread hop before onPoiSelected runs.
			unBinder.add(RxEvents.getInstance().asObservable(Integer.class, new String[]{"selected_poi_position"}).observeOn(Schedulers.immediate()).subscribe(new SelectMapLocationActivity$$EventBinder$1(this, activityRef)));
			return unBinder;
		}
	}
}
