/*
 * Callback for the buy-info request started in the popup's onStart. completedResponse casts the
 * response and passes it to onBuyResponse, which hides the progress view and then either fills in
 * the title, the protocol row and the SKU list, or dismisses the popup. failedResponse shows a
 * retry-later toast and hides the progress view but leaves the popup open.
 */
package com.cyrotec.app.plugin.common.view;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.plugin.common.api.MarketApi;
import com.cyrotec.app.plugin.common.util.ToastUtil;

import org.apache.http.Header;

public class MarketBuyPopUp$3
extends APICallback
{
	public static ChangeQuickRedirect changeQuickRedirect;
	final MarketBuyPopUp popUp;

	MarketBuyPopUp$3(MarketBuyPopUp popUp)
	{
		this.popUp = popUp;
	}

	public void onBuyResponse(IAPIRequest request, final MarketApi.MarketBuyResponse response)
	{
		if (PatchProxy.proxy(new Object[] { request, response }, this, changeQuickRedirect, false, 9096, new Class[] { IAPIRequest.class, MarketApi.MarketBuyResponse.class }, Void.TYPE).isSupported) {
			return;
		}
		popUp.dismissProgress();
		if (!response.isStatusError()) {
			// The entity is stored before it is validated because the adapter's item count, its
			// row binding and the SKU click handler all read marketBuyEntity.
			popUp.marketBuyEntity = response.result;
			// A missing or empty SKU list leaves nothing to buy, so a toast is shown and the popup
			// closes.
			if ((response.result == null) || (response.result.sku_list == null) || (response.result.sku_list.size() < 1)) {
				ToastUtil.show("服务暂不可用,请稍后重试");
				popUp.dismiss();
			} else {
				popUp.tv_title.setText(response.result.desc);
				// The protocol row appears only when the URL is non-empty; while it is visible,
				// the SKU click handler requires the box to be ticked.
				if (!TextUtils.isEmpty(response.result.protocol_url)) {
					popUp.view_protocol.setVisibility(View.VISIBLE);
					popUp.tv_protocol.setOnClickListener(new MarketBuyPopUp$3$1(this, response));
					// A protocol_check of 1 pre-ticks the box; any other value leaves it unticked.
					if (response.result.protocol_check == 1){
						popUp.cb_protocol.setChecked(true);
					}else{
						popUp.cb_protocol.setChecked(false);
					}
				} else {
					popUp.view_protocol.setVisibility(View.GONE);
				}
				// marketBuyEntity was assigned above, so the refresh triggered here counts and
				// binds rows from response.result.sku_list.
				popUp.adapter2.setSkuList(response.result.sku_list);
			}
		} else {
			// A status error closes the popup without a toast; unless a pay-result broadcast has
			// already set pay_result, dismiss calls no listener method.
			popUp.dismiss();
		}
	}

	@Override
	public void failedResponse(int errorCode, String error, Header[] headers)
	{
		if (PatchProxy.proxy(new Object[] { new Integer(errorCode), error, headers }, this, changeQuickRedirect, false, 9097, new Class[] { Integer.TYPE, String.class, Header[].class }, Void.TYPE).isSupported) {
			return;
		}
		super.failedResponse(errorCode, error, headers);
		ToastUtil.show("服务暂不可用,请稍后重试");
		popUp.dismissProgress();
	}

	@Override
	public void completedResponse(IAPIRequest request, IAPIResponse response){
		// The cast relies on onStart pairing this callback with a MarketBuyRequest.
		onBuyResponse(request, (MarketApi.MarketBuyResponse)response);
	}

}
