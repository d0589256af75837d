/*
 * Wraps one private SharedPreferences file in a lazily created singleton. Getters return a default
 * when a key is missing: "", 0 or 0L unless the caller passes one. Each setter writes one value
 * with apply(), so later reads see it at once while the disk write happens in the background.
 */
package com.cyrotec.app.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyrotec.app.application.BaseYMTApp;

/**
 * The app's main key-value store, kept in the SharedPreferences file {@link #PREFS_NAME}.
 */
public class BaseAppPreferences {
    public static final String PREFS_NAME = "com.cyrotec.app.mass_preferences";

    /**
     * Volatile so that a thread seeing a non-null instance in the unlocked check also sees its
     * sharedPreferences field set.
     */
    private static volatile BaseAppPreferences instance;

    public final SharedPreferences sharedPreferences;

    /**
     * Protected, so a subclass can reuse the same PREFS_NAME file.
     */
    protected BaseAppPreferences() {
        sharedPreferences = BaseYMTApp.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static BaseAppPreferences getInstance() {
        if (instance == null) {
            synchronized (BaseAppPreferences.class) {
                // The second check under the lock stops two threads that both passed the first
                // check from creating two instances.
                if (instance == null) {
                    instance = new BaseAppPreferences();
                }
            }
        }
        return instance;
    }

    /** The stored text under {@code key}, "" when there is none. */
    public String getString(String key) {
        return sharedPreferences.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key) {
        return sharedPreferences.getLong(key, 0L);
    }

    public long getLong(String key, long defValue) {
        return sharedPreferences.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }

    /**
     * A missing key reads as 0, the same as a stored 0.
     */
    public int getInt(String key) {
        return sharedPreferences.getInt(key, 0);
    }

    public void setInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }
}
