/*
 * Keeps push settings in one private SharedPreferences file, reached through a lazily created
 * singleton that opens the file from the application context. Each setter writes through apply(),
 * so the new value is readable at once from the same instance while the disk write is queued. Each
 * getter falls back to its default when the key was never written. This class offers no getter for
 * the daily recommendation keys.
 */
package com.cyrotec.app.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyrotec.app.application.BaseYMTApp;

/**
 * Push settings kept on the device: whether a daily recommendation arrived, and when, and the
 * push server's address.
 */
public class PushSharePreference {
    private static final String PREFS_NAME = "push_prefs";
    private static final String KEY_DAILY_RECOMMEND_TIME = "daily_recommend_time";
    private static final String KEY_HAS_DAILY_RECOMMEND = "has_daily_recommend";
    private static final String KEY_PUSH_SERVER_HOST = "push_server_host";
    private static final String KEY_PUSH_SERVER_PORT = "push_server_port";
    /** The push server (a stand-in on this device unless set otherwise). */
    private static final String DEFAULT_PUSH_SERVER_HOST = "127.0.0.1";
    private static final int DEFAULT_PUSH_SERVER_PORT = 9360;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance;
     * without it, another thread could see the reference before the constructor has set
     * preferences.
     */
    private static volatile PushSharePreference instance;
    private final SharedPreferences preferences;

    private PushSharePreference() {
        preferences = BaseYMTApp.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static PushSharePreference getInstance() {
        if (instance == null) {
            synchronized (PushSharePreference.class) {
                // Checked again under the lock because two threads may both pass the first check;
                // only the first to enter creates the instance.
                if (instance == null) {
                    instance = new PushSharePreference();
                }
            }
        }
        return instance;
    }

    public void setDailyRecommendTime(long time) {
        preferences.edit().putLong(KEY_DAILY_RECOMMEND_TIME, time).apply();
    }

    public void setHasDailyRecommend(boolean has) {
        preferences.edit().putBoolean(KEY_HAS_DAILY_RECOMMEND, has).apply();
    }

    public String getPushServerHost() {
        return preferences.getString(KEY_PUSH_SERVER_HOST, DEFAULT_PUSH_SERVER_HOST);
    }

    public int getPushServerPort() {
        return preferences.getInt(KEY_PUSH_SERVER_PORT, DEFAULT_PUSH_SERVER_PORT);
    }

    /** Points the push socket at another server. */
    public void setPushServer(String host, int port) {
        // Host and port go through one editor, so both change together instead of a reader seeing
        // a new host paired with the old port.
        preferences.edit().putString(KEY_PUSH_SERVER_HOST, host).putInt(KEY_PUSH_SERVER_PORT, port).apply();
    }
}
