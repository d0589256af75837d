/*
 * Reports video playback events (first frame, next frame, error, play time, lag) to a log reporter
 * through one lazily created instance. Each public method asks buildLogEntity for an entity filled
 * with shared app, user, device, location, page and carrier fields. It then adds an event id, one
 * measured value and the video URL, and passes the entity to the reporter. Failures are logged and
 * rethrown as RuntimeException in debug mode, and traced otherwise. The carrier label comes from
 * the SIM checks and operator mapping at the end.
 */
package com.cyrotec.app.stat;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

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
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.lang.reflect.Method;

public class VideoLogUtil {
    /**
     * Created on first use through double-checked locking in getInstance, and never replaced
     * afterwards.
     */
    private static VideoLogUtil instance;

    public static final String videoEventKey = "video_event";

    public static final String videoFirstFramesKey = "video_first_frames";

    public static final String videoErrorKey = "video_error";

    public static final String videoPlayInfoKey = "video_play_info";

    public static final String videoLagKey = "video_lag";

    private final LogReporter reporter;

    public static VideoLogUtil getInstance() {
        if (instance == null) {
            synchronized (VideoLogUtil.class) {
                if (instance == null) {
                    instance = new VideoLogUtil();
                }
            }
        }
        return instance;
    }

    private VideoLogUtil() {
        // Every event goes through this one reporter, built under the video_event key.
        this.reporter = LogReporterFactory.create(videoEventKey, 10, 10);
    }

    /**
     * The value is stored under ITEM1 of the video_first_frames event.
     */
    public void addFirstFrame (long millisecond, String videoUrl) {
        Log.d("video_log", "add_1st_frame_duration == " + millisecond);
        AliLogEntity logEntity = buildLogEntity();
        try {
            // The event id has no fallback value, unlike the URL, which defaults to an empty
            // string.
            logEntity.putEventInfo(EventInfo.EVENTINFO_EVENT_ID, videoFirstFramesKey, LogNullEmptyStrategy.STRING_EMPTY_THROW_LOG, null);
            logEntity.putEventInfo(EventInfo.EVENTINFO_ITEM1, millisecond, LogNullEmptyStrategy.NUMBER_NULL_DEFAULT, 0);
            logEntity.putEventInfo(EventInfo.EVENTINFO_PATH, videoUrl, LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
            this.reporter.report(logEntity);
        }catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/stat/VideoLogUtil");
            if (BaseYMTApp.getInstance().isDebugMode()) {
                throw new RuntimeException(e);
            } else {
                Trace.error("YMTPageLogUtil error", e.getMessage() + "", "com/ymt360/app/stat/VideoLogUtil");
            }
        }
    }

    /**
     * Shares the video_first_frames event id with addFirstFrame; only the ITEM2 slot tells the two
     * apart.
     */
    public void addNextFrame (long millisecond, String videoUrl) {
        Log.d("video_log", "add_next_frame_duration == " + millisecond);
        AliLogEntity logEntity = buildLogEntity();
        try {
            logEntity.putEventInfo(EventInfo.EVENTINFO_EVENT_ID, videoFirstFramesKey, LogNullEmptyStrategy.STRING_EMPTY_THROW_LOG, null);
            logEntity.putEventInfo(EventInfo.EVENTINFO_ITEM2, millisecond, LogNullEmptyStrategy.NUMBER_NULL_DEFAULT, 0);
            logEntity.putEventInfo(EventInfo.EVENTINFO_PATH, videoUrl, LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
            this.reporter.report(logEntity);
        }catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/stat/VideoLogUtil");
            if (BaseYMTApp.getInstance().isDebugMode()) {
                throw new RuntimeException(e);
            } else {
                Trace.error("YMTPageLogUtil error", e.getMessage() + "", "com/ymt360/app/stat/VideoLogUtil");
            }
        }
    }

