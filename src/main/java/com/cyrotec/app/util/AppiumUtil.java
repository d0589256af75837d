package com.cyrotec.app.util;

import android.util.Log;

import com.cyrotec.app.application.BaseYMTApp;

/**
 * Marks for UI test automation (Appium): in debug mode each mark goes to the log under the
 * "appium_log" tag, where the test runner reads it.
 */
public class AppiumUtil {
    public static void record(String key, Object value) {
        if (BaseYMTApp.getInstance() != null && BaseYMTApp.getInstance().isDebugMode()) {
            Log.v("appium_log", key + value);
        }
    }
}
