package com.cyrotec.app.launcher.utils;

import android.app.Application;
import android.content.Context;

/**
 * Process facts for the launcher.
 */
public class ProcessUtils {
    /** True in the process named after the package, the app's main process. */
    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(Application.getProcessName());
    }
}
