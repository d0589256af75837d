/*
 * Reports Weex white-page and runtime-exception events as ERROR entries on the "weex" channel
 * through one lazily created shared instance. Both report methods begin with a PatchProxy call
 * that can take over the body. Both then build an entity with createLogEntity(true, ...) and fill
 * page and event fields from the WeexConfigEntity. A failure is logged locally, rethrown in debug
 * mode and only traced in release. The white-page report is dropped without a config, while the
 * exception report falls back to the current page name.
 */
package com.cyrotec.app.pd.weex.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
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
import com.cyrotec.app.stat.ymtinternal.YMTPageLogUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class YMTWeexPageLogUtil extends BaseWeexPageLog {
    /**
     * Passed to each PatchProxy.proxy call here with a per-method number; an isSupported result
     * short-circuits the method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static YMTWeexPageLogUtil instance;

    /**
     * One reporter per instance on the "weex" channel, shared by both report methods.
     */
    private final LogReporter logReporter = LogReporterFactory.create(
            "weex",
            10,
            10
    );

    /**
     * Double-checked lazy creation that locks on YMTPageLogUtil.class rather than this class, so
     * creation is serialized with any other code holding that class's lock.
     */
    public static YMTWeexPageLogUtil getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4098, new Class[0], YMTWeexPageLogUtil.class);
        if (result.isSupported) {
            return (YMTWeexPageLogUtil) result.result;
        }
        if (instance == null) {
            synchronized (YMTPageLogUtil.class) {
                if (instance == null) {
                    instance = new YMTWeexPageLogUtil();
                }
            }
        }
        return instance;
    }
    private YMTWeexPageLogUtil() {
    }

    /**
     * Does nothing when weexConfig is null. The trace runs before the entity is built, so it is
     * recorded even if building or reporting later fails.
     */
    public void reportWhitePage(WeexConfigEntity weexConfig, String errCode, String errMsg) {
        if (PatchProxy.proxy(new Object[]{weexConfig, errCode, errMsg}, this, changeQuickRedirect, false, 4099, new Class[]{WeexConfigEntity.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (weexConfig != null) {
            // For name "home", ver 3, errCode "E1" and errMsg "timeout", the trace text is
            // "pageName:home@3;errCode:E1;errMsg:timeout"; note the trace uses name while the
            // entity's page name uses desc.
            Trace.info("weex_white_page","pageName:"+weexConfig.name+"@"+weexConfig.ver+";errCode:"+errCode+";errMsg:"+errMsg, "com/ymt360/app/pd/weex/util/YMTWeexPageLogUtil");

            try {
                AliLogEntity entity = createLogEntity(true,LogLevel.ERROR);
                entity.putPageInfo(PageInfo.PAGEINFO_PAGE_NAME, weexConfig.desc, LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, null);
                entity.putPageInfo(PageInfo.PAGEINFO_WEEX_VERSION,weexConfig.ver, LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, null);
                entity.putEventInfo(EventInfo.EVENTINFO_TYPE,weexConfig.preload,LogNullEmptyStrategy.STRING_EMPTY_DEFAULT,"0");
                entity.putEventInfo(EventInfo.EVENTINFO_BUSINESS,weexConfig.business, LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, null);
                entity.putEventInfo(EventInfo.EVENTINFO_EVENT_ID,"weex_white_page", LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, null);
                entity.putEventInfo(EventInfo.EVENTINFO_ERR_CODE,errCode, LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, null);
                // errMsg uses BOOLEAN_NULL_THROW_FIELD with "" as the last argument, unlike the
                // STRING_EMPTY_DEFAULT used for the other fields here.
                entity.putEventInfo(EventInfo.EVENTINFO_BRIEF,errMsg, LogNullEmptyStrategy.BOOLEAN_NULL_THROW_FIELD,"");
                logReporter.report(entity);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/pd/weex/util/YMTWeexPageLogUtil");
                if (BaseYMTApp.getInstance().isDebugMode()) {
                    throw new RuntimeException(e);
                } else {
                    Trace.info("YMTPageLogUtil error", e.getMessage() + "", "com/ymt360/app/pd/weex/util/YMTWeexPageLogUtil");
                }
            }
        }
    }

    /**
     * Unlike reportWhitePage, this still reports when weexConfig is null, filling page fields from
     * the app instead.
     */
    public void reportWeexException(WeexConfigEntity weexConfig, String errCode, String errMsg) {
        if (PatchProxy.proxy(new Object[]{weexConfig, errCode, errMsg}, this, changeQuickRedirect, false, 4100, new Class[]{WeexConfigEntity.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            AliLogEntity entity = createLogEntity(true,LogLevel.ERROR);

            if(weexConfig != null){
                entity.putPageInfo(PageInfo.PAGEINFO_PAGE_NAME, weexConfig.desc, LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, null);
                entity.putPageInfo(PageInfo.PAGEINFO_WEEX_VERSION,weexConfig.ver, LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, null);
                entity.putEventInfo(EventInfo.EVENTINFO_TYPE,weexConfig.preload,LogNullEmptyStrategy.STRING_EMPTY_DEFAULT,"0");
                entity.putEventInfo(EventInfo.EVENTINFO_BUSINESS,weexConfig.business, LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, null);
            }else{
                // No config: fall back to the current page name
                entity.putPageInfo(PageInfo.PAGEINFO_PAGE_NAME, BaseYMTApp.getInstance().getPageName(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, null);
                // The fallback sends version 0 and an empty business and omits the preload type
                // field that the config branch sets.
                entity.putPageInfo(PageInfo.PAGEINFO_WEEX_VERSION,0, LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, null);
                entity.putEventInfo(EventInfo.EVENTINFO_BUSINESS,"", LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, null);
            }

            // The event id is the only field here sent with STRING_EMPTY_THROW_LOG; error code and
            // brief follow with STRING_EMPTY_DEFAULT, brief given "".
            entity.putEventInfo(EventInfo.EVENTINFO_EVENT_ID,"weex_exception", LogNullEmptyStrategy.STRING_EMPTY_THROW_LOG, null);
            entity.putEventInfo(EventInfo.EVENTINFO_ERR_CODE,errCode, LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, null);
            entity.putEventInfo(EventInfo.EVENTINFO_BRIEF,errMsg, LogNullEmptyStrategy.STRING_EMPTY_DEFAULT,"");
            logReporter.report(entity);
        } catch (Exception e) {
            // Failures are logged locally, then rethrown as RuntimeException in debug mode or
            // traced with e.getMessage() + "" in release, so a null message becomes "null".
            LocalLog.log(e, "com/ymt360/app/pd/weex/util/YMTWeexPageLogUtil");
            if (BaseYMTApp.getInstance().isDebugMode()) {
                throw new RuntimeException(e);
            } else {
                Trace.info("YMTPageLogUtil error", e.getMessage() + "", "com/ymt360/app/pd/weex/util/YMTWeexPageLogUtil");
            }
        }
    }

}
