/*
 * Turns a JSON network-log string into an AliLogEntity and hands it to one LogReporter created for
 * the "log_net" log. reportNetLog gets a base entity from buildNetLogEntity, which wraps
 * buildCommonLogEntity and turns its null result into an exception. It then parses the JSON, adds
 * event fields, and picks further fields by the parsed status before reporting. Exceptions raised
 * while building, parsing or reporting are caught in reportNetLog and printed, so a failed entry
 * is simply not reported and the caller never sees the exception. Each method first asks
 * PatchProxy whether a replacement is supported and, if so, returns that result instead of running
 * its own body.
 */
package com.cyrotec.app.stat.ymtinternal;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.ymtinternal.entity.NetLogEntity;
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

/**
 * 网络日志上报工具类
 */
public class YMTNetLogUtil {
    /**
     * Lazily created shared instance; volatile so the double-checked lock in getInstance hands
     * other threads a fully constructed object.
     */
    private static volatile YMTNetLogUtil instance;
    /**
     * Name of the log stream, used both to create the reporter and as the name of every entity
     * built here.
     */
    private static final String logName = "log_net";
    /**
     * Created once in the constructor and shared by every call to reportNetLog.
     */
    private final LogReporter reporter;

    /**
     * Passed to every PatchProxy.proxy call in this class; the returned isSupported flag decides
     * whether a method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns the shared instance, creating it on first call; the second null check inside the
     * lock stops two threads that both saw null from each building one.
     */
    public static YMTNetLogUtil getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12507, new Class[0], YMTNetLogUtil.class);
        if (result.isSupported) {
            return (YMTNetLogUtil) result.result;
        }
        if (instance == null) {
            synchronized (YMTNetLogUtil.class) {
                if (instance == null) {
                    instance = new YMTNetLogUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Private so the only instance comes from getInstance; the reporter is bound to logName here
     * and never replaced.
     */
    private YMTNetLogUtil() {
        reporter = LogReporterFactory.create(logName, 20, 20);
    }

    /**
     * Builds an entity at the given level and fills it with user, device, app and location values
     * read from BaseYMTApp's providers, each paired with a null/empty strategy and a default
     * value.
     */
    private AliLogEntity buildCommonLogEntity(String logLevel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logLevel}, this, changeQuickRedirect, false, 12508, new Class[]{String.class}, AliLogEntity.class);
        if (result.isSupported) {
            return (AliLogEntity) result.result;
        }
        // LogLevel.valueOf needs the exact name of a constant and throws IllegalArgumentException
        // otherwise; this runs outside the try, so that exception reaches reportNetLog instead of
        // becoming a null return.
        AliLogEntity logEntity = new AliLogEntity(logName, LogLevel.valueOf(logLevel));
        // Any exception from a provider or a put call below is caught, printed and turned into a
        // null return, which buildNetLogEntity then rejects.
        try {
            //userInfo
            logEntity.putUserInfo(UserInfo.USERINFO_APP_UID, BaseYMTApp.getApp().getUserInfoProvider().getUserId(),
                    LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "0");
            // User and customer ids get "0" as their default, while network type and channel get
            // an empty string.
            logEntity.putUserInfo(UserInfo.USERINFO_CUSTOMER_ID, BaseYMTApp.getApp().getUserInfoProvider().getCustomerId(),
                    LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "0");

            //deviceInfo
            logEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_NET_TYPE, BaseYMTApp.getApp().getDeviceInfoProvider().getNetworkType(),
                    LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");

            //appInfo
            logEntity.putAppInfo(AppInfo.APPINFO_APP_ID, BaseYMTApp.getApp().getConfigProvider().getAppId(),
                    LogNullEmptyStrategy.NUMBER_NULL_THROW_LOG, null);
            // Version name uses a string strategy and version code and app id a number strategy,
            // each with a null default instead of a fallback value.
            logEntity.putAppInfo(AppInfo.APPINFO_VERSION, BaseYMTApp.getApp().getAppInfoProvider().getVersionName(),
                    LogNullEmptyStrategy.STRING_EMPTY_THROW_LOG, null);
            logEntity.putAppInfo(AppInfo.APPINFO_FCODE, BaseYMTApp.getApp().getAppInfoProvider().getVersionCodeText(),
                    LogNullEmptyStrategy.NUMBER_NULL_THROW_LOG, null);
            logEntity.putAppInfo(AppInfo.APPINFO_CHANNEL, BaseYMTApp.getApp().getAppInfoProvider().getChannelId(),
                    LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");

            //locationInfo
            logEntity.putLocation(LocationInfo.LOCATION_LATITUDE, BaseYMTApp.getApp().getUserInfoProvider().getLatitude(),
                    LogNullEmptyStrategy.NUMBER_NULL_DEFAULT, 0);
            // Latitude and longitude both default to 0; the entity is returned only after both are
            // set.
            logEntity.putLocation(LocationInfo.LOCATION_LONGITUDE, BaseYMTApp.getApp().getUserInfoProvider().getLongitude(),
                    LogNullEmptyStrategy.NUMBER_NULL_DEFAULT, 0);
            return logEntity;
        } catch (Exception e) {
            e.printStackTrace();
            // Null tells the caller the build failed; a partly filled entity is discarded rather
            // than returned.
            return null;
        }
    }

    /**
     * Wraps buildCommonLogEntity so a null result becomes an exception; its own body therefore
     * yields a non-null entity or throws.
     */
    private AliLogEntity buildNetLogEntity(String level) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{level}, this, changeQuickRedirect, false, 12509, new Class[]{String.class}, AliLogEntity.class);
        if (result.isSupported) {
            return (AliLogEntity) result.result;
        }
        AliLogEntity logEntity = buildCommonLogEntity(level);
        if (logEntity == null) {
            // The message is fixed text; the real cause was already printed inside
            // buildCommonLogEntity.
            throw new Exception("buildNetCommonAliLogEntity is not be null");
        }
        return logEntity;
    }

    /**
     * Reports one network log. level must name a LogLevel constant and log must be JSON that maps
     * onto NetLogEntity. A bad level, unparsable JSON, or a null parse result whose fields are
     * then read all end in an exception that is printed and swallowed.
     */
    public void reportNetLog(String level, String log) {
        if (PatchProxy.proxy(new Object[]{level, log}, this, changeQuickRedirect, false, 12510, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            AliLogEntity logEntity = buildNetLogEntity(level);
            Gson gson = new Gson();
            NetLogEntity netLogEntity = NBSGsonInstrumentation.fromJson(gson, log, NetLogEntity.class);
            // These three fields are set for every status, including values the switch does not
            // list; the event id is always the text of NET_EVENT_RESPONSE, "response".
            logEntity.putEventInfo(EventInfo.EVENTINFO_EVENT_ID, NetEvent.NET_EVENT_RESPONSE.getEvent(),
                    LogNullEmptyStrategy.STRING_NULL_DEFAULT, null);
            logEntity.putEventInfo(EventInfo.EVENTINFO_PATH, netLogEntity.path,
                    LogNullEmptyStrategy.STRING_NULL_DEFAULT, null);
            logEntity.putEventInfo(EventInfo.EVENTINFO_DOMAIN, netLogEntity.host,
                    LogNullEmptyStrategy.STRING_NULL_DEFAULT, null);
            // status decides how much detail is added: 2 and 5 add the most; 4 adds the same minus
            // the stack; 3 also leaves out the log id and error code; 1 adds only log id and
            // timestamp; any other value keeps just the three fields above. For example, status 3
            // yields event id, path, domain, URL, request and response bodies, message and
            // timestamp.
            switch (netLogEntity.status) {
                case 5:
                case 2: {
                    logEntity.putEventInfo(EventInfo.EVENTINFO_PATH, netLogEntity.path,
                            LogNullEmptyStrategy.STRING_NULL_DEFAULT, null);
                    logEntity.putEventInfo(EventInfo.EVENTINFO_LOGID, netLogEntity.logid,
                            LogNullEmptyStrategy.STRING_NULL_DEFAULT, null);
                    logEntity.putEventInfo(EventInfo.EVENTINFO_DOMAIN, netLogEntity.host,
                            LogNullEmptyStrategy.STRING_NULL_DEFAULT, null);

                    logEntity.putDetailInfo(DetailInfo.DETAILINFO_URL, netLogEntity.request_url,
                            LogNullEmptyStrategy.STRING_NULL_DEFAULT, null);
                    logEntity.putDetailInfo(DetailInfo.DETAILINFO_ERR_MSG, netLogEntity.message,
                            LogNullEmptyStrategy.STRING_NULL_DEFAULT, null);
                    logEntity.putDetailInfo(DetailInfo.DETAILINFO_REQUEST_BODY, netLogEntity.request_body,
                            LogNullEmptyStrategy.STRING_NULL_DEFAULT, null);
                    logEntity.putDetailInfo(DetailInfo.DETAILINFO_RESPONSE_BODY, netLogEntity.response_body,
                            LogNullEmptyStrategy.STRING_NULL_DEFAULT, null);
                    logEntity.putDetailInfo(DetailInfo.DETAILINFO_STACK, netLogEntity.stack,
                            LogNullEmptyStrategy.STRING_NULL_DEFAULT, null);

                    // Here the error code uses the number strategy with 0 as its default, while
                    // case 4 puts the same field with the string strategy and a null default.
                    logEntity.putEventInfo(EventInfo.EVENTINFO_ERR_CODE, netLogEntity.code,
                            LogNullEmptyStrategy.NUMBER_NULL_DEFAULT, 0);
                    logEntity.putEventInfo(EventInfo.EVENTINFO_LOGID, netLogEntity.logid,
                            LogNullEmptyStrategy.STRING_NULL_DEFAULT, null);
                    logEntity.putEventInfo(EventInfo.EVENTINFO_TS, netLogEntity.ts,
                            LogNullEmptyStrategy.STRING_NULL_DEFAULT, null);
                    break;
                }
                case 4: {
                    logEntity.putEventInfo(EventInfo.EVENTINFO_PATH, netLogEntity.path,
                            LogNullEmptyStrategy.STRING_NULL_DEFAULT, null);
                    logEntity.putEventInfo(EventInfo.EVENTINFO_DOMAIN, netLogEntity.host,
                            LogNullEmptyStrategy.STRING_NULL_DEFAULT, null);

                    logEntity.putDetailInfo(DetailInfo.DETAILINFO_URL, netLogEntity.request_url,
                            LogNullEmptyStrategy.STRING_NULL_DEFAULT, null);
                    logEntity.putEventInfo(EventInfo.EVENTINFO_LOGID, netLogEntity.logid,
                            LogNullEmptyStrategy.STRING_NULL_DEFAULT, null);
                    logEntity.putDetailInfo(DetailInfo.DETAILINFO_REQUEST_BODY, netLogEntity.request_body,
                            LogNullEmptyStrategy.STRING_NULL_DEFAULT, null);
                    logEntity.putDetailInfo(DetailInfo.DETAILINFO_RESPONSE_BODY, netLogEntity.response_body,
                            LogNullEmptyStrategy.STRING_NULL_DEFAULT, null);
                    logEntity.putDetailInfo(DetailInfo.DETAILINFO_ERR_MSG, netLogEntity.message,
                            LogNullEmptyStrategy.STRING_NULL_DEFAULT, null);

                    logEntity.putEventInfo(EventInfo.EVENTINFO_TS, netLogEntity.ts,
                            LogNullEmptyStrategy.STRING_NULL_DEFAULT, null);
                    logEntity.putEventInfo(EventInfo.EVENTINFO_ERR_CODE, netLogEntity.code,
                            LogNullEmptyStrategy.STRING_NULL_DEFAULT, null);
                    break;
                }
                case 3: {
                    logEntity.putEventInfo(EventInfo.EVENTINFO_PATH, netLogEntity.path,
                            LogNullEmptyStrategy.STRING_NULL_DEFAULT, null);
                    logEntity.putEventInfo(EventInfo.EVENTINFO_DOMAIN, netLogEntity.host,
                            LogNullEmptyStrategy.STRING_NULL_DEFAULT, null);

                    logEntity.putDetailInfo(DetailInfo.DETAILINFO_URL, netLogEntity.request_url,
                            LogNullEmptyStrategy.STRING_NULL_DEFAULT, null);
                    logEntity.putDetailInfo(DetailInfo.DETAILINFO_REQUEST_BODY, netLogEntity.request_body,
                            LogNullEmptyStrategy.STRING_NULL_DEFAULT, null);
                    logEntity.putDetailInfo(DetailInfo.DETAILINFO_RESPONSE_BODY, netLogEntity.response_body,
                            LogNullEmptyStrategy.STRING_NULL_DEFAULT, null);
                    logEntity.putDetailInfo(DetailInfo.DETAILINFO_ERR_MSG, netLogEntity.message,
                            LogNullEmptyStrategy.STRING_NULL_DEFAULT, null);
                    logEntity.putEventInfo(EventInfo.EVENTINFO_TS, netLogEntity.ts,
                            LogNullEmptyStrategy.STRING_NULL_DEFAULT, null);
                    break;
                }
                // Status 1 adds no detail fields, only event fields.
                case 1: {
                    logEntity.putEventInfo(EventInfo.EVENTINFO_PATH, netLogEntity.path,
                            LogNullEmptyStrategy.STRING_NULL_DEFAULT, null);
                    logEntity.putEventInfo(EventInfo.EVENTINFO_LOGID, netLogEntity.logid,
                            LogNullEmptyStrategy.STRING_NULL_DEFAULT, null);
                    logEntity.putEventInfo(EventInfo.EVENTINFO_DOMAIN, netLogEntity.host,
                            LogNullEmptyStrategy.STRING_NULL_DEFAULT, null);
                    logEntity.putEventInfo(EventInfo.EVENTINFO_TS, netLogEntity.ts,
                            LogNullEmptyStrategy.STRING_NULL_DEFAULT, null);
                    break;
                }

                // Unlisted statuses are still reported, carrying only event id, path and domain.
                default:
                    break;
            }
            // Reached only when every step above succeeded; an earlier exception skips the report
            // entirely.
            reporter.report(logEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps each constant to the text written as the event id; reportNetLog uses the response
     * constant.
     */
    public enum NetEvent {
        NET_EVENT_RESPONSE("response"),
        NET_EVENT_REQUEST("request");

        public static ChangeQuickRedirect changeQuickRedirect;

        private String event;

        NetEvent(String event) {
            this.event = event;
        }

        public String getEvent() {
            return event;
        }
    }
}
