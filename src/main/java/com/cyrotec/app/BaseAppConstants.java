package com.cyrotec.app;

import android.os.Environment;

import com.cyrotec.app.application.BaseYMTApp;

/**
 * Constants shared by every module's constants class (AppConstants, ImageConstants, PluginAppConstants).
 */
public class BaseAppConstants {
    /**
     * The app's own storage folder, ending in a separator: on external storage when the storage
     * permission is granted, else under the app's files folder (the same root as getBuildTag).
     */
    public static final String YMT_DIRECTORY = (BaseYMTApp.getInstance().hasStoragePermission()
            ? Environment.getExternalStorageDirectory().getAbsolutePath()
            : BaseYMTApp.getInstance().getFilesDir().getAbsolutePath()) + "/ymt360/";
}
