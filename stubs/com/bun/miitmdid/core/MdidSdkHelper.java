// Stand-in for the MSA device-id SDK (com.bun.miitmdid): no device-id service here, as on a device without it.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

/**
 * Entry to the device-id SDK. The certificate is taken, but no device-id service exists, so every
 * request answers 1008612 (device not supported) and the listener is not called.
 */
public class MdidSdkHelper {
    /** Answer of InitSdk when the device offers no id service. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static boolean InitCert(Context context, String certificate) {
        return certificate != null && !certificate.isEmpty();
    }

    public static int InitSdk(Context context, boolean isLogOn, boolean isGetOAID, boolean isGetVAID, boolean isGetAAID,
                              IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
