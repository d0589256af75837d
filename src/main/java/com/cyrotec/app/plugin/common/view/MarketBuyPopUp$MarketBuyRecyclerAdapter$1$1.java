/*
 * Callback for the create-order request sent when a SKU is clicked. On a completed response it
 * re-enables cancelling. If there is no status error and order_id is non-empty, it builds a
 * wallet_pay action URI from the order, the popup's product name and description, the clicked
 * SKU's pay_type and pre_trans_no, and jumps to it. It dismisses the popup on every path. A failed
 * request shows a retry-later toast, re-enables cancelling and dismisses.
 */
package com.cyrotec.app.plugin.common.view;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.plugin.common.api.MarketApi;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.util.ToastUtil;

import org.apache.http.Header;

public class MarketBuyPopUp$MarketBuyRecyclerAdapter$1$1
extends APICallback
{
	public static ChangeQuickRedirect changeQuickRedirect;
	final MarketBuyPopUp$MarketBuyRecyclerAdapter$1 clickListener;

	MarketBuyPopUp$MarketBuyRecyclerAdapter$1$1(MarketBuyPopUp$MarketBuyRecyclerAdapter$1 clickListener)
	{
		this.clickListener = clickListener;
	}

	public void onOrderCreated(IAPIRequest request, MarketApi.MarketCreateOrderResponse response)
	{
		if (PatchProxy.proxy(new Object[] { request, response }, this, changeQuickRedirect, false, 9106, new Class[] { IAPIRequest.class, MarketApi.MarketCreateOrderResponse.class }, Void.TYPE).isSupported) {
			return;
		}
		// The click handler disabled cancelling while the order was pending; restoring it first
		// leaves the popup closable whatever the outcome.
		clickListener.adapter.popUp.setCancelable(true);
		if ((!response.isStatusError()) && (response.result != null) && (!TextUtils.isEmpty(response.result.order_id))) {
			String order_id = response.result.order_id;
			// Without marketBuyEntity there is no name or description to send, so no jump is made,
			// but the popup still closes.
			if (clickListener.adapter.popUp.marketBuyEntity != null) {
				String orderName = clickListener.adapter.popUp.marketBuyEntity.name;
				String orderInfo = clickListener.adapter.popUp.marketBuyEntity.desc;
				String new_jump_payflow = "ymtaction://wallet_pay?order_id=" + order_id + "&amt=" + response.result.price + "&order_name=" + orderName + "&order_info=" + orderInfo + "&trans_category=" + response.result.trans_category + "&partner=" + response.result.merchant_id + "&pay_type=" + clickListener.entity.pay_type + "&pre_order_id=" + clickListener.adapter.popUp.pre_trans_no + "&related_pay_no=" + clickListener.adapter.popUp.pre_trans_no + "&business_type=service_store";
				PluginWorkHelper.jump(new_jump_payflow);
			}
			clickListener.adapter.popUp.dismiss();
		} else {
			clickListener.adapter.popUp.dismiss();
		}
	}

	@Override
	public void failedResponse(int errorCode, String error, Header[] headers)
	{
		if (PatchProxy.proxy(new Object[] { new Integer(errorCode), error, headers }, this, changeQuickRedirect, false, 9107, new Class[] { Integer.TYPE, String.class, Header[].class }, Void.TYPE).isSupported) {
			return;
		}
		super.failedResponse(errorCode, error, headers);
		ToastUtil.show("下单服务暂不可用,请稍后重试");
		// Cancelling is re-enabled before dismiss, matching the success path.
		clickListener.adapter.popUp.setCancelable(true);
		clickListener.adapter.popUp.dismiss();
	}

	@Override
	public void completedResponse(IAPIRequest request, IAPIResponse response){
		// The cast relies on the click handler having sent a MarketCreateOrderRequest with this
		// callback.
		onOrderCreated(request, (MarketApi.MarketCreateOrderResponse)response);
	}
}
