/*
 * Callback for the live-close request sent by YmtActionHandler.closeLive, which shows a progress
 * dialog before sending. The completed path and the failed path both dismiss that dialog. A
 * completed response is cast to LiveCloseResponse and has its error status read, with no other
 * effect.
 */
package com.cyrotec.app.plugin.common.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.plugin.common.api.LiveApi;
import com.cyrotec.app.plugin.common.util.DialogHelper;

import org.apache.http.Header;

public final class YmtActionHandler$3 extends APICallback {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    YmtActionHandler$3() {
    }
    
    // Called when the API request completes
    @Override
    public void completedResponse(final IAPIRequest iapiRequest, final IAPIResponse response) {
        onLiveCloseResponse(iapiRequest, (LiveApi.LiveCloseResponse) response);
    }
    
    public void onLiveCloseResponse(IAPIRequest request, LiveApi.LiveCloseResponse response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 6271, new Class[]{IAPIRequest.class, LiveApi.LiveCloseResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog is dismissed before the response is inspected, so it closes whether or not
        // the server reported an error.
        DialogHelper.dismissProgressDialog();
        response.isStatusError();
    }

    @Override
    public void failedResponse(int i, String str, Header[] headerArr) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), str, headerArr}, this, changeQuickRedirect, false, 6272, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class failure handling runs before the dialog is closed.
        super.failedResponse(i, str, headerArr);
        DialogHelper.dismissProgressDialog();
    }
}
