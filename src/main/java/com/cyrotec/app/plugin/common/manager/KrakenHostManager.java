/*
 * Chooses the Kraken host for the current build and lists all three known hosts. Each method first
 * asks PatchProxy whether a patch installed in changeQuickRedirect handles the call. If the result
 * reports isSupported, the patch's result is returned and the body does not run. Apart from its
 * lazily created single instance, the manager keeps no state.
 */
package com.cyrotec.app.plugin.common.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.util.PackageUtil;

import java.util.Arrays;
import java.util.List;

public class KrakenHostManager {
    public static final String KRAKEN_HOST = "dishes.example"; // 正式环境Kraken Host
    public static final String DEV_KRAKEN_HOST = "liantiao-dishes.example"; // 开发环境Kraken Host
    public static final String QA_KRAKEN_HOST = "qa-dishes.example"; // qa环境kraken Host
    /**
     * volatile makes a fully built instance visible to other threads that pass the unlocked null
     * check in getInstance.
     */
    private static volatile KrakenHostManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    private KrakenHostManager() {

    }

    public String getKrakenHost() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5471, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String host;
        // Release is tested before QA, so a build for which both checks hold gets KRAKEN_HOST. A
        // build that is neither release nor QA gets DEV_KRAKEN_HOST.
        if (PackageUtil.isReleasePackage()) {
            host = KRAKEN_HOST;
        } else if (PackageUtil.isQa()) {
            host = QA_KRAKEN_HOST;
        } else {
            host = DEV_KRAKEN_HOST;
        }
        return host;
    }

    public static KrakenHostManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5472, new Class[0],
                KrakenHostManager.class);
        if (result.isSupported) {
            return (KrakenHostManager) result.result;
        }
        if (instance == null) {
            synchronized (KrakenHostManager.class) {
                if (instance == null) {
                    instance = new KrakenHostManager();
                }
            }
        }
        return instance;
    }

    public List<String> getKrakenHosts() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5473, new Class[0],
                List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // The order is production, dev, QA. Arrays.asList returns a fixed-size list, so add or
        // remove on the result throws UnsupportedOperationException.
        return Arrays.asList(KRAKEN_HOST, DEV_KRAKEN_HOST, QA_KRAKEN_HOST);
    }
}
