/*
 * A lazily created singleton that forwards Weex error and performance events to page log
 * reporters. White-page and exception events go to YMTWeexPageLogUtil. API data errors, page
 * timings and demotions go to YMTWeexPageCodeLogUtil. Every event except page timing also writes
 * an info log line, and every public method first checks the Robust patch proxy.
 */
package com.cyrotec.app.pd.weex.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.plugin.common.entity.WeexConfigEntity;

public class WeexStatUtil {

    /**
     * Volatile so that a thread passing the unlocked null check in getInstance never sees a partly
     * constructed object.
     */
    private static volatile WeexStatUtil instance = null;
    public static ChangeQuickRedirect changeQuickRedirect;

    private WeexStatUtil() {
    }

    public static WeexStatUtil getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4088, new Class[0], WeexStatUtil.class);
        if (result.isSupported) {
            return (WeexStatUtil) result.result;
        }
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (WeexStatUtil.class) {
                if (instance == null) {
                    instance = new WeexStatUtil();
                }
            }
        }
        return instance;
    }


    /***
     * weex白屏埋点
     */
    public void trackWhitePageError(WeexConfigEntity page_name, String error_code, String error_msg) {
        if (PatchProxy.proxy(new Object[]{page_name, error_code, error_msg}, this, changeQuickRedirect, false, 4089, new Class[]{WeexConfigEntity.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The log line carries the code and message but not the page config, which is passed only
        // to the reporter.
        LogUtil.info("WeexStatUtil", "trackWeexWhitePage:error_code:" + error_code + "--error_msg:" + error_msg);
        YMTWeexPageLogUtil.getInstance().reportWhitePage(page_name, error_code, error_msg);
    }

    /***
     * weex异常埋点
     */
    public void trackException(WeexConfigEntity page_name, String error_code, String error_msg) {
        if (PatchProxy.proxy(new Object[]{page_name, error_code, error_msg}, this, changeQuickRedirect, false, 4090, new Class[]{WeexConfigEntity.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.info("WeexStatUtil", "trackWeexException:error_code:" + error_code + "--error_msg:" + error_msg);
        YMTWeexPageLogUtil.getInstance().reportWeexException(page_name, error_code, error_msg);
    }


    /**
     * api 数据异常
     *
     * @param page_name 页面名
     * @param business  业务名
     * @param error_msg 错误信息
     */
    public void trackApiDataError(String page_name, long status, String business, String error_msg) {
        // The primitive status is boxed for the proxy arguments, while Long.TYPE in the class
        // array keeps the primitive signature.
        if (PatchProxy.proxy(new Object[]{page_name, new Long(status), business, error_msg}, this, changeQuickRedirect, false, 4091, new Class[]{String.class, Long.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.info("WeexStatUtil", "trackWeexApiDataErr:page_name : " + page_name + "--business:" + business + "--error_msg:" + error_msg);
        // Unlike the two methods above, this one takes a plain page name string rather than a
        // WeexConfigEntity.
        YMTWeexPageCodeLogUtil.getInstance().reportException(page_name, status, business, error_msg);
    }


    /**
     * 页面耗时上报
     */
    public void trackPageCode(WeexConfigEntity ymtWeexconfig_name, long starttime, long nativepage, long weexpage, Object business) {
        if (PatchProxy.proxy(new Object[]{ymtWeexconfig_name, new Long(starttime), new Long(nativepage), new Long(weexpage), business}, this, changeQuickRedirect, false, 4092, new Class[]{WeexConfigEntity.class, Long.TYPE, Long.TYPE, Long.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The three times are forwarded unchanged, since no duration is computed here, and no info
        // log line is written for this event.
        YMTWeexPageCodeLogUtil.getInstance().reportPerformance(ymtWeexconfig_name, starttime, nativepage, weexpage, business);

    }

    /***
     * weex降级埋点
     */
    public void trackDemotion(String page_name, int code, String business) {
        if (PatchProxy.proxy(new Object[]{page_name, new Integer(code), business}, this, changeQuickRedirect, false, 4093, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.info("WeexStatUtil", "trackWeexDemotion:page_name : " + page_name + "--version:" + code + "--business:" + business);
        // The code is logged under the label "version" but passed to reportDemotion as the same
        // int.
        YMTWeexPageCodeLogUtil.getInstance().reportDemotion(page_name, code, business);
    }
}
