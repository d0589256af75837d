/*
 * Signs outgoing payloads. sign parses the payload as a JSON object, adds the current customer_id,
 * and wraps it in an envelope with access_token, client_time and app_key. The token is a SHA-1
 * over the app key, the time in seconds, a flat key=value string of the data built by
 * buildQueryString, and the user's sign secret; it stays empty when there is no user account or
 * sign secret. isSimpleValue decides which values buildQueryString writes directly.
 */
package com.cyrotec.app.pd.flutter.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.flutter.internet.IPayloadSignature;
import com.cyrotec.app.pd.manager.UserAccountManager;
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.plugin.common.util.StringUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YmtPayloadSignature implements IPayloadSignature {


    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String sign(String originPayload) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{originPayload}, this, changeQuickRedirect, false, 1755, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Invalid JSON is logged and sign returns null instead of an envelope.
        JSONObject data = null;
        try {
            data = new JSONObject(originPayload);
        } catch (JSONException e) {
            LocalLog.log(e, "com/ymt360/app/pd/flutter/utils/YmtPayloadSignature");
        }

        if (data == null) {
            return null;
        }

        try {
            // Added before the query string is built, so customer_id is part of the signed data;
            // an existing customer_id is overwritten.
            data.put("customer_id", UserInfoManager.getInstance().getCustomerIdValue());
        } catch (JSONException e) {
            LocalLog.log(e, "com/ymt360/app/pd/flutter/utils/YmtPayloadSignature");
        }

        // Seconds since the epoch; the same value goes into the hash and into client_time, so both
        // agree.
        long clientTime = System.currentTimeMillis() / 1000;

        String secretKey = "0";

        // A token is computed only when an account exists and getSignSecret() is non-null;
        // otherwise access_token stays an empty string.
        boolean isLogined = UserAccountManager.getInstance().getUserAccount() != null && BaseYMTApp.getInstance().getUserInfoProvider().getSignSecret() != null;
        String accessToken = "";
        if (isLogined) {
            // The order is app key, seconds, query string, then the secret in Arrays.toString's
            // bracketed, comma-separated form; changing either the order or the format changes the
            // hash.
            String encryStr = secretKey + clientTime + buildQueryString(data)
                    + Arrays.toString(BaseYMTApp.getInstance().getUserInfoProvider().getSignSecret());

            accessToken = StringUtil.sha_1(encryStr);
        }

        // data carries the payload with customer_id; app_key repeats the key that starts the
        // hashed string.
        JSONObject paramsData = new JSONObject();
        try {
            paramsData.put("data", data);
            paramsData.put("access_token", isLogined ? accessToken : accessToken);
            paramsData.put("client_time", clientTime);
            paramsData.put("app_key", secretKey);
        } catch (JSONException e) {
            LocalLog.log(e, "com/ymt360/app/pd/flutter/utils/YmtPayloadSignature");
            e.printStackTrace();
        }

        // Serialized through the instrumented JSONObject toString wrapper.
        return NBSJSONObjectInstrumentation.toString(paramsData);
    }

    /**
     * 拼接成 key=value&key=value 形式，数组元素以逗号分隔，嵌套对象递归拼接
     */
    private String buildQueryString(JSONObject jsonObject) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 1756, new Class[]{JSONObject.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Keys are written in jsonObject.keys() order, and the hash depends on that order.
        // Example: {"id":5,"name":"","tags":["x","y"]} gives "id=5&tags=x,y", because the empty
        // name is dropped.
        Iterator<String> keys = jsonObject.keys();
        StringBuilder sb = new StringBuilder();
        while (keys.hasNext()){
            String key = keys.next();

            Object value = null;
            try {
                value = jsonObject.get(key);
            } catch (JSONException e) {
                LocalLog.log(e, "com/ymt360/app/pd/flutter/utils/YmtPayloadSignature");
            }

            // JSONObject.NULL is not null and matches none of the branches below, so JSON nulls
            // are left out as well.
            if (value == null) {
                continue;
            }else if (value instanceof Long){
                // Numbers go through BigDecimal.toPlainString so no exponent appears: a Double
                // 1.0E10 is written as 10000000000.
                sb.append(key).append("=").append(BigDecimal.valueOf(((Long) value).longValue()).toPlainString()).append("&");
            } else if (value instanceof Integer){
                sb.append(key).append("=").append(BigDecimal.valueOf(((Integer) value).intValue()).toPlainString()).append("&");
            } else if (value instanceof Double){
                sb.append(key).append("=").append(BigDecimal.valueOf(((Double) value).doubleValue()).toPlainString()).append("&");
            } else if (value instanceof Float){
                sb.append(key).append("=").append(BigDecimal.valueOf(((Float) value).floatValue()).toPlainString()).append("&");
            } else if (value instanceof String){
                // An empty string drops the key as well as the value.
                if(!TextUtils.isEmpty((String)value)){
                    sb.append(key).append("=").append(value).append("&");
                }
            } else if (isSimpleValue(value)) {
                sb.append(key).append("=").append(value).append("&");
            } else if (value instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) value;
                // Empty arrays add nothing.
                if (jsonArray.length() > 0){
                    try {
                        // Only the first element decides the form: a simple first element makes
                        // every element go in with toString, joined by commas, so [1,2] gives 1,2;
                        // otherwise each element is cast to JSONObject and flattened recursively.
                        if(isSimpleValue(jsonArray.get(0))){
                            StringBuilder sb1 = new StringBuilder();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                sb1.append(jsonArray.get(i)).append(",");
                            }
                            // The array is non-empty, so there is always a trailing comma to drop.
                            sb1.deleteCharAt(sb1.length() - 1);
                            sb.append(key).append("=").append(sb1).append("&");
                        }else{
                            StringBuilder sb1 = new StringBuilder();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                sb1.append(buildQueryString((JSONObject) jsonArray.get(i))).append(",");
                            }
                            sb1.deleteCharAt(sb1.length() - 1);
                            sb.append(key).append("=").append(sb1).append("&");
                        }
                    } catch (JSONException | ClassCastException e) {
                        // A non-object element in an object array throws ClassCastException; sb1
                        // is then discarded and the whole key is left out.
                        LocalLog.log(e, "com/ymt360/app/pd/flutter/utils/YmtPayloadSignature");
                        e.printStackTrace();
                    }
                }
            }else if (value instanceof JSONObject) {
                // Nested objects are flattened inline with no brackets, so {"p":{"q":1,"r":2}}
                // gives p=q=1&r=2, and the inner & separators mix with the outer ones.
                sb.append(key).append("=").append(buildQueryString((JSONObject) value)).append("&");
            }
        }
        // Removes the final &; an object with nothing written yields an empty string.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.toString().length() -1);
        }

        return sb.toString();
    }

    /**
     * True only for boxed primitives and String; JSONArray, JSONObject and JSONObject.NULL all
     * give false.
     */
    private boolean isSimpleValue(Object value) {
        return value instanceof Integer || value instanceof String ||
                value instanceof Double || value instanceof Float ||
                value instanceof Boolean || value instanceof Character ||
                value instanceof Long || value instanceof Short ||
                value instanceof Byte;
    }
}
