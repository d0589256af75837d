// Stand-in for the Tencent LiteAV SDK (native, not loadable on the JVM): a plain device that accepts calls and reports through the caller's listeners.
package com.tencent.liteav.basic.util;

import android.content.Context;

public class TXCCommonUtil {
    private static Context appContext;

    public static void setAppContext(Context context) { appContext = context; }
    public static Context getAppContext() { return appContext; }
    public static int getSDKID() { return 0; }
    public static String getSDKVersionStr() { return "stand-in"; }
}
