/*
 * Gives Weex JavaScript synchronous access to the app's AppPreferences SharedPreferences. Each
 * getter returns the stored value or the caller's default, and each setter or remove changes one
 * key.
 */
package com.cyrotec.app.pd.weex.module;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.cyrotec.app.pd.AppPreferences;

/** 供 weex 读写 SharedPreferences */
public class YMTSPModule extends WXModule {
    /**
     * uiThread=false runs these on the JS thread so the value can be returned directly. If the key
     * holds a different type, SharedPreferences throws ClassCastException instead of returning the
     * default.
     */
    @JSMethod(uiThread=false)
    public String getString(String key, String defaultToken)
    {
        return AppPreferences.getInstance().getSharedPreferences().getString(key, defaultToken);
    }

    @JSMethod(uiThread=false)
    public int getInt(String key, int defaultToken)
    {
        return AppPreferences.getInstance().getSharedPreferences().getInt(key, defaultToken);
    }

    @JSMethod(uiThread=false)
    public boolean getBoolean(String key, boolean defaultToken)
    {
        return AppPreferences.getInstance().getSharedPreferences().getBoolean(key, defaultToken);
    }

    @JSMethod(uiThread=false)
    public float getFloat(String key, float defaultToken)
    {
        return AppPreferences.getInstance().getSharedPreferences().getFloat(key, defaultToken);
    }

    @JSMethod(uiThread=false)
    public long getLong(String key, long defaultToken)
    {
        return AppPreferences.getInstance().getSharedPreferences().getLong(key, defaultToken);
    }

    /**
     * Each write uses commit(), which writes to disk before returning. A following get therefore
     * sees the new value, at the cost of blocking the JS thread. The boolean result of commit() is
     * discarded.
     */
    @JSMethod(uiThread=false)
    public void putString(String key, String value)
    {
        AppPreferences.getInstance().getSharedPreferences().edit().putString(key, value).commit();
    }

    @JSMethod(uiThread=false)
    public void putInt(String key, int value)
    {
        AppPreferences.getInstance().getSharedPreferences().edit().putInt(key, value).commit();
    }

    @JSMethod(uiThread=false)
    public void putLong(String key, long value)
    {
        AppPreferences.getInstance().getSharedPreferences().edit().putLong(key, value).commit();
    }

    @JSMethod(uiThread=false)
    public void putBoolean(String key, boolean value)
    {
        AppPreferences.getInstance().getSharedPreferences().edit().putBoolean(key, value).commit();
    }

    @JSMethod(uiThread=false)
    public void putFloat(String key, float value)
    {
        AppPreferences.getInstance().getSharedPreferences().edit().putFloat(key, value).commit();
    }

    @JSMethod(uiThread=false)
    public void remove(String key)
    {
        // Removes the key whatever type it holds, so later getters return their default.
        AppPreferences.getInstance().getSharedPreferences().edit().remove(key).commit();
    }
}
