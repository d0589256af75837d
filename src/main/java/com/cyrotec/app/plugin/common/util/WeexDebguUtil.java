/*
 * Keeps Weex debug settings in a private SharedPreferences file: host, port, a dev-server flag,
 * and memory and file cache flags. The static initializer opens the file when the class loads. On
 * the first run, marked by a missing "cache_inited" flag, it seeds the defaults and then sets that
 * flag. Every getter and setter first checks the app version code. For version 2 the getters
 * return fixed defaults ("" for host and port, false for the dev server, true for both caches),
 * the setters do nothing, and the preferences are never touched.
 */
package com.cyrotec.app.plugin.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;

public class WeexDebguUtil {
    public static final String KEY_HOST = "weex_host";
    public static final String KEY_PORT = "weex_port";
    public static final String KEY_ENABLE_DEBUG = "dev_server_on";
    public static final String KEY_ENABLE_MEM_CACHE = "weex_mem_cache_enable";
    public static final String KEY_ENABLE_FILE_CACHE = "weex_file_cache_enable";
    public static final String WEEX_CONSTANTS_PREFERENCE_NAME = "com.cyrotec.app.mass_preferences";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The field is null when the version code is 2, so it may only be read behind that version
     * check.
     */
    public static SharedPreferences sharedPreferences;

    static {
        // Version code 2 has no weex settings; the preferences are left unset there
        if (BaseYMTApp.getInstance().getVersionCode() != 2) {
            // It must be assigned before the setter calls below, because each of them writes
            // through this field.
            sharedPreferences = BaseYMTApp.getInstance().getSharedPreferences(WEEX_CONSTANTS_PREFERENCE_NAME, Context.MODE_PRIVATE);
            // Because of this flag, the defaults are written only once per preferences file, and
            // values changed later survive restarts.
            boolean cacheInited = sharedPreferences.getBoolean("cache_inited", false);
            if (!cacheInited) {
                // Example: version code 0 seeds both caches as disabled, and any other code except
                // 2 seeds them as enabled. The setters re-check the version and pass, since 2
                // never reaches this branch.
                setWeexFileCacheEnable(BaseYMTApp.getInstance().getVersionCode() != 0);
                setWeexMemCacheEnable(BaseYMTApp.getInstance().getVersionCode() != 0);
                setWeexDevServerEnable(false);
                // The flag is written only after the three defaults have been queued.
                sharedPreferences.edit().putBoolean("cache_inited", true).apply();
            }
        }
    }

    public static String getWeexHost() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8013, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        if (BaseYMTApp.getInstance().getVersionCode() == 2) {
            return "";
        }
        // Returns "" until a host has been stored.
        return sharedPreferences.getString(KEY_HOST, "");
    }

    public static void setWeexHost(String host) {
        if (PatchProxy.proxy(new Object[]{host}, null, changeQuickRedirect, true, 8014, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (BaseYMTApp.getInstance().getVersionCode() == 2) {
            return;
        }
        // apply() updates the in-memory preferences at once and writes to disk asynchronously, so
        // a following getWeexHost already sees the new value.
        sharedPreferences.edit().putString(KEY_HOST, host).apply();
    }

    public static String getWeexPort() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8015, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        if (BaseYMTApp.getInstance().getVersionCode() == 2) {
            return "";
        }
        // The port is kept as a string, not parsed, and is "" when it is unset.
        return sharedPreferences.getString(KEY_PORT, "");
    }

    public static void setWeexPort(String port) {
        if (PatchProxy.proxy(new Object[]{port}, null, changeQuickRedirect, true, 8016, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (BaseYMTApp.getInstance().getVersionCode() == 2) {
            return;
        }
        sharedPreferences.edit().putString(KEY_PORT, port).apply();
    }

    public static boolean isWeexDevServerEnable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8017, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (BaseYMTApp.getInstance().getVersionCode() == 2) {
            return false;
        }
        // The dev server reads as off when the key is absent, matching the seeded default.
        return sharedPreferences.getBoolean(KEY_ENABLE_DEBUG, false);
    }

    public static void setWeexDevServerEnable(boolean enable) {
        // The boolean goes into the proxy argument array as a Byte of 1 or 0, while the declared
        // parameter type stays Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 8018, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (BaseYMTApp.getInstance().getVersionCode() == 2) {
            return;
        }
        sharedPreferences.edit().putBoolean(KEY_ENABLE_DEBUG, enable).apply();
    }

    public static boolean isWeexMemCacheEnable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8019, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (BaseYMTApp.getInstance().getVersionCode() == 2) {
            // Version 2 reports the memory cache as enabled, the same as the default for an unset
            // key.
            return true;
        }
        return sharedPreferences.getBoolean(KEY_ENABLE_MEM_CACHE, true);
    }

    public static void setWeexMemCacheEnable(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 8020, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (BaseYMTApp.getInstance().getVersionCode() == 2) {
            return;
        }
        sharedPreferences.edit().putBoolean(KEY_ENABLE_MEM_CACHE, enable).apply();
    }

    public static boolean isWeexFileCacheEnable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8021, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (BaseYMTApp.getInstance().getVersionCode() == 2) {
            return true;
        }
        // This read falls back to true, which also applies if the key is absent despite the
        // seeding.
        return sharedPreferences.getBoolean(KEY_ENABLE_FILE_CACHE, true);
    }

    public static void setWeexFileCacheEnable(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 8022, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (BaseYMTApp.getInstance().getVersionCode() == 2) {
            return;
        }
        sharedPreferences.edit().putBoolean(KEY_ENABLE_FILE_CACHE, enable).apply();
    }

}
