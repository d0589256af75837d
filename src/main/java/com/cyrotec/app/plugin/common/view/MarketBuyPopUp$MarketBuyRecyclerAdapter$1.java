/*
 * Click handler bound to each SKU row in onBindViewHolder. While the protocol row is visible and
 * unticked, it blocks the purchase with a toast. Otherwise, if buy info has loaded, it disables
 * cancelling, shows the progress view and sends a create-order request; that request's callback
 * re-enables cancelling and closes the popup.
 */
package com.cyrotec.app.plugin.common.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.plugin.common.api.MarketApi;
import com.cyrotec.app.plugin.common.entity.MarketBuySkuEntity;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class MarketBuyPopUp$MarketBuyRecyclerAdapter$1
implements View.OnClickListener
{
	public static ChangeQuickRedirect changeQuickRedirect;
	final MarketBuyPopUp.MarketBuyRecyclerAdapter adapter;
	final MarketBuySkuEntity entity;
	/**
	 * The row's ll_bottom view, passed to API.fetch in place of the clicked view.
	 */
	final View view;

	MarketBuyPopUp$MarketBuyRecyclerAdapter$1(MarketBuyPopUp.MarketBuyRecyclerAdapter adapter, MarketBuySkuEntity entity, View view)
	{
		this.adapter = adapter;
		this.entity = entity;
		this.view = view;
	}

	@Override
	public void onClick(View view)
	{
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
		// On the patch path the method returns before onClickEventEnter, so no exit call is
		// needed.
		if (PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false, 9105, new Class[] { View.class }, Void.TYPE).isSupported) {
			return;
		}
		NBSActionInstrumentation.onClickEventEnter(view, this);
		LocalLog.log(view, "com/cyrotec/app/plugin/common/view/MarketBuyPopUp$MarketBuyRecyclerAdapter$1");
		// This passes when no protocol is shown or the box is ticked; for example, with the
		// protocol row hidden a purchase goes ahead even if cb_protocol is unticked.
		if ((adapter.popUp.view_protocol.getVisibility() != View.VISIBLE) || (adapter.popUp.cb_protocol.isChecked())) {
			// If buy info has not loaded yet, the click does nothing beyond the instrumentation
			// calls.
			if (adapter.popUp.marketBuyEntity != null) {
				adapter.popUp.setCancelable(false);//下单期间禁止点击返回键关闭
				adapter.popUp.showProgress();
				// The promotion argument is the first promotion's id, or 0 when the list is null
				// or empty; the price sent is actual_price, not the listed price.
				MarketApi.MarketCreateOrderRequest request = new MarketApi.MarketCreateOrderRequest(adapter.popUp.marketBuyEntity.id, entity.id, (entity.promotion == null) || (entity.promotion.size() == 0) ? 0L : entity.promotion.get(0).id, entity.actual_price, entity.pay_type);
				API.fetch(request, new MarketBuyPopUp$MarketBuyRecyclerAdapter$1$1(this), this.view);
			}
			// onClickEventExit is called on both branches, so every onClickEventEnter is paired
			// with an exit.
			NBSActionInstrumentation.onClickEventExit();
		} else {
			ToastUtil.show("请同意购买协议后方可进行购买");
			NBSActionInstrumentation.onClickEventExit();
		}
	}
}
