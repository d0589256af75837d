package com.cyrotec.app.log;

import com.cyrotec.app.log.codelog.CodeLogManager;
import com.cyrotec.app.log.codelog.Log;

/**
 * Starts the code log: its reporter is made once here, before the first entry comes.
 */
public class YmtLoggerManager {
    private YmtLoggerManager() {
    }

    public static void init() {
        CodeLogManager.getInstance();
        Log.infoTagged("logger", "code log ready", "com/cyrotec/app/log/YmtLoggerManager");
    }
}
