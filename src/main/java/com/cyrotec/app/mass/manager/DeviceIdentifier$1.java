/*
 * Handles the outcome of a certificate request for one DeviceIdentifier. DeviceIdentifier$2 calls
 * onFailure with the received certificate text, and calls onSuccess when none came back.
 */
package com.cyrotec.app.mass.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.mass.manager.interfaces.IRequestCertificateCallback;
import com.cyrotec.app.mass.util.CertUtil;

public class DeviceIdentifier$1 implements IRequestCertificateCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DeviceIdentifier identifier;

    DeviceIdentifier$1(DeviceIdentifier identifier) {
        this.identifier = identifier;
    }

    @Override
    public void onSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1236, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // No certificate arrived, so the callback gets blank oaid, vaid and aaid, with only the
        // device code filled.
        this.identifier.callback.getDeviceIdSuccess(DeviceIdentifier.buildResultMap("", "", ""));
    }

    @Override
    public void onFailure(String cert) {
        if (PatchProxy.proxy(new Object[]{cert}, this, changeQuickRedirect, false, 1235, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A valid certificate is cached for later start calls and passed to initSdk. An invalid
        // one ends with blank ids.
        if (CertUtil.getCertStatus(cert) == CertUtil.STATUS_VALID) {
            CertificateCache.getInstance().saveCertificate(cert);
            this.identifier.initSdk(cert);
            return;
        }
        this.identifier.callback.getDeviceIdSuccess(DeviceIdentifier.buildResultMap("", "", ""));
    }
}
