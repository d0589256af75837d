/*
 * Keeps the splash ads' material as one Gson-encoded map from ad id to SplashData, in its own
 * preferences file apart from AppPreferences. The map is read and written whole: a caller loads it
 * with getSplashDataMap, changes it, and passes the whole map back to saveSplashDataMap.
 */
package com.cyrotec.app.pd;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.pd.apiEntity.SplashData;

import java.util.HashMap;

/**
 * Preferences of the shell: the splash ads' material kept by ad id.
 */
public class MassAppPreference {
    private static final String PREFS_NAME = "mass_app_prefs";
    private static final String KEY_SPLASH_DATA = "splash_data_map";
    private static MassAppPreference instance;
    private final SharedPreferences prefs;

    private MassAppPreference() {
        prefs = BaseYMTApp.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * synchronized, so concurrent first calls build only one instance. The constructor uses
     * BaseYMTApp's context, so that context has to exist by the first call.
     */
    public static synchronized MassAppPreference getInstance() {
        if (instance == null) {
            instance = new MassAppPreference();
        }
        return instance;
    }

    /**
     * Returns null when nothing is stored.
     */
    public HashMap<Integer, SplashData> getSplashDataMap() {
        String json = prefs.getString(KEY_SPLASH_DATA, null);
        if (json == null) {
            return null;
        }
        // The TypeToken makes Gson turn the JSON object's string keys back into Integer ad ids.
        return new Gson().fromJson(json, new TypeToken<HashMap<Integer, SplashData>>() {
        }.getType());
    }

    public void saveSplashDataMap(HashMap<Integer, SplashData> map) {
        prefs.edit().putString(KEY_SPLASH_DATA, new Gson().toJson(map)).apply();
    }
}
