/*
 * Replaces, by writing a static field through reflection, the action RxJava uses when a subscriber
 * has no error callback, so those errors go to handleError. handleError walks the cause chain for
 * the first throwable whose stack mentions the app package, then treats API response failures and
 * other errors differently: response failures are only printed, while others are reported to
 * crash, trace and exception-upload services. In debug mode either kind is shown in a popup, and
 * dismissing the popup rethrows it wrapped in RxRuntimeException.
 */
package com.cyrotec.app.pd.preload.manager;

import android.os.SystemClock;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.bugly.crashreport.CrashReport;
import com.cyrotec.app.apm.UploadExceptionUtils;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.api.RxAPI;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.plugin.common.YmtPluginApp;
import com.cyrotec.app.plugin.common.view.CommonPopupView;
import com.cyrotec.app.util.ReflectUtil;

import rx.functions.Action1;
import rx.internal.util.InternalObservableUtils;

/**
 * 解析rx的异常
 */
public class RxExecptionParser {

    /**
     * Errors from subscriptions reaching the replaced field before this call still go to the
     * previous action.
     */
    public static void installErrorHandler() {
        ReflectUtil.writeStaticField(InternalObservableUtils.class,
                "ERROR_NOT_IMPLEMENTED",
                (Action1<Throwable>) RxExecptionParser::handleError);
    }

    private static void handleError(Throwable cause) {
        if (BaseYMTApp.getInstance().isDebugMode()) {
            cause.printStackTrace();
        }
        // currentThreadTimeMillis counts CPU time of this thread, not wall-clock time.
        long pre = SystemClock.currentThreadTimeMillis();
        Throwable throwable = RxExecptionParser.findYmtCause(cause);
        // Errors with no app frame anywhere in the chain are dropped silently.
        if (throwable == null) return;
        long use = SystemClock.currentThreadTimeMillis() - pre;
        // When the search took over 100 ms, the error is wrapped with the time appended; the
        // wrapper is no longer a response failure, so it takes the reporting branch below.
        if (use > 100) {
            throwable = new RxRuntimeException(throwable+" parser time: "+ use);
        }
        if (throwable instanceof RxAPI.YmtResponseFailException) {
            throwable.printStackTrace();
            if (BaseYMTApp.getInstance().isDebugMode() && throwable.getMessage() != null) {
                // Copied into an effectively final local so the posted lambda can capture it.
                Throwable realThrowable4Display = throwable;
                YmtPluginApp.getHanler().post(() -> showResponseFailPopup(realThrowable4Display));
            }
        } else {
            CrashReport.postCatchedException(throwable);
            Trace.info("rx_catched_exception", throwable.getMessage(), "com/ymt360/app/pd/preload/manager/RxExecptionParser");
            UploadExceptionUtils.getInstance().reportException(throwable);
            if (BaseYMTApp.getInstance().isDebugMode()) {
                throwable.printStackTrace();
                if (throwable.getMessage() != null) {
                    Throwable realThrowable4Display = throwable;
                    YmtPluginApp.getHanler().post(() -> showCatchedPopup(realThrowable4Display));
                }

                LogUtil.info("exec exception use time: " + (SystemClock.currentThreadTimeMillis() - pre));
            }
        }
    }

    private static void showResponseFailPopup(Throwable throwable) {
        CommonPopupView.Popup_1.show(BaseYMTApp.getInstance()
                .getCurrentActivity(), throwable.getMessage(), "知道了", v -> rethrowAfterResponsePopup(throwable, v));
    }

    /**
     * Throwing from the click handler raises the error only after the user dismisses the popup.
     */
    private static void rethrowAfterResponsePopup(Throwable throwable, View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        throw new RxRuntimeException(throwable);
    }

    private static void showCatchedPopup(Throwable throwable) {
        CommonPopupView.Popup_1.show(BaseYMTApp.getInstance()
                .getCurrentActivity(), throwable.getMessage(), "知道了", v -> rethrowAfterCatchPopup(throwable, v));
    }

    private static void rethrowAfterCatchPopup(Throwable throwable, View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        throw new RxRuntimeException(throwable);
    }

    /**
     * Checks each throwable in the chain, outermost first, and returns the first whose stack has a
     * class name containing com.cyrotec.app. Before returning, one that has a cause gets its cause
     * field set to itself, which makes getCause return null, so reports stop at that throwable.
     * Example: a wrapper without app frames around X with an app frame returns X; with no match
     * anywhere, null.
     */
    public static Throwable findYmtCause(Throwable throwable) {
        while (throwable != null) {
            StackTraceElement[] traceElements = throwable.getStackTrace();
            for (StackTraceElement traceElement : traceElements) {
                if (traceElement.getClassName().contains("com.cyrotec.app")) {
                    if (throwable.getCause() != null) {
                        ReflectUtil.writeField(throwable, "cause", throwable);
                    }
                    return throwable;
                }
            }
            throwable = throwable.getCause();
        }
        return null;
    }

    /**
     * Unchecked wrapper used both for slow-search reports and for rethrowing after a popup.
     */
    public static class RxRuntimeException extends RuntimeException {
        public RxRuntimeException() {
            super();
        }

        public RxRuntimeException(String message) {
            super(message);
        }

        public RxRuntimeException(Throwable cause) {
            super(cause);
        }
    }
}
