/*
 * Connects a MarketBuyPopUp to the app's event bus. binding subscribes the popup to the
 * start_do_pay_with_tcoin_callback Boolean event and returns an UnBinder that owns the
 * subscription; the popup stores it in onCreate and releases it in dismiss.
 */
package com.cyrotec.app.plugin.common.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;

import java.lang.ref.WeakReference;

import rx.schedulers.Schedulers;

public final class MarketBuyPopUp$$EventBinder
  implements IEventBinder<MarketBuyPopUp>
{

	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public UnBinder binding(MarketBuyPopUp popUp)
	{
		// When a patch is installed, PatchProxy handles the call and its result is returned in
		// place of the body; most methods in these files open with this same guard.
		PatchProxyResult result = PatchProxy.proxy(new Object[] { popUp }, this, changeQuickRedirect, false, 9093, new Class[] { MarketBuyPopUp.class }, UnBinder.class);
		if (result.isSupported)
			return (UnBinder) result.result;
		UnBinder unBinder = new UnBinder();
		WeakReference reference = new WeakReference<>(popUp);
		// Schedulers.immediate() delivers each event on the thread that posted it, so
		// onTcoinPayResult runs on that thread.
		unBinder.add(RxEvents.getInstance().asObservable(Boolean.class, new String[] {"start_do_pay_with_tcoin_callback"}).observeOn(Schedulers.immediate()).subscribe(new MarketBuyPopUp$$EventBinder$1(this, reference)));
		return unBinder;
	}

}
