/*
 * Adapts the network callback of the certificate request to IRequestCertificateCallback. A
 * completed response and a failed response each end in one call on the wrapped callback, so the
 * waiting DeviceIdentifier moves on either way.
 */
package com.cyrotec.app.mass.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.mass.manager.api.CertificateApi;
import com.cyrotec.app.mass.manager.interfaces.IRequestCertificateCallback;

import org.apache.http.Header;

public class DeviceIdentifier$2 extends APICallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DeviceIdentifier identifier;
    final IRequestCertificateCallback callback;

    DeviceIdentifier$2(DeviceIdentifier identifier, IRequestCertificateCallback callback) {
        this.identifier = identifier;
        this.callback = callback;
    }

    @Override
    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        // The cast expects the API layer to pass a CertificateApi.CertificateResponse; any other
        // response type throws ClassCastException here.
        handleCertificateResponse(request, (CertificateApi.CertificateResponse) response);
    }

    public void handleCertificateResponse(IAPIRequest request, CertificateApi.CertificateResponse response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 1237, new Class[]{IAPIRequest.class, CertificateApi.CertificateResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a non-error response that carries data.raw_data counts as a certificate, and that
        // text goes to onFailure. A null response, a status error, or missing data all go to
        // onSuccess.
        if (response != null && !response.isStatusError() && response.data != null && response.data.raw_data != null) {
            this.callback.onFailure(response.data.raw_data);
        } else {
            this.callback.onSuccess();
        }
    }

    @Override
    public void failedResponse(int errcode, String message, Header[] headers) {
        if (PatchProxy.proxy(new Object[]{new Integer(errcode), message, headers}, this, changeQuickRedirect, false, 1238, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
            return;
        }
        // The base handling runs first; onSuccess then reports that no certificate was obtained.
        super.failedResponse(errcode, message, headers);
        this.callback.onSuccess();
    }
}
