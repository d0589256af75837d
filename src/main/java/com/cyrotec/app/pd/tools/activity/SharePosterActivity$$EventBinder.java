/*
 * Subscribes a SharePosterActivity to share_complete String events on the shared RxEvents bus.
 * Events are moved to the Android main thread and handed to SharePosterActivity$$EventBinder$1.
 * The subscription is returned inside an UnBinder.
 */
package com.cyrotec.app.pd.tools.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;

import java.lang.ref.WeakReference;

import rx.android.schedulers.AndroidSchedulers;

public final class SharePosterActivity$$EventBinder implements IEventBinder {
    public static ChangeQuickRedirect changeQuickRedirect;

	public SharePosterActivity$$EventBinder() {
		super();
	}

	@Override
	public UnBinder binding(Object object) {
	    // The untyped target is cast directly, so passing anything other than a
	    // SharePosterActivity throws ClassCastException.
	    return bind((SharePosterActivity)object);
	}

    public UnBinder bind(SharePosterActivity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 2651, new Class[]{SharePosterActivity.class}, UnBinder.class);
        if (result.isSupported) {
            return (UnBinder) result.result;
        }
        UnBinder binder = new UnBinder();
        // The subscriber gets only a weak reference, so holding the bus subscription does not on
        // its own keep the activity from being collected.
        WeakReference activityRef = new WeakReference<SharePosterActivity>(activity);
        binder.add(RxEvents.getInstance().asObservable(String.class, new String[]{"share_complete"}).observeOn(AndroidSchedulers.mainThread()).subscribe(new SharePosterActivity$$EventBinder$1(this, activityRef)));
        return binder;
    }

}
