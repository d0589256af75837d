/*
 * Carries the outcome of a component call: a status code, an optional message and an optional
 * Intent of returned data. The failure factories set STATUS_ERROR and the success factories set
 * STATUS_OK, while successWithExtras takes any code. toString renders the result as a JSON object
 * string, and isSuccess checks the code. Each public factory and toString first consult the Robust
 * patch hook and return its result when it reports isSupported.
 */
package com.cyrotec.app.component;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrotec.app.component.ymtinternel.InternalUtils;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回结果
 */
public class YmtResult {

    /**
     * isSuccess is true only for 0. Any other code counts as not successful.
     */
    public static final int STATUS_OK = 0;
    public static final int STATUS_ERROR = -1;
    public static ChangeQuickRedirect changeQuickRedirect;

    public int statusCode;
    public String errorMsg;
    public Intent data;


    public static YmtResult failure() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27, new Class[0], YmtResult.class);
        if (proxy.isSupported) {
            return (YmtResult) proxy.result;
        }
        YmtResult result = new YmtResult();
        result.statusCode = STATUS_ERROR;

        return result;
    }

    public static YmtResult failureWithMessage(String errorMsg) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{errorMsg}, null, changeQuickRedirect, true, 28, new Class[]{String.class}, YmtResult.class);
        if (proxy.isSupported) {
            return (YmtResult) proxy.result;
        }
        YmtResult result = new YmtResult();
        result.statusCode = STATUS_ERROR;
        result.errorMsg = errorMsg;
        return result;
    }

    public static YmtResult success() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 29, new Class[0], YmtResult.class);
        if (proxy.isSupported) {
            return (YmtResult) proxy.result;
        }
        YmtResult result = new YmtResult();
        result.statusCode = STATUS_OK;
        return result;
    }


    public static YmtResult successWithData(Intent data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 30, new Class[]{Intent.class}, YmtResult.class);
        if (proxy.isSupported) {
            return (YmtResult) proxy.result;
        }
        YmtResult result = new YmtResult();
        result.statusCode = STATUS_OK;
        result.data = data;
        return result;
    }

    /**
     * The code is taken as given, so successWithExtras(2, "x", data).isSuccess() is false.
     */
    public static YmtResult successWithExtras(int statusCode, String msg, Intent data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(statusCode), msg, data}, null, changeQuickRedirect, true, 31, new Class[]{Integer.TYPE, String.class, Intent.class}, YmtResult.class);
        if (proxy.isSupported) {
            return (YmtResult) proxy.result;
        }
        YmtResult result = new YmtResult();
        result.statusCode = statusCode;
        result.errorMsg = msg;
        result.data = data;
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Writes keys status and errorMsg, then one key per extra of data. An extra named status
        // or errorMsg replaces the earlier value. A null errorMsg or extra leaves its key out,
        // because JSONObject.put removes a key when given null.
        JSONObject object = new JSONObject();
        putJsonValue(object, "status", statusCode);
        putJsonValue(object, "errorMsg", errorMsg);

        if (data != null && data.getExtras() != null) {
            for (String key : data.getExtras().keySet()) {
                putJsonValue(object, key, data.getExtras().get(key));
            }
        }
        try {
            // A failure here is logged, and the method returns an empty string instead of
            // throwing.
            return NBSJSONObjectInstrumentation.toString(object);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/component/YmtResult");
            InternalUtils.logException(e);
        }
        return "";
    }

    private void putJsonValue(JSONObject object, String key, Object value) {
        if (PatchProxy.proxy(new Object[]{object, key, value}, this, changeQuickRedirect, false, 33, new Class[]{JSONObject.class, String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null object or key is ignored. A value JSONObject rejects, such as a NaN number, is
        // logged and dropped so the other keys still go in.
        if (object == null || key == null) {
            return;
        }
        try {
            object.put(key, value);
        } catch (JSONException e) {
            LocalLog.log(e, "com/ymt360/app/component/YmtResult");
            InternalUtils.logException(e);
        }
    }

    public boolean isSuccess() {
        return statusCode == STATUS_OK;
    }
}
