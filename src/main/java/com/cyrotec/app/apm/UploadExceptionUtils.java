package com.cyrotec.app.apm;

import com.tencent.bugly.crashreport.CrashReport;
import com.cyrotec.app.log.codelog.CodeLog;

/**
 * Reports an exception the app caught: to the crash report as a caught exception and to the code
 * log.
 */
public class UploadExceptionUtils {
    private static final UploadExceptionUtils instance = new UploadExceptionUtils();

    public static UploadExceptionUtils getInstance() {
        return instance;
    }

    public void reportException(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        CodeLog.logException(throwable, "com/cyrotec/app/apm/UploadExceptionUtils");
        CrashReport.postCatchedException(throwable);
    }
}
