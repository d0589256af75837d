package com.cyrotec.app.launcher.log;

/**
 * Where the task dispatcher writes its timing and order messages.
 */
public interface ILauncherLogger {
    void log(String tag, String message);
}
