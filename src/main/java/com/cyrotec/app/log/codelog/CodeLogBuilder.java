/*
 * Assembles one AliLogEntity of the code log type and passes it to the shared CodeLogManager. The
 * constructor fills in user, device, app and process fields, the setters add event and detail
 * fields, and submit or submitFrom hands the entity over. Every setter returns this, so calls can
 * be chained. Most field writes route failures to handleError, which throws in debug mode and only
 * traces otherwise. A failing field therefore stops a debug build, while a release build goes on
 * and submits the remaining fields. Setters must run before submit, because submit passes the same
 * entity object that the setters write into.
 */
package com.cyrotec.app.log.codelog;

import android.os.Looper;

import com.google.gson.JsonElement;
import com.cyrotec.app.application.BaseYMTApp;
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
import com.cyrotec.app.log.util.AliLogUtil;
import com.cyrotec.app.util.AppActivityManager;

public class CodeLogBuilder {
    /**
     * The single record this builder fills. Every setter writes into it, and submit passes this
     * exact object to the reporter.
     */
    AliLogEntity logEntity;

    /**
     * Base info is collected during construction, so every record carries device, app and process
     * context before any setter runs.
     */
    public CodeLogBuilder(LogLevel level) {
        logEntity = new AliLogEntity(CodeLogManager.LOG_TYPE, level);
        collectBaseInfo();
    }

