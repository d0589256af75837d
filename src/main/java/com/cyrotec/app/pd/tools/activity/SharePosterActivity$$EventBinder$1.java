/*
 * Receives each String posted as a share_complete event and passes it to the bound activity's
 * onShareComplete. It does so only while that activity can still be reached through the
 * WeakReference.
 */
package com.cyrotec.app.pd.tools.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public class SharePosterActivity$$EventBinder$1 implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;

	final SharePosterActivity$$EventBinder binder;
	final WeakReference activityRef;

	 SharePosterActivity$$EventBinder$1(SharePosterActivity$$EventBinder binder, WeakReference activityRef) {
		 super();
		 this.binder = binder;
		 this.activityRef = activityRef;
	 }

	 @Override
	 public void call(Object o) {
	     onEvent((String)o);
	 }

    public void onEvent(String value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 2652, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Once the activity has been collected the referent reads null, and the event is dropped
        // without error.
        if (activityRef.get() != null) {
            ((SharePosterActivity)activityRef.get()).onShareComplete(value);
        }
    }

}
