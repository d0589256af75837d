/*
 * Records when a banner was dismissed and decides whether to show it again, using the default MMKV
 * store held by one eagerly created shared instance. closeBanner stamps the current time on every
 * call and sets the closed flag the first time. shouldShowBanner returns true while that flag is
 * unset, and otherwise only once more than a week has passed since the last stamped close. Each
 * instance method first asks the Robust PatchProxy whether a patch handles the call, and returns
 * the patch's result if so.
 */
package com.cyrotec.app.pd.weex.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mmkv.MMKV;

public class WeChatUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final WeChatUtils instance = new WeChatUtils();
    private static final String closeBannerKey = "close_banner";
    private static final String closeBannerTimeKey = "close_banner_time";
    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, which is below the int maximum of 2,147,483,647,
     * so the int multiplication does not overflow before widening to long.
     */
    private static final long weekMillis = 7 * 24 * 60 * 60 * 1000;

    public static WeChatUtils getInstance() {
        return instance;
    }

    private final MMKV store;

    private WeChatUtils() {
        store = MMKV.defaultMMKV();
    }

    public void closeBanner() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4062, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean closed = isBannerClosed();
        // The time is rewritten on every close, so a later close restarts the one-week wait even
        // when the flag is already set.
        store.putLong(closeBannerTimeKey, System.currentTimeMillis());
        if (!closed) {
            store.putBoolean(closeBannerKey, true);
        }

    }

    private boolean isBannerClosed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4063, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return store.getBoolean(closeBannerKey, false);
    }

    private long getCloseTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4064, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        // Returns -1 when nothing was stored; shouldShowBanner only uses this value after
        // confirming the closed flag is set.
        return store.getLong(closeBannerTimeKey, -1L);
    }

    public boolean shouldShowBanner() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4065, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean closed = isBannerClosed();
        long closeTime = getCloseTime();
        if (!closed) {
            return true;
        }
        // Example: a close stamped at time t hides the banner until now − t exceeds 604,800,000;
        // at exactly one week the comparison is false and the banner stays hidden.
        return System.currentTimeMillis() - closeTime > weekMillis;
    }

}
