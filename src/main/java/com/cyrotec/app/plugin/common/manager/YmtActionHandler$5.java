/*
 * Callback for the take-coupon request sent by YmtActionHandler.requestTakeCoupon, which shows a
 * progress dialog first. Both outcomes close that dialog. Only a completed response without an
 * error status shows the long, centred success toast; a failed request defers to the base class
 * handling.
 */
package com.cyrotec.app.plugin.common.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.plugin.common.api.YMTPayApi;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.plugin.common.util.ToastUtil;

import org.apache.http.Header;

public final class YmtActionHandler$5 extends APICallback {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    YmtActionHandler$5() {
    }
    
    // Called when the API request completes
    @Override
    public void completedResponse(final IAPIRequest iapiRequest, final IAPIResponse response) {
        onTakeCouponResponse(iapiRequest, (YMTPayApi.TakeCouponResponse) response);
    }
    
    public void onTakeCouponResponse(IAPIRequest request, YMTPayApi.TakeCouponResponse response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 6274, new Class[]{IAPIRequest.class, YMTPayApi.TakeCouponResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        DialogHelper.dismissProgressDialog();
        // An error status ends silently once the dialog is closed. The toast text says the coupon
        // was claimed successfully.
        if (!response.isStatusError()) {
            ToastUtil.showLongTimeInCenter("领券成功！");
        }
    }

    @Override
    public void failedResponse(int i, String str, Header[] headerArr) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), str, headerArr}, this, changeQuickRedirect, false, 6275, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Base failure handling runs before the dialog is dismissed, matching the order used in
        // the other callbacks.
        super.failedResponse(i, str, headerArr);
        DialogHelper.dismissProgressDialog();
    }
}
