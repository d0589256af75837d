/*
 * Reports page enter and exit events as INFO entities on the "page_event" log through one shared
 * LogReporter. onPageEnter and onPageExit both pass into reportPageEvent and differ only in the
 * event text and duration. reportPageEvent reads app, user, device and location values from
 * BaseYMTApp's providers and page values from the IYmtPage, then hands the entity to the reporter.
 * Exceptions during building or reporting are caught and logged locally, and are also traced when
 * the app is not in debug mode; nothing is rethrown. Each method first defers to PatchProxy when
 * it reports a supported replacement.
 */
package com.cyrotec.app.stat.ymtinternal;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.interfaces.IYmtPage;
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
import com.cyrotec.app.stat.pageevent.PageEventFragment;
import com.cyrotec.app.stat.utils.AilLogStagUtils;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * 页面日志上报工具类
 */
public class YMTPageLogUtil {
    /**
     * Name of this log stream, used to create the reporter and to name each entity.
     */
    public static final String logName = "page_event";
    /**
     * Created lazily by getInstance under a class lock.
     */
    private static YMTPageLogUtil instance;
    /**
     * Bound to logName once in the constructor and used for every page event.
     */
    private final LogReporter reporter;

    public static ChangeQuickRedirect changeQuickRedirect;

    private YMTPageLogUtil() {
        reporter = LogReporterFactory.create(logName, 10, 10);
    }

