/*
 * Callback for the risk-verify request sent by YmtActionHandler.riskVerify. completedResponse
 * casts the generic response to YmtResponse and hands it to onResponse, which calls isStatusError
 * on it and does nothing further.
 */
package com.cyrotec.app.plugin.common.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.internet.api.YmtResponse;

public final class YmtActionHandler$1 extends APICallback {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    YmtActionHandler$1() {
    }
    
    // Called when the API request completes
    @Override
    public void completedResponse(final IAPIRequest iapiRequest, final IAPIResponse response) {
        // The cast assumes this request always yields a YmtResponse; any other response type
        // throws ClassCastException here.
        onResponse(iapiRequest, (YmtResponse) response);
    }
    
    public void onResponse(IAPIRequest request, YmtResponse response) {
        // When an installed patch handles this method, isSupported is true and the original body
        // is skipped.
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 6263, new Class[]{IAPIRequest.class, YmtResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        response.isStatusError();
    }
}
