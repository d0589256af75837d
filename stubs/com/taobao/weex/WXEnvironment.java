// Stand-in for Weex SDK's WXEnvironment: global switches of the Weex host.
package com.taobao.weex;

import android.app.Application;

public class WXEnvironment {
    public static Application sApplication;
    /** Set once WXSDKEngine.initialize has run; no JS framework is loaded by this stand-in. */
    public static volatile boolean JsFrameworkInit = false;
    public static boolean sDebugServerConnectable = false;
    public static String sRemoteDebugProxyUrl;
    private static boolean openDebugLog;
    private static boolean apkDebugable;

    public static void setOpenDebugLog(boolean open) {
        openDebugLog = open;
    }

    public static void setApkDebugable(boolean debugable) {
        apkDebugable = debugable;
    }

    public static boolean isApkDebugable() {
        return apkDebugable;
    }
}
