/*
 * Passes a crash trace, log time and local and remote class versions on to the YMTCrashLogUtil
 * singleton.
 */
package com.cyrotec.app.stat;

import com.cyrotec.app.stat.ymtinternal.YMTCrashLogUtil;

public class CrashLogServiceUtil {
    public static void logCrash(String traceInfo, String logTime, String localClassVersion, String remoteClassVersion) {
        YMTCrashLogUtil.getInstance().logCrash(traceInfo, logTime, localClassVersion, remoteClassVersion);
    }

}
