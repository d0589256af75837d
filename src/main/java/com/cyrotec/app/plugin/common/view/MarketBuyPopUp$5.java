/*
 * Click handler for the blank area, attached to ll_top in initView. It closes the popup and
 * reports a cancel only while the dialog is cancelable, so taps there are ignored while an order
 * is being created.
 */
package com.cyrotec.app.plugin.common.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.ReflectUtil;

public class MarketBuyPopUp$5
implements View.OnClickListener
{
	public static ChangeQuickRedirect changeQuickRedirect;
	final MarketBuyPopUp popUp;

	MarketBuyPopUp$5(MarketBuyPopUp popUp)
	{
		this.popUp = popUp;
	}

	@Override
	public void onClick(View view)
	{
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
		if (PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false, 9100, new Class[] { View.class }, Void.TYPE).isSupported) {
			return;
		}
		NBSActionInstrumentation.onClickEventEnter(view, this);
		LocalLog.log(view, "com/cyrotec/app/plugin/common/view/MarketBuyPopUp$5");
		// The cancelable flag is read from the dialog's mCancelable field through ReflectUtil. The
		// SKU click sets it to false while an order is pending, and the order callback sets it
		// back to true.
		boolean cancelable = ((Boolean)ReflectUtil.readField(popUp, "mCancelable")).booleanValue();
		if (cancelable) {
			popUp.dismiss();
			if (popUp.marketBuyResultListener != null) {
				popUp.marketBuyResultListener.onCancel();
			}
		}
		NBSActionInstrumentation.onClickEventExit();
	}
}
