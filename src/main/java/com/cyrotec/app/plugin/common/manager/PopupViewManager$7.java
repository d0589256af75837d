/*
 * API callback that casts each completed response to a RequestCallbackResponse and passes it, with
 * its request, to handleResponse.
 */
package com.cyrotec.app.plugin.common.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.plugin.common.api.RequestCallbackApi;

public final class PopupViewManager$7 extends APICallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    PopupViewManager$7() {
    }

    @Override // com.cyrotec.app.internet.api.APICallback
    public void completedResponse(IAPIRequest iAPIRequest, IAPIResponse iAPIResponse) {
        // The cast throws ClassCastException if the request produces any other response type.
        handleResponse(iAPIRequest, (RequestCallbackApi.RequestCallbackResponse) iAPIResponse);
    }

    public void handleResponse(IAPIRequest iAPIRequest, RequestCallbackApi.RequestCallbackResponse requestCallbackResponse) {
    }
}
