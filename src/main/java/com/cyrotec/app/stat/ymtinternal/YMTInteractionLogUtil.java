/*
 * Records click interactions as "log_click" entries through a lazily created singleton that owns
 * one LogReporter. logClick fills a new AliLogEntity with user and app fields, then page fields
 * from the current activity when it is a PageEventActivity, or empty strings otherwise. It then
 * adds the event id, extra fields from AilLogStagUtils, and the caller's subject, subject id and
 * content before reporting. Exceptions are logged locally and printed, and never reach the caller.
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
import com.cyrotec.app.log.ali.EventInfo;
import com.cyrotec.app.log.ali.LogLevel;
import com.cyrotec.app.log.ali.LogNullEmptyStrategy;
import com.cyrotec.app.log.ali.PageInfo;
import com.cyrotec.app.log.ali.UserInfo;
import com.cyrotec.app.stat.pageevent.PageEventActivity;
import com.cyrotec.app.stat.utils.AilLogStagUtils;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class YMTInteractionLogUtil {
    /**
     * volatile makes the instance published inside getInstance visible to other threads fully
     * constructed.
     */
    private static volatile YMTInteractionLogUtil instance;
    private static final String LOG_CLICK_NAME = "log_click";
    /**
     * Static redirect read by every PatchProxy.proxy call here, each with its own numeric id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LogReporter logReporter;

    public static YMTInteractionLogUtil getInstance() {
    	// A supported proxy result replaces the singleton and skips lazy creation.
    	PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12505, new Class[0], YMTInteractionLogUtil.class);
    	if (result.isSupported) {
    		return (YMTInteractionLogUtil) result.result;
    	}
        // The outer check skips locking once built; the inner check under the class lock prevents
        // a second instance when two threads race.
        if (instance == null) {
            synchronized (YMTInteractionLogUtil.class) {
                if (instance == null) {
                    instance = new YMTInteractionLogUtil();
                }
            }
        }
        return instance;
    }

    private YMTInteractionLogUtil() {
        // The single reporter is shared by every click logged through this instance.
        logReporter = LogReporterFactory.create(LOG_CLICK_NAME, 20, 20);
    }


    /**
     * Strings may be null or empty; each is paired with a default of "" below, and subjectID,
     * being a primitive long, always has a value.
     */
    public void logClick(String eventID, String subject, long subjectID,String content) {
    	if (PatchProxy.proxy(new Object[]{eventID, subject, new Long(subjectID), content}, this, changeQuickRedirect, false, 12506, new Class[]{String.class, String.class, Long.TYPE, String.class}, Void.TYPE).isSupported) {
    		return;
    	}
        AliLogEntity aliLogEntity = new AliLogEntity(LOG_CLICK_NAME, LogLevel.INFO);
        try {
            // Here the user id uses the null strategy, defaulting to "0".
            aliLogEntity.putUserInfo(UserInfo.USERINFO_APP_UID, BaseYMTApp.getInstance().getUserInfoProvider().getUserId(), LogNullEmptyStrategy.STRING_NULL_DEFAULT,"0");
            aliLogEntity.putUserInfo(UserInfo.USERINFO_CUSTOMER_ID,BaseYMTApp.getInstance().getUserInfoProvider().getCustomerId(),LogNullEmptyStrategy.STRING_NULL_DEFAULT,"0");
            // The THROW_LOG strategies for app id, version and version code are given a null
            // default.
            aliLogEntity.putAppInfo(AppInfo.APPINFO_APP_ID, BaseYMTApp.getInstance().getConfigProvider().getAppId(), LogNullEmptyStrategy.NUMBER_NULL_THROW_LOG, null);
            aliLogEntity.putAppInfo(AppInfo.APPINFO_VERSION, BaseYMTApp.getInstance().getAppInfoProvider().getVersionName(), LogNullEmptyStrategy.STRING_EMPTY_THROW_LOG, null);
            aliLogEntity.putAppInfo(AppInfo.APPINFO_FCODE, BaseYMTApp.getInstance().getAppInfoProvider().getVersionCodeText(), LogNullEmptyStrategy.NUMBER_NULL_THROW_LOG, null);
            aliLogEntity.putAppInfo(AppInfo.APPINFO_CHANNEL, BaseYMTApp.getInstance().getAppInfoProvider().getChannelId(), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT,"");

            // Page fields are read only when the current activity is a PageEventActivity; any
            // other activity, or none, takes the else branch.
            if(BaseYMTApp.getInstance().getCurrentActivity() != null && BaseYMTApp.getInstance().getCurrentActivity() instanceof PageEventActivity) {
                PageEventActivity temp = (PageEventActivity) BaseYMTApp.getInstance().getCurrentActivity();
                aliLogEntity.putPageInfo(PageInfo.PAGEINFO_PAGE_CODE, temp.getAllPageId(),LogNullEmptyStrategy.STRING_EMPTY_DEFAULT,"");
                aliLogEntity.putPageInfo(PageInfo.PAGEINFO_PAGE_NAME, temp.getAllPageName(),LogNullEmptyStrategy.STRING_EMPTY_DEFAULT,"");
                aliLogEntity.putPageInfo(PageInfo.PAGEINFO_PAGE_SUBTIME, temp.getAllRefExt(),LogNullEmptyStrategy.STRING_EMPTY_DEFAULT,"");
                aliLogEntity.putPageInfo(PageInfo.PAGEINFO_PAGE_TYPE, temp.getPageType(), LogNullEmptyStrategy.STRING_NULL_DEFAULT,"");
                aliLogEntity.putPageInfo(PageInfo.PAGEINFO_REFERER, temp.getLastPageName(), LogNullEmptyStrategy.STRING_NULL_DEFAULT,"");

            }else{
                // The same five page keys are written with empty strings, so the entry has the
                // same page fields either way.
                aliLogEntity.putPageInfo(PageInfo.PAGEINFO_PAGE_CODE, "",LogNullEmptyStrategy.STRING_EMPTY_DEFAULT,"");
                aliLogEntity.putPageInfo(PageInfo.PAGEINFO_PAGE_NAME, "",LogNullEmptyStrategy.STRING_EMPTY_DEFAULT,"");
                aliLogEntity.putPageInfo(PageInfo.PAGEINFO_PAGE_SUBTIME, "",LogNullEmptyStrategy.STRING_EMPTY_DEFAULT,"");

                aliLogEntity.putPageInfo(PageInfo.PAGEINFO_PAGE_TYPE, "", LogNullEmptyStrategy.STRING_NULL_DEFAULT,"");
                aliLogEntity.putPageInfo(PageInfo.PAGEINFO_REFERER, "", LogNullEmptyStrategy.STRING_NULL_DEFAULT,"");
            }

            // An empty event id is recorded as "".
            aliLogEntity.putEventInfo(EventInfo.EVENTINFO_EVENT_ID, eventID, LogNullEmptyStrategy.STRING_EMPTY_DEFAULT,"");
            // addStagInfo adds its fields to this same entity, after the event id and before the
            // subject fields.
            AilLogStagUtils.addStagInfo(aliLogEntity);

            aliLogEntity.putEventInfo(EventInfo.EVENTINFO_SUBJECT, subject, LogNullEmptyStrategy.STRING_EMPTY_DEFAULT,"");
            // subjectID is boxed to a Long here, so it is never null and the 0 default is only the
            // strategy's fallback.
            aliLogEntity.putEventInfo(EventInfo.EVENTINFO_SUBJECT_ID, subjectID,LogNullEmptyStrategy.NUMBER_NULL_DEFAULT, 0 );
            aliLogEntity.putEventInfo(EventInfo.EVENTINFO_CONTENT, content, LogNullEmptyStrategy.STRING_NULL_DEFAULT,"");

            // Reporting happens only after every field was put without an exception.
            logReporter.report(aliLogEntity);
        } catch (Exception e) {
            // On failure the exception is logged locally and its stack trace printed; the entry is
            // dropped and the caller sees no error.
            LocalLog.log(e, "com/ymt360/app/stat/ymtinternal/YMTInteractionLogUtil");
            e.printStackTrace();
        }

    }

}
