/*
 * Reads Weex development-server settings (host, port, debug switch, memory-cache switch) from a
 * private SharedPreferences file and builds the script URL for a page name from them. All readers
 * are static and go straight to the shared preferences object, so the singleton returned by
 * getInstance carries no state of its own. The preferences field is filled when the class is first
 * initialized, which requires BaseYMTApp.getInstance() to be available by then. Each method first
 * lets a Robust PatchProxy hook replace its result.
 */
package com.cyrotec.app.pd.weex.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;

/**
 * 用于配置weex server的信息
 */
public class WeexConfigManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile WeexConfigManager instance;

    public static final String KEY_WEEX_HOST = "weex_host";
    public static final String KEY_WEEX_PORT = "weex_port";
    public static final String KEY_DEBUG_ENABLE = "weex_debug_enable";
    public static final String KEY_MEM_CACHE_ENABLE = "weex_mem_cache_enable";

    public static final String PREFERENCE_NAME = "com.cyrotec.app.mass_preference";
    /**
     * Initialized at class load, so the first touch of this class before the application object
     * exists would fail.
     */
    public static SharedPreferences preferences = BaseYMTApp.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

    private WeexConfigManager() {
    }

    public static WeexConfigManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3645, new Class[0], WeexConfigManager.class);
        if (proxyResult.isSupported) {
            return (WeexConfigManager) proxyResult.result;
        }
        // Double-checked locking; the volatile field makes a fully constructed instance visible to
        // threads that skip the lock.
        if (instance == null) {
            synchronized (WeexConfigManager.class) {
                if (instance == null) {
                    instance = new WeexConfigManager();
                }
            }
        }
        return instance;
    }

    public static String getHost() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3646, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return preferences.getString(KEY_WEEX_HOST, "");
    }

    public static String getPort() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3647, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Defaults to "8088" when no port has been saved; the value is a string and is not
        // validated.
        return preferences.getString(KEY_WEEX_PORT, "8088");
    }

    public static boolean isDebugEnabled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3648, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return preferences.getBoolean(KEY_DEBUG_ENABLE, false);
    }

    public static boolean isMemCacheEnabled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3649, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Defaults to false when the key has never been written.
        return preferences.getBoolean(KEY_MEM_CACHE_ENABLE, false);
    }

    /**
     * 用于从服务端获取最新的js text
     */
    public static String buildPageUrl(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 3650, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Null or empty page names yield "" instead of a URL.
        if (TextUtils.isEmpty(url))
            return "";

        StringBuilder builder = new StringBuilder();
        builder.append("http://");
        builder.append(getHost());
        if (isDebugEnabled()) {
            builder.append(":");
            builder.append(getPort());
        }
        builder.append("/weex/");
        builder.append(url);
        builder.append(".js");
        return builder.toString();
    }
}
