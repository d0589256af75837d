package com.cyrotec.app.log.ali;

/**
 * Keys of the process section of a log entry.
 */
public class ProcessInfo {
    public static final String PROCESSINFO_PROC = "proc";
    public static final String PROCESSINFO_THREAD = "thread";
    public static final String PROCESSINFO_IS_FOREGROUND = "is_foreground";
    public static final String PROCESSINFO_IS_MAIN_THREAD = "is_main_thread";
}
