/*
 * Callback for the ad-item update sent by YmtActionHandler.updateAdItem. It carries the message
 * taken from the action's msg parameter and shows it as a toast only when the response has no
 * error status. The completed path and the failed path both close the dialog that updateAdItem
 * opened before sending.
 */
package com.cyrotec.app.plugin.common.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.plugin.common.api.BidApi;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.plugin.common.util.ToastUtil;

import org.apache.http.Header;

public final class YmtActionHandler$7 extends APICallback {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * successMsg
     */
    final String successMessage;
    
    YmtActionHandler$7(final String msg) {
        super();
        this.successMessage = msg;
    }

    @Override
    public void completedResponse(final IAPIRequest iapiRequest, final IAPIResponse response) {
        onUpdateAdItemResponse(iapiRequest, (BidApi.UpdateAdItemResponse) response);
    }
    
    public void onUpdateAdItemResponse(IAPIRequest request, BidApi.UpdateAdItemResponse response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 6278, new Class[]{IAPIRequest.class, BidApi.UpdateAdItemResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog closes before the status check, so it is dismissed on every completed
        // response.
        DialogHelper.dismissDialog();
        // An error status produces no toast. The message shown is whatever the caller passed as
        // msg.
        if (!response.isStatusError()) {
            ToastUtil.show(this.successMessage);
        }
    }

    @Override
    public void failedResponse(int i, String str, Header[] headerArr) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), str, headerArr}, this, changeQuickRedirect, false, 6279, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
            return;
        }
        // The base failure handling runs first, then the same dialog dismissal as the completed
        // path.
        super.failedResponse(i, str, headerArr);
        DialogHelper.dismissDialog();
    }
}
