/*
 * Lazily created singleton that keeps one certificate string in an encrypted, single-process MMKV
 * store whose id is certificate_config. Reads return an empty string when nothing is stored.
 * Writes ignore null or empty input, so through this class a saved value can only be replaced,
 * never cleared. Each method first asks the patch proxy and returns the proxy's result instead
 * when it reports support.
 */
package com.cyrotec.app.mass.manager;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mmkv.MMKV;

public class CertificateCache {

    private static final String secretKey = "YOUR_MMKV_CRYPT_KEY";
    private static final String certificateKey = "certificate";
    private static volatile CertificateCache instance;
    private final MMKV store = MMKV.mmkvWithID("certificate_config", MMKV.SINGLE_PROCESS_MODE, secretKey);
    public static ChangeQuickRedirect changeQuickRedirect;

    private CertificateCache() {
    }

    public static CertificateCache getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1197, new Class[0], CertificateCache.class);
        if (result.isSupported) {
            return (CertificateCache) result.result;
        }
        // Double-checked locking: the volatile field ensures other threads see only a fully built
        // instance, and the second null check stops two threads that both passed the first check
        // from creating two stores.
        if (instance == null) {
            synchronized (CertificateCache.class) {
                if (instance == null) {
                    instance = new CertificateCache();
                }
            }
        }
        return instance;
    }

    public String getCertificate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1198, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return store.decodeString(certificateKey, "");
    }

    public void saveCertificate(String certificate) {
        if (PatchProxy.proxy(new Object[]{certificate}, this, changeQuickRedirect, false, 1199, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(certificate)) {
            return;
        }
        store.encode(certificateKey, certificate);
    }
}
