/*
 * Lets Weex JavaScript write to the app's Trace log. The methods d, i, w and e forward to Trace's
 * debug, info, warn and error calls. Each level comes as a message-only overload and a
 * tag-plus-message overload.
 */
package com.cyrotec.app.pd.weex.module;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.cyrotec.app.log.trace.Trace;

/**
 * Description: 日志打印模块
 */

public class YMTTraceModule extends WXModule {

    @JSMethod
    public void d(String message) {
        // Every method passes this same constant string as the last argument, so all entries from
        // this module carry one identical location string whichever page calls it.
        Trace.debug(message, "com/ymt360/app/pd/weex/module/YMTTraceModule");
    }

    /**
     * The two-argument form forwards the tag ahead of the message, using Trace's three-argument
     * variant.
     */
    @JSMethod
    public void d(String tag, String message) {
        Trace.debug(tag, message, "com/ymt360/app/pd/weex/module/YMTTraceModule");
    }

    @JSMethod
    public void i(String message) {
        Trace.info(message, "com/ymt360/app/pd/weex/module/YMTTraceModule");
    }

    @JSMethod
    public void i(String tag, String message) {
        Trace.info(tag, message, "com/ymt360/app/pd/weex/module/YMTTraceModule");
    }

    @JSMethod
    public void w(String message) {
        Trace.warn(message, "com/ymt360/app/pd/weex/module/YMTTraceModule");
    }

    @JSMethod
    public void w(String tag, String message) {
        Trace.warn(tag, message, "com/ymt360/app/pd/weex/module/YMTTraceModule");
    }

    @JSMethod
    public void e(String message) {
        Trace.error(message, "com/ymt360/app/pd/weex/module/YMTTraceModule");
    }

    @JSMethod
    public void e(String tag, String message) {
        Trace.error(tag, message, "com/ymt360/app/pd/weex/module/YMTTraceModule");
    }

}
