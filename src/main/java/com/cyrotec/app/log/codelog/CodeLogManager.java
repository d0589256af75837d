/*
 * A process-wide singleton that owns one LogReporter for the code log type and forwards each built
 * entity to it.
 */
package com.cyrotec.app.log.codelog;

import com.cyrotec.app.log.LogReporter;
import com.cyrotec.app.log.LogReporterFactory;
import com.cyrotec.app.log.ali.AliLogEntity;

public class CodeLogManager {
    public static final String LOG_TYPE = "log_code";
    private final LogReporter reporter;
    /**
     * Being volatile, together with the double check in getInstance, makes other threads see a
     * fully constructed instance.
     */
    private volatile static CodeLogManager instance = null;

    public static CodeLogManager getInstance() {
        // The lock is taken only while the instance is still null. The second check stops two
        // racing threads from each creating a reporter.
        if (instance == null) {
            synchronized (CodeLogManager.class) {
                if (instance == null) {
                    instance = new CodeLogManager();
                }
            }
        }
        return instance;
    }

    private CodeLogManager() {
        // The reporter is created once, with the log type and two numeric settings that are
        // interpreted by LogReporterFactory.
        reporter = LogReporterFactory.create(LOG_TYPE, 10, 10);
    }

    public void report(AliLogEntity logEntity) {
        this.reporter.report(logEntity);
    }
}
