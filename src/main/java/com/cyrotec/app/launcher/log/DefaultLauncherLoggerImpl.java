package com.cyrotec.app.launcher.log;

import android.util.Log;

/**
 * Writes the dispatcher's messages to logcat at debug level.
 */
public class DefaultLauncherLoggerImpl implements ILauncherLogger {
    @Override
    public void log(String tag, String message) {
        Log.d(tag, message);
    }
}
