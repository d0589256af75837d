/*
 * Handles the place-order response for the pre-order branch of YmtActionHandler.marketQuickBuy. On
 * success it opens the market quick-buy popup in the current activity, passing the transaction
 * number from the response and the type and minimum price captured at construction. An error
 * status, an empty payload or a failed request only dismisses the progress dialog.
 */
package com.cyrotec.app.plugin.common.manager;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.plugin.common.api.YMTPayApi;
import com.cyrotec.app.plugin.common.util.DialogHelper;

import org.apache.http.Header;

public final class YmtActionHandler$10 extends APICallback {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * type
     */
    final String type;
    /**
     * minPrice
     */
    final int minPrice;
    
    YmtActionHandler$10(final String type, final int minPrice) {
        super();
        this.type = type;
        this.minPrice = minPrice;
    }

    @Override
    public void completedResponse(final IAPIRequest iapiRequest, final IAPIResponse iapiResponse) {
        if (PatchProxy.proxy(new Object[]{iapiRequest, iapiResponse}, this, changeQuickRedirect, false, 6264, new Class[]{IAPIRequest.class, IAPIResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        YMTPayApi.GetSignResponse getSignResponse = (YMTPayApi.GetSignResponse) iapiResponse;
        // A status error, a null response or payload, or an empty trans_no all count as failure.
        // The popup needs trans_no, so without it the only step is closing the progress dialog.
        if (iapiResponse.isStatusError() || getSignResponse == null || getSignResponse.payload == null || TextUtils.isEmpty(getSignResponse.payload.trans_no)) {
            DialogHelper.dismissProgressDialog();
        } else {
            // A new YmtActionHandler$10$1 listener is passed as the result callback. The literal 1
            // is forwarded unchanged to the popup manager.
            PopupViewManager.getInstance().showMarketQuickBuy(BaseYMTApp.getApp().getCurrentActivity(), this.type, new YmtActionHandler$10$1(this), 1, getSignResponse.payload.trans_no, this.minPrice);
        }
    }

    @Override
    public void failedResponse(int i, String str, Header[] headerArr) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), str, headerArr}, this, changeQuickRedirect, false, 6265, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
            return;
        }
        // A transport failure carries no payload to show, so closing the progress dialog is the
        // only cleanup.
        DialogHelper.dismissProgressDialog();
    }
}
