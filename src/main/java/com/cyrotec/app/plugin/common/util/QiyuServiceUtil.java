/*
 * Through one shared instance, decides whether a URL string starts with the app's main activity
 * class name or contains one of a fixed set of host strings. isQiyuCustomerService returns true on
 * the first match and false otherwise, null included.
 */
package com.cyrotec.app.plugin.common.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;

import java.util.Arrays;
import java.util.List;

public class QiyuServiceUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each entry is matched with contains anywhere in the URL, so text in a path or query counts
     * as well.
     */
    private final List<String> qiyuDomains = Arrays.asList("netease.im", "ipservice.163.com", "netease.com", "qiyukf", "nosdn.127.net", "chatnos.com");

    private QiyuServiceUtil() {
    }

    public boolean isQiyuCustomerService(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 7621, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (url != null) {
            // The main activity class name is read from the app's config provider on each call.
            if (url.startsWith(BaseYMTApp.getInstance().getConfigProvider().getMainActivityClass())) {
                return true;
            }
            for (String domain : qiyuDomains) {
                if (url.contains(domain)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static QiyuServiceUtil getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7622, new Class[0], QiyuServiceUtil.class);
        if (result.isSupported) {
            return (QiyuServiceUtil) result.result;
        }
        return SingletonHolder.instance;
    }

    /**
     * Builds the instance on the first getInstance call, when this holder class loads.
     */
    private static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final QiyuServiceUtil instance = new QiyuServiceUtil();
    }
}
