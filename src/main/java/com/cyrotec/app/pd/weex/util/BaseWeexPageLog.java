/*
 * Builds a log entity filled with user, device, app and process fields for reporting Weex page
 * events, and holds string constants for log types and event codes. createLogEntity reads each
 * value from the app's providers. It passes each value to the entity along with a
 * LogNullEmptyStrategy constant and a fallback value.
 */
package com.cyrotec.app.pd.weex.util;

import android.os.Looper;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.log.ali.AliLogEntity;
import com.cyrotec.app.log.ali.AppInfo;
import com.cyrotec.app.log.ali.DeviceInfo;
import com.cyrotec.app.log.ali.LogLevel;
import com.cyrotec.app.log.ali.LogNullEmptyStrategy;
import com.cyrotec.app.log.ali.ProcessInfo;
import com.cyrotec.app.log.ali.UserInfo;
import com.cyrotec.app.util.AppActivityManager;

public class BaseWeexPageLog {

    public static final String LOG_TYPE_WEEX = "weex";

    public static final String LOG_TYPE_WEEX_LOG = "log_weex";

    public static final String WHITE_PAGE_LOG_TYPE = "weex_white_page";

    public static final String EXCEPTION_LOG_TYPE = "weex_exception";

    public static final String DEMOTION_LOG_TYPE = "weex_demotion";

    public static final String EVENT_CODE_PRIMARY = "6666";

    public static final String EVENT_CODE_SECONDARY = "6667";

    /**
     * isWeex picks the log type: true gives LOG_TYPE_WEEX, false gives LOG_TYPE_WEEX_LOG. Nothing
     * here catches, so any exception raised while reading or putting a value reaches the caller,
     * and no entity is returned.
     */
    public AliLogEntity createLogEntity(boolean isWeex, LogLevel logLevel) throws Exception {

        AliLogEntity aliLogEntity = new AliLogEntity(isWeex ? LOG_TYPE_WEEX : LOG_TYPE_WEEX_LOG, logLevel);
        // User fields use STRING_EMPTY_DEFAULT with fallbacks that differ in type: the number 0
        // for the user id, the string "0" for the customer id.
        aliLogEntity.putUserInfo(UserInfo.USERINFO_APP_UID, BaseYMTApp.getApp().getUserInfoProvider().getUserId(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, 0);
        aliLogEntity.putUserInfo(UserInfo.USERINFO_CUSTOMER_ID, BaseYMTApp.getApp().getUserInfoProvider().getCustomerId(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "0");

        // Device fields all use THROW_FIELD strategies with an empty-string fallback; the two
        // memory values use the number variant.
        aliLogEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_BRAND, android.os.Build.BRAND, LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, "");
        aliLogEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_DEVICE_NAME, BaseYMTApp.getApp().getDeviceInfoProvider().getModel(), LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, "");
        aliLogEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_OS_VERSION, BaseYMTApp.getApp().getDeviceInfoProvider().getOsVersion(), LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, "");
        aliLogEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_NET_TYPE, BaseYMTApp.getApp().getDeviceInfoProvider().getNetworkType(), LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, "");
        aliLogEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_ROM_VERSION, BaseYMTApp.getApp().getDeviceInfoProvider().getOsName(), LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, "");
        aliLogEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_ARMEABI, BaseYMTApp.getApp().getDeviceInfoProvider().getCpuAbi(), LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, "");
        aliLogEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_EXTERNAL_MEMORY, BaseYMTApp.getApp().getDeviceInfoProvider().getExternalMemory(), LogNullEmptyStrategy.NUMBER_NULL_THROW_FIELD, "");
        aliLogEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_INTERNAL_MEMORY, BaseYMTApp.getApp().getDeviceInfoProvider().getInternalMemory(), LogNullEmptyStrategy.NUMBER_NULL_THROW_FIELD, "");

        // Unlike the other groups, app id, version name and version code use THROW_LOG strategies
        // with a null fallback, while the channel uses THROW_FIELD.
        aliLogEntity.putAppInfo(AppInfo.APPINFO_APP_ID, BaseYMTApp.getApp().getConfigProvider().getAppId(), LogNullEmptyStrategy.NUMBER_NULL_THROW_LOG, null);
        aliLogEntity.putAppInfo(AppInfo.APPINFO_VERSION, BaseYMTApp.getApp().getAppInfoProvider().getVersionName(), LogNullEmptyStrategy.STRING_EMPTY_THROW_LOG, null);
        aliLogEntity.putAppInfo(AppInfo.APPINFO_FCODE, BaseYMTApp.getApp().getAppInfoProvider().getVersionCodeText(), LogNullEmptyStrategy.NUMBER_NULL_THROW_LOG, null);
        aliLogEntity.putAppInfo(AppInfo.APPINFO_CHANNEL, BaseYMTApp.getApp().getAppInfoProvider().getChannelId(), LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, "");

        aliLogEntity.putProcessInfo(ProcessInfo.PROCESSINFO_PROC, android.os.Process.myPid(), LogNullEmptyStrategy.NUMBER_NULL_THROW_FIELD, "");
        // The thread field falls back to -1 rather than the empty string used for the process id.
        aliLogEntity.putProcessInfo(ProcessInfo.PROCESSINFO_THREAD, android.os.Process.myTid(), LogNullEmptyStrategy.NUMBER_NULL_THROW_FIELD, -1);
        // Foreground is the negation of the activity manager's background flag.
        aliLogEntity.putProcessInfo(ProcessInfo.PROCESSINFO_IS_FOREGROUND, !AppActivityManager.getInstance().isAppInBackground(), LogNullEmptyStrategy.BOOLEAN_NULL_THROW_FIELD, false);
        // This compares the calling thread's Looper with the main Looper; a thread without a
        // Looper gets null from myLooper, so the result is false there.
        aliLogEntity.putProcessInfo(ProcessInfo.PROCESSINFO_IS_MAIN_THREAD, Looper.myLooper() == Looper.getMainLooper(), LogNullEmptyStrategy.BOOLEAN_NULL_THROW_FIELD, false);

        return aliLogEntity;
    }
}
