package com.cyrotec.app.plugin.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyrotec.app.application.BaseYMTApp;

/**
 * Debug settings of the kraken pages: env (1 dev, 2 qa, 3 release, -1 none) and a local server.
 */
public class KrakenDebugUtil {

    private static final String PREFS = "kraken_debug";

    /**
     * The file is looked up from the application context on every call; setters use apply, so a
     * read right after a set already sees the new value.
     */
    private static SharedPreferences prefs() {
        return BaseYMTApp.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static int getKrakenEnv() {
        return prefs().getInt("kraken_env", -1);
    }

    public static void setKrakenEnv(int env) {
        prefs().edit().putInt("kraken_env", env).apply();
    }

    public static boolean isKrakenLocalEnable() {
        return prefs().getBoolean("kraken_local", false);
    }

    public static void setKrakenLocalEnable(boolean enable) {
        prefs().edit().putBoolean("kraken_local", enable).apply();
    }

    public static String getKrakenHost() {
        return prefs().getString("kraken_host", "127.0.0.1");
    }

    public static void setKrakenHost(String host) {
        prefs().edit().putString("kraken_host", host).apply();
    }

    public static String getKrakenPort() {
        return prefs().getString("kraken_port", "8080");
    }

    public static void setKrakenPort(String port) {
        prefs().edit().putString("kraken_port", port).apply();
    }
}
