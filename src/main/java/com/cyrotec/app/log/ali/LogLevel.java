package com.cyrotec.app.log.ali;

/**
 * Level of one reported log entry.
 */
public enum LogLevel {
    INFO, WARN, ERROR, FATAL
}
