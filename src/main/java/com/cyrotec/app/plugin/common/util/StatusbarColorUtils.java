package com.cyrotec.app.plugin.common.util;

import android.app.Activity;

/**
 * Sets the colour of the status bar text.
 */
public class StatusbarColorUtils {

    /**
     * dark true: dark text (for a light status bar).
     */
    public static void setStatusBarTextColor(Activity activity, boolean dark) {
        StatusBarUtil.setAndroidNativeLightStatusBar(activity, dark);
    }
}
