/*
 * Listens to the HTTP download of a page's JS bundle for a WeexFragment. onHttpStart records the
 * start time in the fragment's pendingTime and posts a WeexFragment$6$1 on the container to run 5
 * seconds later. onHttpFinish resets pendingTime to -1 and checks the body. A 2xx body whose MD5
 * matches pageConfig.md5, or any 2xx body in debug mode, is cached and then rendered, or handed to
 * retryWhenSdkInited if the Weex SDK is not initialized yet. Every other outcome goes to the
 * fragment's runAsyncTask fallback with an error code and message. The fragment's pageConfig is
 * dereferenced on every path through onHttpFinish.
 */
package com.cyrotec.app.pd.weex.fragment;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.common.WXResponse;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.dynamicload.ymtinternal.utils.Md5;
import com.cyrotec.app.log.codelog.Log;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.pd.weex.manager.WXCacheManager;
import com.cyrotec.app.stat.pageevent.PageEventActivity;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import java.util.List;
import java.util.Map;

public class WeexFragment$6 implements IWXHttpAdapter.OnHttpListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeexFragment fragment;
    /**
     * Holds SystemClock.elapsedRealtime() from the moment onHttpStart runs, and 0 before that.
     */
    long startRealtime;

    WeexFragment$6(WeexFragment weexFragment) {
        this.fragment = weexFragment;
        this.startRealtime = 0;
    }

    public void onHeadersReceived(int statusCode, Map<String, List<String>> headers) {
    }

    public void onHttpFinish(WXResponse response) {
        // When the PatchProxy hook reports this call as supported, the patched code has already
        // handled it and the body below is skipped.
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 3609, new Class[]{WXResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // -1 overwrites the wall-clock start stamp written by onHttpStart, which marks the request
        // as no longer pending.
        this.fragment.pendingTime = -1;
        SystemClock.elapsedRealtime();
        long start = this.startRealtime;
        int code = 0;
        // statusCode is a string. If parsing throws, the exception is only logged and code stays
        // 0, which the check below treats as a failure.
        try {
            code = Integer.parseInt(response.statusCode);
        } catch (Exception e) {
            LocalLog.log(e, "com/cyrotec/app/pd/weex/fragment/WeexFragment$6");
            e.printStackTrace();
        }
        // Only a non-null body with a status from 200 to 299 goes on to the MD5 check. For
        // example, "304" parses to 304, fails code >= 300, and takes the fallback.
        if (response == null || response.originalData == null || code < 200 || code >= 300) {
            Log.infoTagged("weex_page", "网络请求失败，尝试托底", "com/cyrotec/app/pd/weex/fragment/WeexFragment$6");
            if (response == null) {
                Trace.error("weex_js_request_fail", "http response null. Js url is : " + this.fragment.pageConfig.url + ",pagename : " + this.fragment.pageConfig.name, "com/cyrotec/app/pd/weex/fragment/WeexFragment$6");
                // "-1" is the error code used when there is no response object at all.
                this.fragment.runAsyncTask("-1", "response null");
                return;
            }
            Trace.error("weex_js_request_fail", "response is:" + JsonHelper.toJson(response) + " . Js url is : " + this.fragment.pageConfig.url + ",pagename : " + this.fragment.pageConfig.name, "com/cyrotec/app/pd/weex/fragment/WeexFragment$6");
            // Prefers the response's own errorCode and errorMsg. When either is empty, it falls
            // back to the HTTP status string or to the whole response serialized as JSON.
            this.fragment.runAsyncTask(TextUtils.isEmpty(response.errorCode) ? response.statusCode : response.errorCode,
                    TextUtils.isEmpty(response.errorMsg) ? JsonHelper.toJson(response) : response.errorMsg);
            return;
        }
        // The bytes are decoded with the platform default charset.
        String body = new String(response.originalData);
        // Debug mode skips the integrity check. Otherwise the hex MD5 of the raw bytes must equal
        // the configured md5 exactly, including letter case, because String.equals is used.
        if (BaseYMTApp.getInstance().isDebugMode() || Md5.md5Hex(response.originalData).equals(this.fragment.pageConfig.md5)) {
            // Caching comes before the SDK check, so a verified body is stored even when rendering
            // is deferred.
            WXCacheManager.getInstance().cachePage(this.fragment.pageConfig, body);
            if (!WXSDKEngine.isInitialized()) {
                this.fragment.retryWhenSdkInited(body);
                return;
            }
            Log.infoTagged("weex_page", "md5校验成功，渲染页面", "com/cyrotec/app/pd/weex/fragment/WeexFragment$6");
            this.fragment.wxInstance.render(this.fragment.pageConfig.url, body, this.fragment.renderParams, null, WXRenderStrategy.APPEND_ASYNC);
            Activity attachActivity = this.fragment.getAttachActivity();
            if (attachActivity instanceof PageEventActivity) {
                PageEventActivity pageEventActivity = (PageEventActivity) attachActivity;
                if (pageEventActivity != null && pageEventActivity.renderStart > 0) {
                    // interactionBase becomes the milliseconds from the activity's renderStart to
                    // now. For example, if renderStart was 1200 ms ago, it becomes 1200. This only
                    // happens when renderStart is positive.
                    this.fragment.interactionBase = System.currentTimeMillis() - pageEventActivity.renderStart;
                }
            }
            return;
        }
        Log.infoTagged("weex_page", "md5校验失败，尝试托底", "com/cyrotec/app/pd/weex/fragment/WeexFragment$6");
        Trace.error("weex_js_request_fail", "md5 check fail. Js url is : " + this.fragment.pageConfig.url + ",pagename : " + this.fragment.pageConfig.name, "com/cyrotec/app/pd/weex/fragment/WeexFragment$6");
        // "-3" marks an MD5 mismatch. The message carries both the expected hash and the actual
        // one.
        this.fragment.runAsyncTask("-3", "md5 check fail,required md5:" + this.fragment.pageConfig.md5 + ";actually is :" + Md5.md5Hex(response.originalData));
    }

    public void onHttpResponseProgress(int loadedLength) {
    }

    public void onHttpStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3608, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This is wall-clock milliseconds, unlike startRealtime below, which is elapsed time since
        // boot.
        this.fragment.pendingTime = System.currentTimeMillis();
        if (this.fragment.mContainer != null) {
            // The 5000 ms delayed task is only scheduled when the container view exists.
            this.fragment.mContainer.postDelayed(new WeexFragment$6$1(this), 5000);
        }
        this.startRealtime = SystemClock.elapsedRealtime();
    }

    public void onHttpUploadProgress(int uploadProgress) {
    }
}
