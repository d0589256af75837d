/*
 * Handles the reply to the add-user request sent by TopDialog and closes that dialog when the
 * request ends. completedResponse passes the response to handleResponse, which reports the chosen
 * type to the dialog's callBack only on a non-error status with a callBack set. failedResponse
 * lets the base class handle the failure, then dismisses.
 */
package com.cyrotec.app.plugin.common.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.internet.api.YmtResponse;

import org.apache.http.Header;

public class TopDialog$1 extends APICallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final TopDialog dialog;
    /**
     * The button choice passed to addUser, 1 or 2, echoed back to callBack on success.
     */
    final int type;

    TopDialog$1(final TopDialog topDialog, final int n) {
        this.dialog = topDialog;
        this.type = n;
    }

    public void handleResponse(final IAPIRequest iapiRequest, final YmtResponse ymtResponse) {
        if (PatchProxy.proxy(new Object[]{iapiRequest, ymtResponse}, this, TopDialog$1.changeQuickRedirect, false, 5128, new Class[] { IAPIRequest.class, YmtResponse.class }, Void.TYPE).isSupported) {
            return;
        }
        if (ymtResponse.isStatusError()) {
            this.dialog.dismiss();
        }
        else if (this.dialog.callBack != null) {
            this.dialog.callBack.addHerCallBack(this.type);
            this.dialog.dismiss();
        }
    }
    
    @Override
    public void completedResponse(final IAPIRequest iapiRequest, final IAPIResponse iapiResponse) {
		this.handleResponse(iapiRequest, (YmtResponse)iapiResponse);
	}
    
    @Override
    public void failedResponse(final int n, final String s, final Header[] array) {
        if (PatchProxy.proxy(new Object[] { new Integer(n), s, array }, this, TopDialog$1.changeQuickRedirect, false, 5129, new Class[] { Integer.TYPE, String.class, Header[].class }, Void.TYPE).isSupported) {
            return;
        }
        super.failedResponse(n, s, array);
        this.dialog.dismiss();
    }
}
