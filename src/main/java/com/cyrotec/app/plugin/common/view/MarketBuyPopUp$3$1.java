/*
 * Click handler for the protocol text, created by MarketBuyPopUp$3 once a buy response carries a
 * protocol URL. After the analytics and click-logging hooks it opens that URL through
 * PluginWorkHelper.jump, using the response it was built with rather than the popup's current
 * state.
 */
package com.cyrotec.app.plugin.common.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.api.MarketApi;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class MarketBuyPopUp$3$1
implements View.OnClickListener
{
	public static ChangeQuickRedirect changeQuickRedirect;
	final MarketBuyPopUp$3 buyCallback;
	final MarketApi.MarketBuyResponse response;

	MarketBuyPopUp$3$1(MarketBuyPopUp$3 buyCallback, MarketApi.MarketBuyResponse response)
	{
		this.buyCallback = buyCallback;
		this.response = response;
	}

	@Override
	public void onClick(View view)
	{
		// Click tracking runs before the patch guard, so the click is recorded even when a patch
		// replaces the handler.
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
		if (PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false, 9098, new Class[] { View.class }, Void.TYPE).isSupported) {
			return;
		}
		NBSActionInstrumentation.onClickEventEnter(view, this);
		LocalLog.log(view, "com/cyrotec/app/plugin/common/view/MarketBuyPopUp$3$1");
		// If the result or its URL is null, the click is only logged and nothing opens.
		if ((response.result != null) && (response.result.protocol_url != null)) {
			PluginWorkHelper.jump(response.result.protocol_url);
		}
		NBSActionInstrumentation.onClickEventExit();
	}
}
