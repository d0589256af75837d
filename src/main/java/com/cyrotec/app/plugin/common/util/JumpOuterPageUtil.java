package com.cyrotec.app.plugin.common.util;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.cyrotec.app.application.BaseYMTApp;

/**
 * Opens pages outside the app.
 */
public class JumpOuterPageUtil {

    /**
     * Opens the system page given by the settings action; an empty action opens the app's own
     * details page (where permissions are set).
     */
    public static void openSystem(String action) {
        Intent intent;
        if (action == null || action.isEmpty()) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + BaseYMTApp.getAppContext().getPackageName()));
        } else {
            intent = new Intent(action);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            BaseYMTApp.getAppContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
