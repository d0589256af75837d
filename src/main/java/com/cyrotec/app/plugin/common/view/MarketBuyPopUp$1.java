/*
 * Broadcast receiver that the popup registers with LocalBroadcastManager in onStart. On a
 * ymt_pay_result broadcast it copies the result code and message into the popup and dismisses it,
 * and dismiss then reports that code to the result listener.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class MarketBuyPopUp$1
extends BroadcastReceiver
{
	public static ChangeQuickRedirect changeQuickRedirect;
	final MarketBuyPopUp popUp;

	MarketBuyPopUp$1(MarketBuyPopUp popUp)
	{
		this.popUp = popUp;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Analytics tracking runs before the patch guard, so the broadcast is recorded even when a
		// patch takes over.
		PushAutoTrackHelper.onBroadcastReceiver(this,context,intent);
		if (PatchProxy.proxy(new Object[] { context, intent }, this, changeQuickRedirect, false, 9095, new Class[] { Context.class, Intent.class }, Void.TYPE).isSupported) {
			return;
		}
		if ("ymt_pay_result".equals(intent.getAction())) {
			// A missing result extra defaults to 4, which dismiss maps to onCancel.
			popUp.pay_result = intent.getIntExtra("result", 4);
			popUp.pay_result_msg = intent.getStringExtra("msg");
			popUp.dismiss();
		}
	}
}
