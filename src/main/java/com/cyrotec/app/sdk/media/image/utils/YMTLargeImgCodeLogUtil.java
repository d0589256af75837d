/*
 * Reports large-image warning events through a log reporter bound to the action name
 * large_img_warn. Callers get the lazily created singleton and pass a LargeImgConfigEntity to
 * trackImgSizeCodeLog. That method starts from getBaseEvent's common user, device, app and process
 * fields, adds page and event fields from the entity, and hands the result to the reporter. Each
 * public method is first offered to the Robust patch proxy.
 */
package com.cyrotec.app.sdk.media.image.utils;

import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.log.LogReporter;
import com.cyrotec.app.log.LogReporterFactory;
import com.cyrotec.app.log.ali.AliLogEntity;
import com.cyrotec.app.log.ali.AppInfo;
import com.cyrotec.app.log.ali.DeviceInfo;
import com.cyrotec.app.log.ali.EventInfo;
import com.cyrotec.app.log.ali.LogLevel;
import com.cyrotec.app.log.ali.LogNullEmptyStrategy;
import com.cyrotec.app.log.ali.PageInfo;
import com.cyrotec.app.log.ali.ProcessInfo;
import com.cyrotec.app.log.ali.UserInfo;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.sdk.media.image.entity.LargeImgConfigEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.AppActivityManager;

/**
 * 大图的code异常日志
 */
public class YMTLargeImgCodeLogUtil {
    // Robust hot-patch redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    //日志埋点
    private static YMTLargeImgCodeLogUtil instance;
    /**
     * The same action name both creates the reporter and labels each AliLogEntity in getBaseEvent,
     * so events and reporter stay matched.
     */
    private static String LOG_ACTION = "large_img_warn";//大图异常code日志
    private final LogReporter logReporter;

