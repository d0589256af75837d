package com.cyrotec.app.dynamicload.log;

/**
 * Log sink of the plugin loader, by level; each call takes a tag and a message.
 */
public interface Logger {
    void info(String tag, String msg);

    void error(String tag, String msg);

    void warn(String tag, String msg);

    void verbose(String tag, String msg);

    void debug(String tag, String msg);
}
