/*
 * Builds and reports one "event" log entity for each click through a lazily created singleton that
 * owns a single LogReporter. logClickEvent fills app, user, device and location fields from
 * BaseYMTApp's providers. If the current activity is a PageEventActivity, it adds page fields and
 * that page's stag via AilLogStagUtils; otherwise it writes blank or zero placeholders. It then
 * copies five recognised params keys, writes the event id last and hands the entity to the
 * reporter. Any exception is rethrown wrapped in debug mode; otherwise it is logged and traced,
 * and that click's log is dropped.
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
import com.cyrotec.app.log.ali.DeviceInfo;
import com.cyrotec.app.log.ali.EventInfo;
import com.cyrotec.app.log.ali.LocationInfo;
import com.cyrotec.app.log.ali.LogLevel;
import com.cyrotec.app.log.ali.LogNullEmptyStrategy;
import com.cyrotec.app.log.ali.PageInfo;
import com.cyrotec.app.log.ali.UserInfo;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.stat.pageevent.PageEventActivity;
import com.cyrotec.app.stat.utils.AilLogStagUtils;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.HashMap;

public class YMTClickEventLogUtil {
    /**
     * Serves both as the reporter's id and as the log id of every entity this class builds.
     */
    public static final String EVENT_ID = "event";
    /**
     * Created once in the private constructor and shared by every logClickEvent call made through
     * the singleton.
     */
    private final LogReporter reporter;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The constructor is private, so the only instance is the one getInstance creates.
     */
    private YMTClickEventLogUtil() {
        reporter = LogReporterFactory.create(EVENT_ID, 10, 10);
    }

    /**
     * Null until the first getInstance call, then fixed for the life of the process.
     */
    private static YMTClickEventLogUtil instance;

    // 单例
    public static YMTClickEventLogUtil getInstance() {
        // A patch may supply the instance itself, in which case the lazy creation below is
        // skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12497, new Class[0], YMTClickEventLogUtil.class);
        if (proxyResult.isSupported) {
            return (YMTClickEventLogUtil) proxyResult.result;
        }
        // The first check avoids taking the lock once the instance exists. The second check,
        // inside the lock, stops two threads that both saw null from creating two instances and
        // two reporters.
        if (instance == null) {
            synchronized (YMTClickEventLogUtil.class) {
                if (instance == null) {
                    instance = new YMTClickEventLogUtil();
                }
            }
        }
        return instance;
    }

    public void logClickEvent(String eventId, HashMap<String, String> params) {
        if (PatchProxy.proxy(new Object[]{eventId, params}, this, changeQuickRedirect, false, 12498, new Class[]{String.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            // A fresh entity is built for every call; the reporter is the only state shared
            // between calls.
            AliLogEntity mEntity = new AliLogEntity(EVENT_ID, LogLevel.INFO);

            // App id, version code and version name use THROW_LOG strategies with a null default,
            // while the channel falls back to "".
            mEntity.putAppInfo(AppInfo.APPINFO_APP_ID, BaseYMTApp.getInstance().getConfigProvider().getAppId(), LogNullEmptyStrategy.NUMBER_NULL_THROW_LOG, null);
            mEntity.putAppInfo(AppInfo.APPINFO_CHANNEL, BaseYMTApp.getInstance().getAppInfoProvider().getChannelId(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
            mEntity.putAppInfo(AppInfo.APPINFO_FCODE, BaseYMTApp.getInstance().getAppInfoProvider().getVersionCodeText(), LogNullEmptyStrategy.NUMBER_NULL_THROW_LOG, null);
            mEntity.putAppInfo(AppInfo.APPINFO_VERSION, BaseYMTApp.getInstance().getAppInfoProvider().getVersionName(), LogNullEmptyStrategy.STRING_EMPTY_THROW_LOG, null);

            // Both user fields default to "0", but the user id uses an EMPTY strategy and the
            // customer id a NULL one.
            mEntity.putUserInfo(UserInfo.USERINFO_APP_UID, BaseYMTApp.getInstance().getUserInfoProvider().getUserId(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "0");
            mEntity.putUserInfo(UserInfo.USERINFO_CUSTOMER_ID, BaseYMTApp.getInstance().getUserInfoProvider().getCustomerId(), LogNullEmptyStrategy.STRING_NULL_DEFAULT, "0");

            mEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_BRAND, android.os.Build.BRAND, LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
            mEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_DEVICE_NAME, BaseYMTApp.getInstance().getDeviceInfoProvider().getModel(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
            mEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_NET_TYPE, BaseYMTApp.getInstance().getDeviceInfoProvider().getNetworkType(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
            mEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_OS_VERSION, BaseYMTApp.getInstance().getDeviceInfoProvider().getOsVersion(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");

            mEntity.putLocation(LocationInfo.LOCATION_LATITUDE, BaseYMTApp.getInstance().getUserInfoProvider().getLatitude(), LogNullEmptyStrategy.NUMBER_NULL_DEFAULT, 0);
            mEntity.putLocation(LocationInfo.LOCATION_LONGITUDE, BaseYMTApp.getInstance().getUserInfoProvider().getLongitude(), LogNullEmptyStrategy.NUMBER_NULL_DEFAULT, 0);

            // Anything other than a PageEventActivity, including no current activity, takes the
            // placeholder branch.
            if (BaseYMTApp.getInstance().getCurrentActivity() != null && BaseYMTApp.getInstance().getCurrentActivity() instanceof PageEventActivity) {
                PageEventActivity pageActivity = (PageEventActivity) BaseYMTApp.getInstance().getCurrentActivity();

                mEntity.putPageInfo(PageInfo.PAGEINFO_PAGE_CODE, pageActivity.getAllPageId(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
                mEntity.putPageInfo(PageInfo.PAGEINFO_PAGE_NAME, pageActivity.getAllPageName(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
                // PAGE_SUBTIME is filled from getAllRefExt, as written.
                mEntity.putPageInfo(PageInfo.PAGEINFO_PAGE_SUBTIME, pageActivity.getAllRefExt(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
                mEntity.putPageInfo(PageInfo.PAGEINFO_REFERER, pageActivity.getLastPageName(), LogNullEmptyStrategy.STRING_NULL_DEFAULT, "");

                // Writes only the stag keys present in the page's JSON. A page with an empty stag
                // therefore gets no stag fields, while the else branch writes all seven.
                AilLogStagUtils.addStagInfoFromActivity(mEntity, pageActivity);
            } else {
                mEntity.putPageInfo(PageInfo.PAGEINFO_PAGE_CODE, "", LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
                mEntity.putPageInfo(PageInfo.PAGEINFO_PAGE_NAME, "", LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
                mEntity.putPageInfo(PageInfo.PAGEINFO_PAGE_SUBTIME, "", LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
                mEntity.putPageInfo(PageInfo.PAGEINFO_REFERER, "", LogNullEmptyStrategy.STRING_NULL_DEFAULT, "");

                // Non-page screens get every stag field, as "" or 0, matching the default-based
                // strategies the Activity variant uses.
                mEntity.putEventInfo(EventInfo.STAG_ST_CHANNEL, "", LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
                mEntity.putEventInfo(EventInfo.STAG_ST_CHANNEL_L2, "", LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
                mEntity.putEventInfo(EventInfo.STAG_ST_CHANNEL_L3, "", LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
                mEntity.putEventInfo(EventInfo.STAG_ST_TYPE, "", LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
                mEntity.putEventInfo(EventInfo.STAG_ST_ID, 0, LogNullEmptyStrategy.NUMBER_NULL_DEFAULT, 0);
                mEntity.putEventInfo(EventInfo.STAG_ST_POS, 0, LogNullEmptyStrategy.NUMBER_NULL_DEFAULT, 0);
                mEntity.putEventInfo(EventInfo.STAG_ST_RELATED_ID, 0, LogNullEmptyStrategy.NUMBER_NULL_DEFAULT, 0);
            }

            // A null or empty params map skips this block. Only the five cases below are copied,
            // so {"source":"home","foo":"x"} records only source.
            if (params != null && params.size() > 0) {
                for (String key : params.keySet()) {
                    switch (key) {

                        case "source":
                            // Each param uses STRING_EMPTY_THROW_FIELD with a "" default.
                            mEntity.putEventInfo(EventInfo.EVENTINFO_SOURCE, params.get(key), LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, "");
                            break;

                        case "function":
                            mEntity.putEventInfo(EventInfo.EVENTINFO_FUNCTION, params.get(key), LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, "");
                            break;

                        case "select":
                            mEntity.putEventInfo(EventInfo.EVENTINFO_SELECT, params.get(key), LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, "");
                            break;

                        case "position":
                            mEntity.putEventInfo(EventInfo.EVENTINFO_POSITION, params.get(key), LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, "");
                            break;

                        case "related_id":
                            mEntity.putEventInfo(EventInfo.EVENTINFO_RELATED_ID, params.get(key), LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, "");

                            break;

                    }
                }


            }
            // Written with STRING_EMPTY_THROW_LOG and no default. The report on the next line only
            // runs if every put before it returned normally.
            mEntity.putEventInfo(EventInfo.EVENTINFO_EVENT_ID, eventId, LogNullEmptyStrategy.STRING_EMPTY_THROW_LOG, null);
            reporter.report(mEntity);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/stat/ymtinternal/YMTClickEventLogUtil");
            // In debug mode the wrapped exception propagates to the caller, so broken logging
            // shows up at once. In release the message is traced, and a null message becomes
            // "null" through the string concatenation.
            if (BaseYMTApp.getInstance().isDebugMode()) {
                throw new RuntimeException(e);
            }
            Trace.error("YMTClickEventLogUtil error", "" + e.getMessage(), "com/ymt360/app/stat/ymtinternal/YMTClickEventLogUtil");
        }
    }
}
