package com.cyrotec.app.log;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives the one reporter of each log name; the first call's batch settings hold for it.
 */
public class LogReporterFactory {
    private static final Map<String, LogReporter> reporters = new HashMap<>();

    private LogReporterFactory() {
    }

    public static synchronized LogReporter create(String logName, int maxCount, int maxSeconds) {
        LogReporter reporter = reporters.get(logName);
        if (reporter == null) {
            reporter = new LogReporter(logName, maxCount, maxSeconds);
            reporters.put(logName, reporter);
        }
        return reporter;
    }
}
