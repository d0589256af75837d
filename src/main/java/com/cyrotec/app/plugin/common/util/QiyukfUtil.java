/*
 * Provides one lazily built instance through getInstance and has no other behavior; the private
 * constructor blocks other instances, and the holder class creates the instance when it first
 * loads.
 */
package com.cyrotec.app.plugin.common.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class QiyukfUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    private QiyukfUtil() {
    }

    public static QiyukfUtil getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7623, new Class[0], QiyukfUtil.class);
        if (result.isSupported) {
            return (QiyukfUtil) result.result;
        }
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final QiyukfUtil instance = new QiyukfUtil();
    }
}
