/*
 * Builds Weex page error and performance log entries and sends them through one lazily created
 * shared instance. Each report method starts with a PatchProxy call that can take over the whole
 * body. Otherwise it fills an AliLogEntity from createLogEntity with page info (name, version) and
 * event info, then hands it to the per-instance logReporter on the "log_weex" channel. A failure
 * while building or sending is logged locally and then rethrown only in debug mode. In release it
 * is only traced, so the caller does not see it.
 */
package com.cyrotec.app.pd.weex.util;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.log.LogReporter;
import com.cyrotec.app.log.LogReporterFactory;
import com.cyrotec.app.log.ali.AliLogEntity;
import com.cyrotec.app.log.ali.EventInfo;
import com.cyrotec.app.log.ali.LogLevel;
import com.cyrotec.app.log.ali.LogNullEmptyStrategy;
import com.cyrotec.app.log.ali.PageInfo;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.plugin.common.entity.WeexConfigEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class YMTWeexPageCodeLogUtil extends BaseWeexPageLog {
    /**
     * Passed to every PatchProxy.proxy call in this class along with a distinct number per method;
     * when that call reports isSupported, its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static YMTWeexPageCodeLogUtil instance;

    /**
     * Created once per instance; because the constructor is private and getInstance hands out a
     * single instance, all three report methods share this reporter.
     */
    private final LogReporter logReporter = LogReporterFactory.create(
            "log_weex",
            10,
            10);

    /**
     * Double-checked lazy creation: the first null check avoids taking the class lock once the
     * instance exists, and the second check inside the lock stops two threads that both saw null
     * from each building one.
     */
    public static YMTWeexPageCodeLogUtil getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4094, new Class[0], YMTWeexPageCodeLogUtil.class);
        if (result.isSupported) {
            return (YMTWeexPageCodeLogUtil) result.result;
        }
        if (instance == null) {
            synchronized (YMTWeexPageCodeLogUtil.class) {
                if (instance == null) {
                    instance = new YMTWeexPageCodeLogUtil();
                }
            }
        }
        return instance;
    }

    private YMTWeexPageCodeLogUtil() {
    }

    /**
     * Sends an ERROR entry with the fixed error code "6666" and event id "weex_exception". brief
     * is the only field given "" instead of null as the last argument, and weexVersion is stored
     * as page info alongside the page name.
     */
    public void reportException(String pageName, long weexVersion, String business, String brief) {
        if (PatchProxy.proxy(new Object[]{pageName, new Long(weexVersion), business, brief}, this, changeQuickRedirect, false, 4095, new Class[]{String.class, Long.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            AliLogEntity entity = createLogEntity(false, LogLevel.ERROR);
            entity.putPageInfo(PageInfo.PAGEINFO_PAGE_NAME, pageName, LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, null);
            entity.putPageInfo(PageInfo.PAGEINFO_WEEX_VERSION, weexVersion, LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, null);
            entity.putEventInfo(EventInfo.EVENTINFO_BUSINESS, business, LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, null);
            entity.putEventInfo(EventInfo.EVENTINFO_ERR_CODE, "6666", LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, null);
            entity.putEventInfo(EventInfo.EVENTINFO_EVENT_ID, "weex_exception", LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, null);
            entity.putEventInfo(EventInfo.EVENTINFO_BRIEF, brief, LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
            logReporter.report(entity);
        } catch (Exception e) {
            // Any exception from building or reporting stays here: it is logged locally, rethrown
            // as a RuntimeException in debug mode so it surfaces during development, and otherwise
            // traced with e.getMessage() + "", which turns a null message into the text "null".
            LocalLog.log(e, "com/ymt360/app/pd/weex/util/YMTWeexPageCodeLogUtil");
            if (BaseYMTApp.getInstance().isDebugMode()) {
                throw new RuntimeException(e);
            } else {
                Trace.info("YMTPageLogUtil error", e.getMessage() + "", "com/ymt360/app/pd/weex/util/YMTWeexPageCodeLogUtil");
            }
        }
    }

    /**
     * Sends an INFO entry whose name, version and business come from configEntity. The timings
     * fill event fields: for example, preload=120, prepare=45, startup=300 gives cost 120, item1
     * 45, item2 300.
     */
    public void reportPerformance(WeexConfigEntity configEntity, long preload, long prepare, long startup, Object message) {
        if (PatchProxy.proxy(new Object[]{configEntity, new Long(preload), new Long(prepare), new Long(startup), message}, this, changeQuickRedirect, false, 4096, new Class[]{WeexConfigEntity.class, Long.TYPE, Long.TYPE, Long.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Drops the report when preload or prepare is 0 or there is no config; startup is not
        // checked, so a 0 startup is still sent.
        if (preload == 0
                || prepare == 0
                || configEntity == null) {
            return;
        }
        try {
            AliLogEntity entity = createLogEntity(false, LogLevel.INFO);
            entity.putPageInfo(PageInfo.PAGEINFO_PAGE_NAME, configEntity.name, LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, null);
            entity.putPageInfo(PageInfo.PAGEINFO_WEEX_VERSION, configEntity.ver, LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, null);
            entity.putEventInfo(EventInfo.EVENTINFO_BUSINESS, configEntity.business, LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, null);
            entity.putEventInfo(EventInfo.EVENTINFO_COST, preload, LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, 0);
            entity.putEventInfo(EventInfo.EVENTINFO_ITEM1, prepare, LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
            entity.putEventInfo(EventInfo.EVENTINFO_ITEM2, startup, LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
            // message is serialized with Gson through the NBSGsonInstrumentation wrapper and
            // stored as one JSON string under the key "defalut", so the payload holds a string
            // property, not nested JSON.
            JsonObject jsonObject = new JsonObject();
            Gson gson = new Gson();
            jsonObject.addProperty("defalut", NBSGsonInstrumentation.toJson(gson, message));
            entity.putPayload(jsonObject);

            logReporter.report(entity);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/pd/weex/util/YMTWeexPageCodeLogUtil");
            if (BaseYMTApp.getInstance().isDebugMode()) {
                throw new RuntimeException(e);
            } else {
                Trace.info("YMTPageLogUtil error", e.getMessage() + "", "com/ymt360/app/pd/weex/util/YMTWeexPageCodeLogUtil");
            }
        }
    }

    /**
     * Same shape as reportException but with error code "6667", event id "weex_demotion" and no
     * brief field; ver is an int here rather than a long.
     */
    public void reportDemotion(String name, int ver, String business) {
        if (PatchProxy.proxy(new Object[]{name, new Integer(ver), business}, this, changeQuickRedirect, false, 4097, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            AliLogEntity entity = createLogEntity(false, LogLevel.ERROR);
            entity.putPageInfo(PageInfo.PAGEINFO_PAGE_NAME, name, LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, null);
            entity.putPageInfo(PageInfo.PAGEINFO_WEEX_VERSION, ver, LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, null);
            entity.putEventInfo(EventInfo.EVENTINFO_BUSINESS, business, LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, null);
            entity.putEventInfo(EventInfo.EVENTINFO_ERR_CODE, "6667", LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, null);
            entity.putEventInfo(EventInfo.EVENTINFO_EVENT_ID, "weex_demotion", LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, null);
            logReporter.report(entity);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/pd/weex/util/YMTWeexPageCodeLogUtil");
            if (BaseYMTApp.getInstance().isDebugMode()) {
                throw new RuntimeException(e);
            } else {
                Trace.info("YMTPageLogUtil error", e.getMessage() + "", "com/ymt360/app/pd/weex/util/YMTWeexPageCodeLogUtil");
            }
        }
    }

}