    /**
     * Lazy singleton: the null check is repeated inside the class lock so two threads racing past
     * the first check create only one instance.
     */
    public static YMTLargeImgCodeLogUtil getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11099, new Class[0],
                YMTLargeImgCodeLogUtil.class);
        if (result.isSupported) {
            return (YMTLargeImgCodeLogUtil) result.result;
        }
        if (instance == null) {
            synchronized (YMTLargeImgCodeLogUtil.class) {
                if (instance == null) {
                    instance = new YMTLargeImgCodeLogUtil();
                }
            }
        }
        return instance;
    }

    private YMTLargeImgCodeLogUtil() {
        // The reporter is built in the private constructor, so every event logged through the
        // singleton goes to this one reporter.
        this.logReporter = LogReporterFactory.create(LOG_ACTION, 10, 10);
    }

    /**
     * 大图code异常的日志
     */
    public void trackImgSizeCodeLog(LargeImgConfigEntity largeImgConfigEntity) {
        // Instance methods pass this to the proxy with false as the static flag, unlike the static
        // getInstance.
        if (PatchProxy.proxy(new Object[]{largeImgConfigEntity}, this, changeQuickRedirect, false, 11100,
                new Class[]{LargeImgConfigEntity.class}, void.class).isSupported) {
            return;
        }
        // A null entity reports nothing and returns silently.
        if (largeImgConfigEntity == null) return;
        try {
            // Base fields come first; the entity's page and event fields are then added with
            // STRING_EMPTY_DEFAULT and a null fallback, which AliLogEntity applies.
            AliLogEntity aliLogEntity = getBaseEvent(LogLevel.WARN);
            //pageinfo
            aliLogEntity.putPageInfo(PageInfo.PAGEINFO_PAGE_NAME, largeImgConfigEntity.pageName, LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, null);
            aliLogEntity.putPageInfo(PageInfo.PAGEINFO_WEEX_VERSION, largeImgConfigEntity.weexVersion, LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, null);
            //event
            aliLogEntity.putEventInfo(EventInfo.EVENTINFO_BUSINESS, largeImgConfigEntity.business, LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, null);
            aliLogEntity.putEventInfo(EventInfo.EVENTINFO_PATH, largeImgConfigEntity.path, LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, null);
            // Keys do not all mirror the entity's field names: size is stored under
            // EVENTINFO_TOTAL.
            aliLogEntity.putEventInfo(EventInfo.EVENTINFO_TOTAL, largeImgConfigEntity.size, LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, null);
            aliLogEntity.putEventInfo(EventInfo.EVENTINFO_BRIEF, largeImgConfigEntity.brief, LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, null);
            aliLogEntity.putEventInfo(EventInfo.EVENTINFO_TYPE, largeImgConfigEntity.type, LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, null);
            aliLogEntity.putEventInfo(EventInfo.EVENTINFO_ITEM1, largeImgConfigEntity.item1, LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, null);
            aliLogEntity.putEventInfo(EventInfo.EVENTINFO_ITEM2, largeImgConfigEntity.item2, LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, null);
            aliLogEntity.putEventInfo(EventInfo.EVENTINFO_ITEM3, largeImgConfigEntity.item3, LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, null);
            aliLogEntity.putEventInfo(EventInfo.EVENTINFO_ITEM4, largeImgConfigEntity.item4, LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, null);
            // The report is sent only if every put above succeeded; any exception skips it and
            // goes to the catch.
            logReporter.report(aliLogEntity);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/sdk/media/image/utils/YMTLargeImgCodeLogUtil");
            // In debug mode the failure is wrapped in a RuntimeException and rethrown to the
            // caller; otherwise it is recorded with Trace.error and the call returns normally.
            if (BaseYMTApp.getInstance().isDebugMode()) {
                throw new RuntimeException(e);
            } else {
                // A null exception message appears as the text null, because it is concatenated
                // into a string.
                Trace.error("YMTLargeImgCodeLogUtil error", "" + e.getMessage(),
                        "com/ymt360/app/sdk/media/image/utils/YMTLargeImgCodeLogUtil");
            }
        }
    }

    /**
     * Builds a new entity at the given level with the fields common to every event. It declares
     * Exception, which trackImgSizeCodeLog catches. Each put passes a null/empty strategy plus a
     * fallback value that AliLogEntity applies.
     */
    public AliLogEntity getBaseEvent(LogLevel logLevel) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logLevel}, this, changeQuickRedirect, false, 11101,
                new Class[]{LogLevel.class}, AliLogEntity.class);
        if (result.isSupported) {
            return (AliLogEntity) result.result;
        }
        AliLogEntity aliLogEntity = new AliLogEntity(LOG_ACTION, logLevel);
        // User id takes the numeric fallback 0, while customer id takes the string "0".
        aliLogEntity.putUserInfo(UserInfo.USERINFO_APP_UID, BaseYMTApp.getInstance().getUserInfoProvider().getUserId(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, 0);
        aliLogEntity.putUserInfo(UserInfo.USERINFO_CUSTOMER_ID, BaseYMTApp.getInstance().getUserInfoProvider().getCustomerId(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "0");

        aliLogEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_BRAND, android.os.Build.BRAND, LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, "");
        aliLogEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_DEVICE_NAME, BaseYMTApp.getInstance().getDeviceInfoProvider().getModel(), LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, "");
        aliLogEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_OS_VERSION, BaseYMTApp.getInstance().getDeviceInfoProvider().getOsVersion(), LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, "");
        aliLogEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_NET_TYPE, BaseYMTApp.getInstance().getDeviceInfoProvider().getNetworkType(), LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, "");
        aliLogEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_ROM_VERSION, BaseYMTApp.getInstance().getDeviceInfoProvider().getOsName(), LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, "");
        aliLogEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_ARMEABI, BaseYMTApp.getInstance().getDeviceInfoProvider().getCpuAbi(), LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, "");

        aliLogEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_EXTERNAL_MEMORY, BaseYMTApp.getInstance().getDeviceInfoProvider().getExternalMemory(), LogNullEmptyStrategy.NUMBER_NULL_THROW_FIELD, "");
        aliLogEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_INTERNAL_MEMORY, BaseYMTApp.getInstance().getDeviceInfoProvider().getInternalMemory(), LogNullEmptyStrategy.NUMBER_NULL_THROW_FIELD, "");

        // App id, version name and version code use THROW_LOG strategies, while the other app,
        // device and process fields use THROW_FIELD strategies.
        aliLogEntity.putAppInfo(AppInfo.APPINFO_APP_ID, BaseYMTApp.getInstance().getConfigProvider().getAppId(), LogNullEmptyStrategy.NUMBER_NULL_THROW_LOG, null);
        aliLogEntity.putAppInfo(AppInfo.APPINFO_VERSION, BaseYMTApp.getInstance().getAppInfoProvider().getVersionName(), LogNullEmptyStrategy.STRING_EMPTY_THROW_LOG, null);
        aliLogEntity.putAppInfo(AppInfo.APPINFO_FCODE, BaseYMTApp.getInstance().getAppInfoProvider().getVersionCodeText(), LogNullEmptyStrategy.NUMBER_NULL_THROW_LOG, null);
        aliLogEntity.putAppInfo(AppInfo.APPINFO_CHANNEL, BaseYMTApp.getInstance().getAppInfoProvider().getChannelId(), LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, "");

        // Process and thread ids come from android.os.Process at call time, so they describe the
        // calling process and thread.
        aliLogEntity.putProcessInfo(ProcessInfo.PROCESSINFO_PROC, android.os.Process.myPid(), LogNullEmptyStrategy.NUMBER_NULL_THROW_FIELD, "");
        aliLogEntity.putProcessInfo(ProcessInfo.PROCESSINFO_THREAD, android.os.Process.myTid(), LogNullEmptyStrategy.NUMBER_NULL_THROW_FIELD, -1);
        // Foreground is the negation of isAppInBackground.
        aliLogEntity.putProcessInfo(ProcessInfo.PROCESSINFO_IS_FOREGROUND, !AppActivityManager.getInstance().isAppInBackground(), LogNullEmptyStrategy.BOOLEAN_NULL_THROW_FIELD, false);
        // The main-thread test compares loopers; on a thread without a Looper, myLooper returns
        // null, which yields false.
        aliLogEntity.putProcessInfo(ProcessInfo.PROCESSINFO_IS_MAIN_THREAD, Looper.myLooper() == Looper.getMainLooper(), LogNullEmptyStrategy.BOOLEAN_NULL_THROW_FIELD, false);

        return aliLogEntity;
    }
}
