package com.cyrotec.app.plugin.common.util;

import android.os.SystemClock;

/**
 * Guards against quick repeated clicks.
 */
public class OnSingleClickListenerUtil {

    private static long lastClickTime;

    /**
     * True when the previous click was less than interval ms ago; otherwise records this click.
     */
    public static synchronized boolean isQuickDoubleClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
