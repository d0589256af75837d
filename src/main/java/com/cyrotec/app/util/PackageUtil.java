package com.cyrotec.app.util;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.mass.manager.ChannelUtil;

/**
 * What kind of package this is. A debuggable build is a test package: a QA package when its channel is
 * "qa", else a development package. A build that is not debuggable is a release package.
 */
public class PackageUtil {

    public static boolean isDebugPackage() {
        return BaseYMTApp.getInstance().isDebugMode();
    }

    public static boolean isQa() {
        return isDebugPackage() && "qa".equalsIgnoreCase(ChannelUtil.getChannel());
    }

    public static boolean isDevPackage() {
        return isDebugPackage() && !isQa();
    }

    public static boolean isReleasePackage() {
        return !isDebugPackage();
    }

    /** Debuggable builds get the system's hidden-API warnings, which the APM set-up turns off. */
    public static boolean isHiddenApiFixNeeded() {
        return isDebugPackage();
    }
}
