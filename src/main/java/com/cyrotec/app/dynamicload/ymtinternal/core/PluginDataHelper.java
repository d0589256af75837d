/*
 * Wraps one private SharedPreferences file used for plugin bookkeeping, with string and int
 * getters and setters and the key names that callers pass to them. The preferences object is
 * static and set by init, so the singleton and any code that reads prefs directly share it;
 * getInstance only creates the wrapper. Writes use commit, which stores to disk before returning,
 * so callers block on file I/O.
 */
package com.cyrotec.app.dynamicload.ymtinternal.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PluginDataHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Volatile for the double-checked creation in getInstance.
     */
    private static volatile PluginDataHelper instance = null;

    /**
     * Key names for values stored through this helper.
     */
    public static final String keyCommonPluginDir = "key_common_plugin_dir";
    public static final String keyLastFcode = "key_last_fcode";
    public static final String commonPlugins = "common_plugins";
    public static final String commonPlugins1= "common_plugins_1";
    /**
     * Public and static, so code outside the singleton can read or replace it.
     */
    public static SharedPreferences prefs;
    /**
     * Name of the preferences file, opened in private mode.
     */
    public final static String prefsName = "com.cyrotec.app.ymtplugin.plugin";

    public static PluginDataHelper getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 213, new Class[0], PluginDataHelper.class);
        if (result.isSupported) {
            return (PluginDataHelper) result.result;
        }
        if (null == instance) {
            synchronized (PluginDataHelper.class) {
                if (null == instance) {
                    instance = new PluginDataHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before any get or put, since prefs stays null until then.
     */
    public static void init(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 214, new Class[]{Context.class}, Void.TYPE).isSupported) {
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
    }

    public void putString2(String key, String value) {
        if (!PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 215, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            // commit writes synchronously and returns whether it succeeded; that result is dropped
            // here.
            prefs.edit().putString(key, value).commit();
        }
    }

    public String getString(String key, String defValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defValue}, this, changeQuickRedirect, false, 216, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns defValue when the key is missing. A value stored under the key as another type
        // makes SharedPreferences throw ClassCastException.
        return prefs.getString(key, defValue);
    }

    public void putInt2(String key, int value) {
        if (!PatchProxy.proxy(new Object[]{key, new Integer(value)}, this, changeQuickRedirect, false, 217, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            prefs.edit().putInt(key, value).commit();
        }
    }

    public int getInt(String key, int defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Integer(defaultValue)}, this, changeQuickRedirect, false, 218, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Returns defaultValue when the key is missing, and throws ClassCastException when the key
        // holds a non-int value.
        return prefs.getInt(key, defaultValue);
    }
}