    /**
     * All puts share one try block. If one of them throws, every field after it is skipped, and
     * handleError decides whether the failure propagates.
     */
    public CodeLogBuilder collectBaseInfo() {
        try {
            // Each put passes a null/empty strategy and a fallback value. The user id falls back
            // to the number 0, while the customer id falls back to the string "0".
            logEntity.putUserInfo(UserInfo.USERINFO_APP_UID, BaseYMTApp.getInstance().getUserInfoProvider().getUserId(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, 0);
            logEntity.putUserInfo(UserInfo.USERINFO_CUSTOMER_ID, BaseYMTApp.getInstance().getUserInfoProvider().getCustomerId(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "0");
            logEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_BRAND, android.os.Build.BRAND, LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, "");
            logEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_DEVICE_NAME, BaseYMTApp.getInstance().getDeviceInfoProvider().getModel(), LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, "");
            logEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_OS_VERSION, BaseYMTApp.getInstance().getDeviceInfoProvider().getOsVersion(), LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, "");
            logEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_NET_TYPE, BaseYMTApp.getInstance().getDeviceInfoProvider().getNetworkType(), LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, "");
            logEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_ROM_VERSION, BaseYMTApp.getInstance().getDeviceInfoProvider().getOsName(), LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, "");
            logEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_ARMEABI, BaseYMTApp.getInstance().getDeviceInfoProvider().getCpuAbi(), LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, "");
            logEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_EXTERNAL_MEMORY, BaseYMTApp.getInstance().getDeviceInfoProvider().getExternalMemory(), LogNullEmptyStrategy.NUMBER_NULL_THROW_FIELD, "");
            logEntity.putDeviceInfo(DeviceInfo.DEVICEINFO_INTERNAL_MEMORY, BaseYMTApp.getInstance().getDeviceInfoProvider().getInternalMemory(), LogNullEmptyStrategy.NUMBER_NULL_THROW_FIELD, "");
            logEntity.putAppInfo(AppInfo.APPINFO_APP_ID, BaseYMTApp.getInstance().getConfigProvider().getAppId(), LogNullEmptyStrategy.NUMBER_NULL_THROW_LOG, null);
            logEntity.putAppInfo(AppInfo.APPINFO_VERSION, BaseYMTApp.getInstance().getAppInfoProvider().getVersionName(), LogNullEmptyStrategy.STRING_EMPTY_THROW_LOG, null);
            logEntity.putAppInfo(AppInfo.APPINFO_FCODE, BaseYMTApp.getInstance().getAppInfoProvider().getVersionCodeText(), LogNullEmptyStrategy.NUMBER_NULL_THROW_LOG, null);
            logEntity.putAppInfo(AppInfo.APPINFO_CHANNEL, BaseYMTApp.getInstance().getAppInfoProvider().getChannelId(), LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, "");
            // Process and thread ids are read on the calling thread, so the record reflects the
            // thread that built it.
            logEntity.putProcessInfo(ProcessInfo.PROCESSINFO_PROC, android.os.Process.myPid(), LogNullEmptyStrategy.NUMBER_NULL_THROW_FIELD, "");
            logEntity.putProcessInfo(ProcessInfo.PROCESSINFO_THREAD, android.os.Process.myTid(), LogNullEmptyStrategy.NUMBER_NULL_THROW_FIELD, -1);
            // Foreground is stored as the negation of the activity manager's background flag.
            logEntity.putProcessInfo(ProcessInfo.PROCESSINFO_IS_FOREGROUND, !AppActivityManager.getInstance().isAppInBackground(), LogNullEmptyStrategy.BOOLEAN_NULL_THROW_FIELD, false);
            // True only when the builder is constructed on the main looper's thread.
            logEntity.putProcessInfo(ProcessInfo.PROCESSINFO_IS_MAIN_THREAD, Looper.myLooper() == Looper.getMainLooper(), LogNullEmptyStrategy.BOOLEAN_NULL_THROW_FIELD, false);
        } catch (Exception e) {
            handleError(e);
        }
        return this;
    }

    public CodeLogBuilder setEventId(String eventId) {
        try {
            // The event id uses STRING_EMPTY_THROW_LOG, while the other event fields set here use
            // STRING_EMPTY_THROW_FIELD.
            logEntity.putEventInfo(EventInfo.EVENTINFO_EVENT_ID, eventId, LogNullEmptyStrategy.STRING_EMPTY_THROW_LOG, null);
        } catch (Exception e) {
            handleError(e);
        }
        return this;
    }

    public CodeLogBuilder setMessage(String message) {
        try {
            // Message and stack go into the detail section, not the event section used by the
            // other string setters.
            logEntity.putDetailInfo(DetailInfo.DETAILINFO_MSG, message, LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, null);
        } catch (Exception e) {
            handleError(e);
        }
        return this;
    }

    public CodeLogBuilder setStack(String stack) {
        try {
            logEntity.putDetailInfo(DetailInfo.DETAILINFO_STACK, stack, LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, null);
        } catch (Exception e) {
            handleError(e);
        }
        return this;
    }

    public CodeLogBuilder setErrCode(String errCode) {
        try {
            logEntity.putEventInfo(EventInfo.EVENTINFO_ERR_CODE, errCode, LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, null);
        } catch (Exception e) {
            handleError(e);
        }
        return this;
    }

    public CodeLogBuilder setService(String service) {
        try {
            logEntity.putEventInfo(EventInfo.EVENTINFO_SERVICE, service, LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, null);
        } catch (Exception e) {
            handleError(e);
        }
        return this;
    }

    public CodeLogBuilder setSource(String source) {
        try {
            logEntity.putEventInfo(EventInfo.EVENTINFO_SOURCE, source, LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, null);
        } catch (Exception e) {
            handleError(e);
        }
        return this;
    }

    public CodeLogBuilder setPath(String path) {
        try {
            logEntity.putEventInfo(EventInfo.EVENTINFO_PATH, path, LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, null);
        } catch (Exception e) {
            handleError(e);
        }
        return this;
    }

    public CodeLogBuilder setType(String type) {
        try {
            logEntity.putEventInfo(EventInfo.EVENTINFO_TYPE, type, LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, null);
        } catch (Exception e) {
            handleError(e);
        }
        return this;
    }

    public CodeLogBuilder setBrief(String brief) {
        try {
            logEntity.putEventInfo(EventInfo.EVENTINFO_BRIEF, brief, LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, null);
        } catch (Exception e) {
            handleError(e);
        }
        return this;
    }

    public CodeLogBuilder setOwner(String owner) {
        try {
            logEntity.putEventInfo(EventInfo.EVENTINFO_OWNER, owner, LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, null);
        } catch (Exception e) {
            handleError(e);
        }
        return this;
    }

    public CodeLogBuilder setPayload(JsonElement payload) {
        // Unlike the other setters, this write is not wrapped, so any exception from putPayload
        // reaches the caller in every build mode.
        logEntity.putPayload(payload);
        return this;
    }

    /**
     * 上传日志
     */
    public void submit() {
        // Reports without writing an owner; submitFrom is the variant that sets one.
        CodeLogManager.getInstance().report(logEntity);
    }

    /**
     * 上传日志
     */
    public void submitFrom(String from) {
        // The owner is derived from from through AliLogUtil.formatOwner and written just before
        // the entity is reported. A failure here goes through handleError, so in release builds
        // the report is still sent.
        setOwner(AliLogUtil.formatOwner(from));
        CodeLogManager.getInstance().report(logEntity);
    }

    /**
     * In debug mode the exception is wrapped and rethrown, which aborts the builder call chain.
     * Otherwise the failure is traced and the builder keeps going.
     */
    private void handleError(Exception e) {
        if (BaseYMTApp.getInstance().isDebugMode()) {
            throw new RuntimeException(e);
        } else {
            // Concatenating with an empty string turns a null message into the text "null" rather
            // than passing null on.
            Trace.error("CodeLogBuilder error", "" + e.getMessage(),"com/ymt360/app/log/codelog/CodeLogBuilder");
        }
    }
}
