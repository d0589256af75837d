/*
 * Leak-analysis service that reports each leak twice. One report is a statistics event posted to
 * the main thread, and the other goes to CrashReport as a caught LeakException that carries the
 * stack trace passed in.
 */
package com.cyrotec.app.pd.service;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.leakcanary.DisplayLeakService;
import com.tencent.bugly.crashreport.CrashReport;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class LeakUploadService extends DisplayLeakService {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static class LeakException extends Exception {

        public LeakException() {
            super();
        }

        public LeakException(String message) {
            super(message);
        }

        public LeakException(String message, Throwable cause) {
            super(message, cause);
        }

        public LeakException(Throwable cause) {
            super(cause);
        }
    }

    public void reportLeak(String message, StackTraceElement[] stackTraceElements, String taskId) {
        if (PatchProxy.proxy(new Object[]{message, stackTraceElements, taskId}, this, changeQuickRedirect, false, 2314, new Class[]{String.class, StackTraceElement[].class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a stack trace nothing is reported, not even the statistics event.
        if (stackTraceElements == null) {
            return;
        }

        Throwable throwable = new LeakException(message);
        // An exception while posting is only logged, so the crash report below is still sent.
        try {
            BaseYMTApp.getInstance().getMainHandler().post(new LeakUploadService$1(this, message));

        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/pd/service/LeakUploadService");
            e.printStackTrace();
        }
        // Replaces the stack captured when the exception was created, so the report shows the
        // given frames instead of this method's frames.
        throwable.setStackTrace(stackTraceElements);
        CrashReport.postCatchedException(throwable);
    }
}
