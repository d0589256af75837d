/*
 * Subscribes a WebViewActivity to the RxEvents bus. bindEvents listens for String events under the
 * "start_do_pay_with_tcoin_callback" key and passes each one to a WebViewActivity$$EventBinder$1,
 * which calls jumpAndFinish. The activity is held only weakly. The returned UnBinder holds the
 * subscription, so whoever called binding can end it.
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

public final class WebViewActivity$$EventBinder implements IEventBinder {
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public UnBinder binding(Object receiver) {
		return bindEvents((WebViewActivity) receiver);
	}

	public UnBinder bindEvents(WebViewActivity activity) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 2755, new Class[]{WebViewActivity.class}, UnBinder.class);
		if (proxyResult.isSupported) {
			return (UnBinder) proxyResult.result;
		}
		UnBinder unbinder = new UnBinder();
		WeakReference activityRef = new WeakReference(activity);
		// Schedulers.immediate() delivers each event on the thread that posts it, with no switch
		// to another thread.
		unbinder.add(RxEvents.getInstance().asObservable(String.class, new String[] {"start_do_pay_with_tcoin_callback"}).observeOn(Schedulers.immediate()).subscribe(new WebViewActivity$$EventBinder$1(this, activityRef)));
		return unbinder;
	}
}
