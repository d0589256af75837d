/*
 * Logging sink with verbose, debug, info and warn levels. Each takes a tag plus a message, a
 * format with arguments, or bare arguments.
 */
package com.cyrotec.app.component;

/**
 * log 日志输出
 */
public interface ILogger {


    void verbose(String tag, String content);

    void verboseFormat(String tag, String content, Object... args);

    void verboseArgs(String tag, Object... args);

    void debug(String tag, String content);

    void debugArgs(String tag, Object... args);

    void info(String tag, String content);

    void infoArgs(String tag, Object... args);

    void warn(String tag, Object... args);
}
