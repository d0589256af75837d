package com.cyrotec.app.log.ali;

/**
 * Keys of the app section of a log entry.
 */
public class AppInfo {
    public static final String APPINFO_APP_ID = "app_id";
    public static final String APPINFO_VERSION = "version";
    public static final String APPINFO_FCODE = "fcode";
    public static final String APPINFO_CHANNEL = "channel";
}
