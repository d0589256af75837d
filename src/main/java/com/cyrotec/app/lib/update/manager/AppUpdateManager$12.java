/*
 * API callback for the update acknowledgement request. completedResponse casts the generic
 * response to UpdateAckResponse and hands it to onUpdateAck, which does nothing here, so the
 * acknowledgement's result is ignored.
 */
package com.cyrotec.app.lib.update.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.lib.update.api.UpdateAPI;

public class AppUpdateManager$12 extends APICallback {
public static ChangeQuickRedirect changeQuickRedirect;
 final AppUpdateManager manager;

     AppUpdateManager$12(AppUpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void completedResponse(IAPIRequest originalRequest, IAPIResponse response) {
        // The cast throws ClassCastException if the response is of any other type.
        onUpdateAck(originalRequest, (UpdateAPI.UpdateAckResponse) response);
    }

    public void onUpdateAck(IAPIRequest originalRequest, UpdateAPI.UpdateAckResponse response) {
    }
}