    /**
     * Double-checked creation: the inner null check keeps two threads that both passed the outer
     * check from creating two instances.
     */
    public static YMTPageLogUtil getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12513, new Class[0], YMTPageLogUtil.class);
        if (result.isSupported) {
            return (YMTPageLogUtil) result.result;
        }
        if (instance == null) {
            synchronized (YMTPageLogUtil.class) {
                if (instance == null) {
                    instance = new YMTPageLogUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Enter events always carry a duration of 0, and reportPageEvent also sets their cost to 0.
     */
    public void onPageEnter(IYmtPage page) {
        if (PatchProxy.proxy(new Object[]{page}, this, changeQuickRedirect, false, 12514, new Class[]{IYmtPage.class}, Void.TYPE).isSupported) {
            return;
        }
        reportPageEvent("enter", page, 0L);
    }

    /**
     * duration is reported as given, with no check on its sign or range.
     */
    public void onPageExit(IYmtPage page, long duration) {
        if (PatchProxy.proxy(new Object[]{page, new Long(duration)}, this, changeQuickRedirect, false, 12515, new Class[]{IYmtPage.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        reportPageEvent("exit", page, duration);
    }

    /**
     * Builds and reports one page entity. The event text decides the cost: "enter" gives 0, and
     * any other text gives page.getRenderTime(). A null page fails at its first method call and is
     * caught below, so nothing is reported.
     */
    private void reportPageEvent(String event, IYmtPage page, long duration) {
        if (PatchProxy.proxy(new Object[]{event, page, new Long(duration)}, this, changeQuickRedirect, false, 12516, new Class[]{String.class, IYmtPage.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The level is fixed at INFO for every page event rather than taken from the caller.
        AliLogEntity logEntity = new AliLogEntity(logName, LogLevel.INFO);
        try {
            logEntity.putAppInfo(AppInfo.APPINFO_APP_ID, BaseYMTApp.getApp().getConfigProvider().getAppId(),
                    LogNullEmptyStrategy.NUMBER_NULL_THROW_LOG, null);
            logEntity.putAppInfo(AppInfo.APPINFO_CHANNEL, BaseYMTApp.getApp().getAppInfoProvider().getChannelId(),
                    LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
            logEntity.putAppInfo(AppInfo.APPINFO_FCODE, BaseYMTApp.getApp().getAppInfoProvider().getVersionCodeText(),
                    LogNullEmptyStrategy.NUMBER_NULL_THROW_LOG, null);
            logEntity.putAppInfo(AppInfo.APPINFO_VERSION, BaseYMTApp.getApp().getAppInfoProvider().getVersionName(),
                    LogNullEmptyStrategy.STRING_EMPTY_THROW_LOG, null);

            //UserInfo
            logEntity.putUserInfo(UserInfo.USERINFO_APP_UID, BaseYMTApp.getApp().getUserInfoProvider().getUserId(),
                    LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "0");
            logEntity.putUserInfo(UserInfo.USERINFO_CUSTOMER_ID, BaseYMTApp.getApp().getUserInfoProvider().getCustomerId(),
                    LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "0");

            //deviceInfo
            logEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_BRAND, android.os.Build.BRAND,
                    LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
            logEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_DEVICE_NAME, BaseYMTApp.getApp().getDeviceInfoProvider().getModel(),
                    LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
            logEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_NET_TYPE, BaseYMTApp.getApp().getDeviceInfoProvider().getNetworkType(),
                    LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
            logEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_OS_VERSION, BaseYMTApp.getApp().getDeviceInfoProvider().getOsVersion(),
                    LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");

            //locationInfo
            logEntity.putLocation(LocationInfo.LOCATION_LATITUDE, BaseYMTApp.getApp().getUserInfoProvider().getLatitude(),
                    LogNullEmptyStrategy.NUMBER_NULL_DEFAULT, 0);
            logEntity.putLocation(LocationInfo.LOCATION_LONGITUDE, BaseYMTApp.getApp().getUserInfoProvider().getLongitude(),
                    LogNullEmptyStrategy.NUMBER_NULL_DEFAULT, 0);

            // Pages that are a PageEventFragment report getAllPageId; any other page reports
            // getPageId.
            logEntity.putPageInfo(PageInfo.PAGEINFO_PAGE_CODE,
                    (page instanceof PageEventFragment ? page.getAllPageId() : page.getPageId()),
                    LogNullEmptyStrategy.STRING_EMPTY_THROW_LOG, null);
            logEntity.putPageInfo(PageInfo.PAGEINFO_PAGE_NAME, page.getPageName(),
                    LogNullEmptyStrategy.STRING_EMPTY_THROW_LOG, null);
            logEntity.putPageInfo(PageInfo.PAGEINFO_PAGE_SUBTIME, page.getRefExt(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
            logEntity.putPageInfo(PageInfo.PAGEINFO_PAGE_TYPE, page.getPageType(), LogNullEmptyStrategy.STRING_EMPTY_THROW_LOG, null);
            logEntity.putPageInfo(PageInfo.PAGEINFO_WEEX_VERSION, page.getWeexVersion(), LogNullEmptyStrategy.NUMBER_NULL_DEFAULT, 0);
            // The previous page name is sent as the referer, with an empty string as its default.
            logEntity.putPageInfo(PageInfo.PAGEINFO_REFERER, page.getLastPageName(), LogNullEmptyStrategy.STRING_NULL_DEFAULT, "");

            logEntity.putEventInfo(EventInfo.EVENTINFO_EVENT_ID, event, LogNullEmptyStrategy.STRING_EMPTY_THROW_LOG, null);
            logEntity.putEventInfo(EventInfo.EVENTINFO_DURATION, duration, LogNullEmptyStrategy.NUMBER_NULL_DEFAULT, 0);
            // Example: an exit call with duration 3000 for a page whose getRenderTime returns 120
            // puts duration 3000 and cost 120, while an enter call puts duration 0 and cost 0
            // whatever the render time.
            logEntity.putEventInfo(EventInfo.EVENTINFO_COST, "enter".equals(event) ? 0L : page.getRenderTime(), LogNullEmptyStrategy.NUMBER_NULL_DEFAULT, 0);
            logEntity.putEventInfo(EventInfo.EVENTINFO_BUSINESS, page.getBusiness(), LogNullEmptyStrategy.STRING_EMPTY_THROW_LOG, null);
            logEntity.putEventInfo(EventInfo.EVENTINFO_ITEM1, page.getWeexRenderTime(), LogNullEmptyStrategy.NUMBER_NULL_DEFAULT, 0);
            // Adds further fields taken from the page; it runs after every other field is set and
            // before the report.
            AilLogStagUtils.addStagInfoFromPage(logEntity, page);
            //数据上报
            reporter.report(logEntity);
        } catch (Exception e) {
            // Every failure is written to LocalLog, and only outside debug mode is it also sent to
            // Trace; appending "" turns a null message into the text "null".
            LocalLog.log(e, "com/ymt360/app/stat/ymtinternal/YMTPageLogUtil");
            if (!(BaseYMTApp.getApp().isDebugMode())) {
                Trace.error("YMTPageLogUtil error", e.getMessage() + "", "com/ymt360/app/stat/ymtinternal/YMTPageLogUtil");
            }

        }
    }
}
