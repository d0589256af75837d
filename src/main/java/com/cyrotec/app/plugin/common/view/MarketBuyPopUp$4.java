/*
 * Click handler for the close icon, attached in initView. It dismisses the popup and then tells
 * the result listener that the purchase was cancelled.
 */
package com.cyrotec.app.plugin.common.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class MarketBuyPopUp$4
implements View.OnClickListener
{
	public static ChangeQuickRedirect changeQuickRedirect;
	final MarketBuyPopUp popUp;

	MarketBuyPopUp$4(MarketBuyPopUp popUp)
	{
		this.popUp = popUp;
	}

	@Override
	public void onClick(View view)
	{
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
		if (PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false, 9099, new Class[] { View.class }, Void.TYPE).isSupported) {
			return;
		}
		NBSActionInstrumentation.onClickEventEnter(view, this);
		LocalLog.log(view, "com/cyrotec/app/plugin/common/view/MarketBuyPopUp$4");
		// dismiss first releases the receiver and the bus binding and reports any recorded
		// pay_result; the explicit onCancel follows whenever a listener is set.
		popUp.dismiss();
		if (popUp.marketBuyResultListener != null) {
			popUp.marketBuyResultListener.onCancel();
		}
		NBSActionInstrumentation.onClickEventExit();
	}
}
