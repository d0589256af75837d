/*
 * Obtains the OAID, VAID and AAID through MdidSdkHelper and reports them, with a locally built
 * device code, to a single callback. start makes sure a valid certificate exists, either from
 * CertificateCache or by requesting one through API.fetch with DeviceIdentifier$1 and $2. initSdk
 * then loads the certificate and starts the SDK with this object as the listener. Results arrive
 * in onSupport, which initSdk also calls with null for the failure codes, so those paths still
 * deliver a map from buildResultMap.
 */
package com.cyrotec.app.mass.manager;

import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mars.xlog.Log;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.interfaces.IDeviceInfoProvider;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.mass.manager.api.CertificateApi;
import com.cyrotec.app.mass.manager.interfaces.IRequestCertificateCallback;
import com.cyrotec.app.mass.util.CertUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceIdentifier implements IIdentifierListener {
    static {
        // Loads the native library the SDK needs when the class is first initialized. If the
        // library is missing, class initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("msaoaidsec");
    }

    private static final String LOG_TAG = "DeviceIdentifier";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Per-instance flag, so InitCert is retried until it succeeds once for this object.
     * requestDeviceId builds a new instance for each request.
     */
    private boolean certInitialized = false;

    final IDeviceInfoProvider.GetDeviceIdCallback callback;

    public DeviceIdentifier(IDeviceInfoProvider.GetDeviceIdCallback callback) {
        this.callback = callback;
    }


    /**
     * Joins the stored generated id with the provider's pseudo id. String concatenation turns a
     * null pseudo id into the text null, so the result is never null, which buildResultMap depends
     * on.
     */
    public static String getDeviceCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1228, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return CodeManager.getFakeDeviceId() + BaseYMTApp.getInstance().getDeviceInfoProvider().getPseudoId();
    }

    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1229, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Certificates are refreshed before the cache is read. An empty or invalid cached
        // certificate falls back to a network request.
        CertificateManager.updateCertificates();
        String cert = CertificateCache.getInstance().getCertificate();
        if (TextUtils.isEmpty(cert)) {
            requestCertificate();
        } else {
            if (CertUtil.getCertStatus(cert) == CertUtil.STATUS_VALID) {
                initSdk(cert);
            } else {
                requestCertificate();
            }
        }
    }


    void initSdk(String cert) {
        if (PatchProxy.proxy(new Object[]{cert}, this, changeQuickRedirect, false, 1230, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!certInitialized) {
            try {
                certInitialized = MdidSdkHelper.InitCert(BaseYMTApp.getInstance(), cert);
            } catch (Error e) {
                LocalLog.log(e, "com/ymt360/app/mass/manager/DeviceIdentifier");
                e.printStackTrace();
            }
            if (!certInitialized) {
                //加载证书失败
                Log.i(LOG_TAG, "getDeviceIds: cert init failed");
            }
        }
        // If InitSdk throws an Error, errCode stays 0. That value matches no branch below, so this
        // method delivers no result.
        int errCode = 0;
        try {
            errCode = MdidSdkHelper.InitSdk(BaseYMTApp.getInstance(), BaseYMTApp.getInstance().isDebugMode(), true, true, true, this);
        } catch (Error e) {
            LocalLog.log(e, "com/ymt360/app/mass/manager/DeviceIdentifier");
            e.printStackTrace();
        }
        //PS： 如果InitCer返回值为false，InitSdk返回值是1008616
        if (errCode == 1008616) {
            // Each failure code logged here is followed by onSupport(null), so the callback still
            // receives blank ids. For the delayed code, the method waits for the SDK to call
            // onSupport itself.
            Log.w(LOG_TAG, "cert not init or check not pass");
            onSupport(null);
        } else if (errCode == 1008612) {
            onSupport(null);
            Log.w(LOG_TAG, "device not supported");
        } else if (errCode == 1008613) {
            Log.w(LOG_TAG, "failed to load config file");
            onSupport(null);
        } else if (errCode == 1008611) {
            Log.w(LOG_TAG, "manufacturer not supported");
            onSupport(null);
        } else if (errCode == 1008615) {
            Log.w(LOG_TAG, "sdk call error");
            onSupport(null);
        } else if (errCode == 1008614) {
            Log.i(LOG_TAG, "result delay (async)");
        } else if (errCode == 1008610) {
            Log.i(LOG_TAG, "result ok (sync)");
        }

    }

    private void requestCertificate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1231, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        fetchCertificate(new DeviceIdentifier$1(this));
    }

    private void fetchCertificate(IRequestCertificateCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 1232, new Class[]{IRequestCertificateCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        API.fetch(new CertificateApi.CertificateRequest(), new DeviceIdentifier$2(this, callback), "");
    }

    @Override
    public void onSupport(IdSupplier idSupplier) {
        if (PatchProxy.proxy(new Object[]{idSupplier}, this, changeQuickRedirect, false, 1233, new Class[]{IdSupplier.class}, Void.TYPE).isSupported) {
            return;
        }
        android.util.Log.d(LOG_TAG, "onSupport call");
        String oaid, vaid, aaid;
        if (idSupplier != null) {
            // An unsupported supplier yields blank ids without reading any of them.
            if (!idSupplier.isSupported()) {
                callback.getDeviceIdSuccess(buildResultMap("", "", ""));
                return;
            }
            oaid = idSupplier.getOAID();
            Log.e(LOG_TAG, "oaid:" + oaid);

            oaid = !idSupplier.isSupported() ? "" : oaid;
            vaid = idSupplier.getVAID();
            Log.e(LOG_TAG, "vaid:" + vaid);

            aaid = idSupplier.getAAID();
            Log.e(LOG_TAG, "aaid:" + aaid);

            // Nulls become empty strings because the ConcurrentHashMap in buildResultMap throws
            // NullPointerException on a null value.
            oaid = oaid == null ? "" : oaid;
            vaid = vaid == null ? "" : vaid;
            aaid = aaid == null ? "" : aaid;

            this.callback.getDeviceIdSuccess(buildResultMap(oaid, vaid, aaid));

        } else {
            this.callback.getDeviceIdSuccess(buildResultMap("", "", ""));
        }
    }

    /**
     * 格式化输出
     */
    public static Map<String, String> buildResultMap(String oaid, String vaid, String aaid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{oaid, vaid, aaid}, null, changeQuickRedirect, true, 1234, new Class[]{String.class, String.class, String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        //使用线程安全的 ConcurrentHashMap，不允许为空对象的出现
        Map<String, String> deviceIdsMap = new ConcurrentHashMap<>();
        // The keys are fixed: oaid, vaid, aaid and code. The code value is recomputed on every
        // call through getDeviceCode.
        deviceIdsMap.put("oaid", oaid);
        deviceIdsMap.put("vaid", vaid);
        deviceIdsMap.put("aaid", aaid);
        deviceIdsMap.put("code", DeviceIdentifier.getDeviceCode());
        return deviceIdsMap;
    }

}
