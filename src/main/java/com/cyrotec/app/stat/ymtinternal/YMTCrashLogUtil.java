/*
 * Builds and reports one "log_crash" entity for each call through a lazily created singleton that
 * owns a single LogReporter. logCrash records app, user and device fields from BaseYMTApp's
 * providers, plus process fields: foreground state, pid and tid. It adds the caller's event id,
 * type and brief as event info and the stack as detail info. Errors while filling or reporting the
 * entity are rethrown wrapped in debug mode; otherwise they are logged and traced, and the crash
 * entry is dropped.
 */
package com.cyrotec.app.stat.ymtinternal;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.log.LogReporter;
import com.cyrotec.app.log.LogReporterFactory;
import com.cyrotec.app.log.ali.AliLogEntity;
import com.cyrotec.app.log.ali.AppInfo;
import com.cyrotec.app.log.ali.DetailInfo;
import com.cyrotec.app.log.ali.DeviceInfo;
import com.cyrotec.app.log.ali.EventInfo;
import com.cyrotec.app.log.ali.LogLevel;
import com.cyrotec.app.log.ali.LogNullEmptyStrategy;
import com.cyrotec.app.log.ali.ProcessInfo;
import com.cyrotec.app.log.ali.UserInfo;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.AppActivityManager;

public class YMTCrashLogUtil {
    /**
     * Used both as the reporter's id and as the log id of each crash entity.
     */
    public static final String CRASH_LOG_ID = "log_crash";
    private final LogReporter reporter;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The constructor is private, so the single instance comes only from getInstance.
     */
    private YMTCrashLogUtil() {
        reporter = LogReporterFactory.create(CRASH_LOG_ID, 10, 10);
    }

    /**
     * Null until the first getInstance call.
     */
    private static YMTCrashLogUtil instance;

    // 单例
    public static YMTCrashLogUtil getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12499, new Class[0], YMTCrashLogUtil.class);
        if (proxyResult.isSupported) {
            return (YMTCrashLogUtil) proxyResult.result;
        }
        // Double-checked so that concurrent first calls still create exactly one instance and one
        // reporter.
        if (instance == null) {
            synchronized (YMTCrashLogUtil.class) {
                if (instance == null) {
                    instance = new YMTCrashLogUtil();
                }
            }
        }
        return instance;
    }

    public void logCrash(String eventId, String type, String brief, String stack) {
        if (PatchProxy.proxy(new Object[]{eventId, type, brief, stack}, this, changeQuickRedirect, false, 12500, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Created outside the try, so a failure in the entity constructor reaches the caller
        // instead of the catch below.
        AliLogEntity mEntity = new AliLogEntity(CRASH_LOG_ID, LogLevel.INFO);
        try {
            mEntity.putAppInfo(AppInfo.APPINFO_APP_ID, BaseYMTApp.getInstance().getConfigProvider().getAppId(), LogNullEmptyStrategy.NUMBER_NULL_THROW_LOG, null);
            mEntity.putAppInfo(AppInfo.APPINFO_FCODE, BaseYMTApp.getInstance().getAppInfoProvider().getVersionCodeText(), LogNullEmptyStrategy.NUMBER_NULL_THROW_LOG, null);
            mEntity.putAppInfo(AppInfo.APPINFO_VERSION, BaseYMTApp.getInstance().getAppInfoProvider().getVersionName(), LogNullEmptyStrategy.STRING_EMPTY_THROW_LOG, null);

            // Unlike the click logger, the user id uses STRING_EMPTY_THROW_LOG with no default,
            // and the customer id defaults to "" rather than "0".
            mEntity.putUserInfo(UserInfo.USERINFO_APP_UID, BaseYMTApp.getInstance().getUserInfoProvider().getUserId(), LogNullEmptyStrategy.STRING_EMPTY_THROW_LOG, null);
            mEntity.putUserInfo(UserInfo.USERINFO_CUSTOMER_ID, BaseYMTApp.getInstance().getUserInfoProvider().getCustomerId(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");

            mEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_BRAND, android.os.Build.BRAND, LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
            mEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_DEVICE_NAME, BaseYMTApp.getInstance().getDeviceInfoProvider().getModel(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
            mEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_NET_TYPE, BaseYMTApp.getInstance().getDeviceInfoProvider().getNetworkType(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
            mEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_OS_VERSION, BaseYMTApp.getInstance().getDeviceInfoProvider().getOsVersion(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");

            // Foreground is the negation of isAppInBackground. The pid and tid are read at call
            // time, so they describe the thread calling logCrash, with -1 passed as the default.
            mEntity.putProcessInfo(ProcessInfo.PROCESSINFO_IS_FOREGROUND, !AppActivityManager.getInstance().isAppInBackground(), LogNullEmptyStrategy.BOOLEAN_NULL_DEFAULT, false);
            mEntity.putProcessInfo(ProcessInfo.PROCESSINFO_PROC, android.os.Process.myPid(), LogNullEmptyStrategy.NUMBER_NULL_DEFAULT, -1);
            mEntity.putProcessInfo(ProcessInfo.PROCESSINFO_THREAD, android.os.Process.myTid(), LogNullEmptyStrategy.NUMBER_NULL_DEFAULT, -1);

            // Event id and type are passed with THROW_LOG strategies and brief with a THROW_FIELD
            // one, each with a "" default.
            mEntity.putEventInfo(EventInfo.EVENTINFO_EVENT_ID, eventId, LogNullEmptyStrategy.BOOLEAN_NULL_THROW_LOG, "");
            mEntity.putEventInfo(EventInfo.EVENTINFO_TYPE, type, LogNullEmptyStrategy.BOOLEAN_NULL_THROW_LOG, "");
            mEntity.putEventInfo(EventInfo.EVENTINFO_BRIEF, brief, LogNullEmptyStrategy.BOOLEAN_NULL_THROW_FIELD, "");

            // The stack goes into detail info, separate from the event fields.
            mEntity.putDetailInfo(DetailInfo.DETAILINFO_STACK, stack, LogNullEmptyStrategy.BOOLEAN_NULL_THROW_FIELD, "");
            reporter.report(mEntity);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/stat/ymtinternal/YMTCrashLogUtil");
            // Rethrows only in debug builds; in release the failure ends up in LocalLog and Trace.
            if (BaseYMTApp.getInstance().isDebugMode()) {
                throw new RuntimeException(e);
            }
            Trace.error("YMTStatLogUtil error", "" + e.getMessage(), "com/ymt360/app/stat/ymtinternal/YMTCrashLogUtil");
        }
    }
}
