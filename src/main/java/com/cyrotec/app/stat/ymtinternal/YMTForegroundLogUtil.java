/*
 * Records app foreground enter and exit events as "foreground" log entries through a lazily
 * created singleton that owns one LogReporter. onEnter and onExit both call logEvent. logEvent
 * gathers app, user, device, location, event and detail fields from the BaseYMTApp providers into
 * a new AliLogEntity and hands it to the reporter. Any failure while building or reporting is
 * logged locally, then rethrown in debug mode or traced otherwise.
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
import com.cyrotec.app.log.ali.LocationInfo;
import com.cyrotec.app.log.ali.LogLevel;
import com.cyrotec.app.log.ali.LogNullEmptyStrategy;
import com.cyrotec.app.log.ali.UserInfo;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class YMTForegroundLogUtil {

    /**
     * Used as the reporter's name and as the name of every entity it sends.
     */
    public static final String FOREGROUND_LOG_NAME = "foreground";
    private static YMTForegroundLogUtil instance;
    /**
     * Static redirect read by every PatchProxy.proxy call in this class; each method passes its
     * own numeric id and parameter types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LogReporter logReporter;

    public static YMTForegroundLogUtil getInstance() {
        // When the proxy reports the call as supported, its result is returned and the lazy
        // creation below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12501, new Class[0], YMTForegroundLogUtil.class);
        if (result.isSupported) {
            return (YMTForegroundLogUtil) result.result;
        }
        // The outer check avoids taking the lock once the instance exists; the inner check under
        // the class lock stops two racing threads from each building a reporter.
        if (instance == null) {
            synchronized (YMTForegroundLogUtil.class) {
                if (instance == null) {
                    instance = new YMTForegroundLogUtil();
                }
            }
        }
        return instance;
    }

    private YMTForegroundLogUtil(){
        // The reporter is created once here and shared by every later event.
        logReporter = LogReporterFactory.create(FOREGROUND_LOG_NAME, 1, 0);
    }

    public void onEnter(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12502, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An enter event has no duration, so 0 is sent.
        logEvent("enter", 0L);
    }

    public void onExit(long duration){
        if (PatchProxy.proxy(new Object[]{new Long(duration)}, this, changeQuickRedirect, false, 12503, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The duration is passed through as given, with no range check.
        logEvent("exit", duration);
    }

    private void logEvent(String eventId, long duration){
        if (PatchProxy.proxy(new Object[]{eventId, new Long(duration)}, this, changeQuickRedirect, false, 12504, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A fresh entity per event keeps fields from one call out of the next.
        AliLogEntity aliLogEntity = new AliLogEntity(FOREGROUND_LOG_NAME, LogLevel.INFO);
        try {
            // Each put pairs a null/empty strategy with a default value; the THROW_LOG strategies
            // are given a null default, while the DEFAULT strategies supply the value to record.
            aliLogEntity.putAppInfo(AppInfo.APPINFO_APP_ID, BaseYMTApp.getInstance().getConfigProvider().getAppId(), LogNullEmptyStrategy.NUMBER_NULL_THROW_LOG, null);
            aliLogEntity.putAppInfo(AppInfo.APPINFO_CHANNEL, BaseYMTApp.getInstance().getAppInfoProvider().getChannelId(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
            aliLogEntity.putAppInfo(AppInfo.APPINFO_FCODE, BaseYMTApp.getInstance().getAppInfoProvider().getVersionCodeText(), LogNullEmptyStrategy.NUMBER_NULL_THROW_LOG, null);
            aliLogEntity.putAppInfo(AppInfo.APPINFO_VERSION, BaseYMTApp.getInstance().getAppInfoProvider().getVersionName(), LogNullEmptyStrategy.STRING_EMPTY_THROW_LOG, null);

            // An empty user id is recorded as "0"; the customer id uses the null strategy with the
            // same "0" default.
            aliLogEntity.putUserInfo(UserInfo.USERINFO_APP_UID, BaseYMTApp.getInstance().getUserInfoProvider().getUserId(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "0");
            aliLogEntity.putUserInfo(UserInfo.USERINFO_CUSTOMER_ID,BaseYMTApp.getInstance().getUserInfoProvider().getCustomerId(),LogNullEmptyStrategy.STRING_NULL_DEFAULT,"0");

            aliLogEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_BRAND, android.os.Build.BRAND, LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
            aliLogEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_DEVICE_NAME, BaseYMTApp.getInstance().getDeviceInfoProvider().getModel(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
            aliLogEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_NET_TYPE, BaseYMTApp.getInstance().getDeviceInfoProvider().getNetworkType(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
            aliLogEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_OS_VERSION, BaseYMTApp.getInstance().getDeviceInfoProvider().getOsVersion(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");

            // Missing latitude or longitude falls back to 0.
            aliLogEntity.putLocation(LocationInfo.LOCATION_LATITUDE,BaseYMTApp.getInstance().getUserInfoProvider().getLatitude(), LogNullEmptyStrategy.NUMBER_NULL_DEFAULT,0 );
            aliLogEntity.putLocation(LocationInfo.LOCATION_LONGITUDE,BaseYMTApp.getInstance().getUserInfoProvider().getLongitude(), LogNullEmptyStrategy.NUMBER_NULL_DEFAULT,0 );

            aliLogEntity.putEventInfo(EventInfo.EVENTINFO_EVENT_ID, eventId, LogNullEmptyStrategy.STRING_EMPTY_THROW_LOG, null);
            aliLogEntity.putEventInfo(EventInfo.EVENTINFO_DURATION, duration, LogNullEmptyStrategy.NUMBER_NULL_DEFAULT,0);
            // An empty start type from the process provider is recorded as "hot_start".
            aliLogEntity.putEventInfo(EventInfo.EVENTINFO_TYPE, BaseYMTApp.getInstance().getProcessInfoProvider().getStartType(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT,"hot_start");
            aliLogEntity.putEventInfo(EventInfo.EVENTINFO_SOURCE, BaseYMTApp.getInstance().getProcessInfoProvider().getSourceType(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT,"");

            aliLogEntity.putDetailInfo(DetailInfo.DETAILINFO_MSG, BaseYMTApp.getInstance().getProcessInfoProvider().getExtraInfo(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT,"");

            //加入之前先拼接好设备信息等
            logReporter.report(aliLogEntity);
        } catch (Exception e) {
            // Any exception from a provider, a put or the report lands here, and that event is not
            // reported.
            LocalLog.log(e, "com/ymt360/app/stat/ymtinternal/YMTForegroundLogUtil");
            // In debug mode the exception is rethrown wrapped so it stops the app during
            // development; otherwise only a trace is written, and "" + e.getMessage() turns a null
            // message into the text "null".
            if(BaseYMTApp.getInstance().isDebugMode()) {
                throw new RuntimeException(e);
            }else{
                Trace.error("YMTForegroundLogUtil error","" + e.getMessage(),"com/ymt360/app/stat/ymtinternal/YMTForegroundLogUtil");
            }
        }

    }

}