    /**
     * Reports the error code as a string, defaulting to an empty string, under the video_error
     * event.
     */
    public void addVideoError (String errorCode, String videoUrl) {
        Log.d("video_log", "add_video_error_event == " + errorCode);
        AliLogEntity logEntity = buildLogEntity();
        try {
            logEntity.putEventInfo(EventInfo.EVENTINFO_EVENT_ID, videoErrorKey, LogNullEmptyStrategy.STRING_EMPTY_THROW_LOG, null);
            logEntity.putEventInfo(EventInfo.EVENTINFO_ERR_CODE, errorCode, LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
            logEntity.putEventInfo(EventInfo.EVENTINFO_PATH, videoUrl, LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
            this.reporter.report(logEntity);
        }catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/stat/VideoLogUtil");
            if (BaseYMTApp.getInstance().isDebugMode()) {
                throw new RuntimeException(e);
            } else {
                Trace.error("YMTPageLogUtil error", e.getMessage() + "", "com/ymt360/app/stat/VideoLogUtil");
            }
        }
    }

    /**
     * Total play time goes in the TOTAL slot of the video_play_info event.
     */
    public void addVideoPlayInfo (long totalPlayTime, String videoUrl) {
        Log.d("video_log", "add_video_play_info == " + totalPlayTime);
        AliLogEntity logEntity = buildLogEntity();
        try {
            logEntity.putEventInfo(EventInfo.EVENTINFO_EVENT_ID, videoPlayInfoKey, LogNullEmptyStrategy.STRING_EMPTY_THROW_LOG, null);
            logEntity.putEventInfo(EventInfo.EVENTINFO_TOTAL, totalPlayTime, LogNullEmptyStrategy.NUMBER_NULL_DEFAULT, 0);
            logEntity.putEventInfo(EventInfo.EVENTINFO_PATH, videoUrl, LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
            this.reporter.report(logEntity);
        }catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/stat/VideoLogUtil");
            if (BaseYMTApp.getInstance().isDebugMode()) {
                throw new RuntimeException(e);
            } else {
                Trace.error("YMTPageLogUtil error", e.getMessage() + "", "com/ymt360/app/stat/VideoLogUtil");
            }
        }
    }

    /**
     * The lag value goes in the COST slot of the video_lag event.
     */
    public void addVideoLag (long dropFrameCostTime, String videoUrl) {
        Log.d("video_log", "add_fps_drop_num == " + dropFrameCostTime);
        AliLogEntity logEntity = buildLogEntity();
        try {
            logEntity.putEventInfo(EventInfo.EVENTINFO_EVENT_ID, videoLagKey, LogNullEmptyStrategy.STRING_EMPTY_THROW_LOG, null);
            logEntity.putEventInfo(EventInfo.EVENTINFO_COST, dropFrameCostTime, LogNullEmptyStrategy.NUMBER_NULL_DEFAULT, 0);
            logEntity.putEventInfo(EventInfo.EVENTINFO_PATH, videoUrl, LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
            this.reporter.report(logEntity);
        }catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/stat/VideoLogUtil");
            if (BaseYMTApp.getInstance().isDebugMode()) {
                throw new RuntimeException(e);
            } else {
                Trace.error("YMTPageLogUtil error", e.getMessage() + "", "com/ymt360/app/stat/VideoLogUtil");
            }
        }
    }

    /**
     * Builds the shared part of every video event. If a provider call throws outside debug mode,
     * the entity is still returned with the fields set before the failure.
     */
    private AliLogEntity buildLogEntity() {
        AliLogEntity logEntity = new AliLogEntity(videoEventKey, LogLevel.INFO);
        try {
            // 增加应用级别信息
            logEntity.putAppInfo(AppInfo.APPINFO_APP_ID, BaseYMTApp.getInstance().getConfigProvider().getAppId(), LogNullEmptyStrategy.NUMBER_NULL_THROW_LOG, null);
            // Channel defaults to an empty string, while app id, version code and version name
            // have no default.
            logEntity.putAppInfo(AppInfo.APPINFO_CHANNEL, BaseYMTApp.getInstance().getAppInfoProvider().getChannelId(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
            logEntity.putAppInfo(AppInfo.APPINFO_FCODE, BaseYMTApp.getInstance().getAppInfoProvider().getVersionCodeText(), LogNullEmptyStrategy.NUMBER_NULL_THROW_LOG, null);
            logEntity.putAppInfo(AppInfo.APPINFO_VERSION, BaseYMTApp.getInstance().getAppInfoProvider().getVersionName(), LogNullEmptyStrategy.STRING_EMPTY_THROW_LOG, null);

            // 增加用户级别信息
            logEntity.putUserInfo(UserInfo.USERINFO_APP_UID, BaseYMTApp.getInstance().getUserInfoProvider().getUserId(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "0");
            // A missing user or customer id is recorded as "0" rather than empty.
            logEntity.putUserInfo(UserInfo.USERINFO_CUSTOMER_ID, BaseYMTApp.getInstance().getUserInfoProvider().getCustomerId(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "0");

            // 增加设备级别信息
            logEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_BRAND, android.os.Build.BRAND, LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
            logEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_DEVICE_NAME, BaseYMTApp.getInstance().getDeviceInfoProvider().getModel(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
            logEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_NET_TYPE, BaseYMTApp.getInstance().getDeviceInfoProvider().getNetworkType(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
            logEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_OS_VERSION, BaseYMTApp.getInstance().getDeviceInfoProvider().getOsVersion(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");

            // 增加地理位置信息
            logEntity.putLocation(LocationInfo.LOCATION_LATITUDE, BaseYMTApp.getInstance().getUserInfoProvider().getLatitude(), LogNullEmptyStrategy.NUMBER_NULL_DEFAULT, 0);
            // Latitude and longitude default to 0 when absent.
            logEntity.putLocation(LocationInfo.LOCATION_LONGITUDE, BaseYMTApp.getInstance().getUserInfoProvider().getLongitude(), LogNullEmptyStrategy.NUMBER_NULL_DEFAULT, 0);

            // 增加页面信息
            if (BaseYMTApp.getInstance().getCurrentActivity() instanceof PageEventActivity) {
                // Page code, name and referer type are added only when the current activity is a
                // PageEventActivity; for other screens the page fields stay unset.
                PageEventActivity activity = (PageEventActivity) BaseYMTApp.getInstance().getCurrentActivity();
                logEntity.putPageInfo(PageInfo.PAGEINFO_PAGE_CODE, activity.getPageId(), LogNullEmptyStrategy.STRING_EMPTY_THROW_LOG, null);
                logEntity.putPageInfo(PageInfo.PAGEINFO_PAGE_NAME, activity.getPageName(), LogNullEmptyStrategy.STRING_EMPTY_THROW_LOG, null);
                logEntity.putPageInfo(PageInfo.PAGEINFO_REFERER_TYPE, "page", LogNullEmptyStrategy.STRING_EMPTY_THROW_LOG, null);
            }

            // 增加事件级别信息
            logEntity.putEventInfo(EventInfo.EVENTINFO_BUSINESS, getSimOperatorName(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
            // The business field holds the carrier label from getSimOperatorName, which may also
            // be a no-SIM or data-off message.
            logEntity.putEventInfo(EventInfo.EVENTINFO_SOURCE, BaseYMTApp.getInstance().getUserInfoProvider().getChannel(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
            logEntity.putEventInfo(EventInfo.EVENTINFO_POSITION, BaseYMTApp.getInstance().getUserInfoProvider().getGimSource(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");

        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/stat/VideoLogUtil");
            if (BaseYMTApp.getInstance().isDebugMode()) {
                throw new RuntimeException(e);
            } else {
                Trace.error("YMTPageLogUtil error", e.getMessage() + "", "com/ymt360/app/stat/VideoLogUtil");
            }
        }
        return logEntity;
    }

    //获取网络运营商
    private String getNetworkOperatorName(){
        // Same no-SIM check as getSimOperatorName, but it maps the network operator instead of the
        // SIM operator and does not check mobile data.
        if (!hasSimCard()) {
            return "无sim卡";
        }
        TelephonyManager telephonyManager = (TelephonyManager) BaseYMTApp.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);

        return mapOperatorName(telephonyManager.getNetworkOperator());
    }

    //获取设备拨号运营商
    private String getSimOperatorName() {

        // Checks run in order: no SIM, then mobile data off, then the operator code is mapped.
        // Each earlier check returns its own fixed label.
        if (!hasSimCard()) {
            Log.d("video_log", "获取设备拨号运营商: 无sim卡");
            return "无sim卡";
        }

        if (!isMobileDataEnabled(BaseYMTApp.getAppContext())) {
            Log.d("video_log", "获取设备拨号运营商: 蜂窝数据未打开");
            return "蜂窝数据未打开";
        }

        TelephonyManager telephonyManager = (TelephonyManager) BaseYMTApp.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        String simOperator = telephonyManager.getSimOperator();
        return mapOperatorName(simOperator);

    }

    /**
     * Maps the operator code strings listed here to three named labels. Any other value, including
     * null, gets the fallback label.
     */
    private String mapOperatorName(String operatorNumberName) {
        if ("46001".equals(operatorNumberName) || "46006".equals(operatorNumberName) || "46009".equals(operatorNumberName)) {
            //中国联通
            Log.d("video_log", "获取设备拨号运营商: 中国联通");
            return "中国联通";
        } else if ("46000".equals(operatorNumberName) || "46002".equals(operatorNumberName) || "46004".equals(operatorNumberName)
                || "46007".equals(operatorNumberName)) {
            //中国移动
            Log.d("video_log", "获取设备拨号运营商: 中国移动");
            return "中国移动";
        } else if ("46003".equals(operatorNumberName) || "46005".equals(operatorNumberName) || "46011".equals(operatorNumberName)) {
            //中国电信
            Log.d("video_log", "获取设备拨号运营商: 中国电信");
            return "中国电信";
        } else {
            Log.d("video_log", "获取设备拨号运营商: 其它运营商");
            return "其它运营商";
        }
    }

    /**
     * Reads the getMobileDataEnabled method of ConnectivityManager by reflection. Any failure,
     * including a missing method, returns false, which then shows up as the data-off label.
     */
    private boolean isMobileDataEnabled(Context publicContext) {
        try {
            Method getMobileDataEnabledMethod = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            getMobileDataEnabledMethod.setAccessible(true);
            Object invokeResult = getMobileDataEnabledMethod.invoke((ConnectivityManager) publicContext.getSystemService
                    (Context.CONNECTIVITY_SERVICE));
            return (boolean) invokeResult;
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/stat/VideoLogUtil");
            Log.d("isMobileDataEnabled", "Check mobile data encountered exception");
            return false;
        }
    }

    /**
     * Treats an empty or null SIM operator string as having no SIM card.
     */
    private boolean hasSimCard() {
        TelephonyManager telephonyManager = ((TelephonyManager) BaseYMTApp.getAppContext().getSystemService(Context.TELEPHONY_SERVICE));

        if (TextUtils.isEmpty(telephonyManager.getSimOperator())) {
            return false;
        }
        return true;
    }

}
