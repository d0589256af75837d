/*
 * Carries the Flutter request body and headers into the API layer. toJSONObject parses the body
 * string, getExtraParameters adds fixed plugin fields, and getExtraHeader parses the headers JSON,
 * decoding each value with Gson. Both strings are fixed at construction, so each instance
 * describes one call.
 */
package com.cyrotec.app.flutter.internet.ymtinternal;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.cyrotec.app.internet.api.IExtraHeader;
import com.cyrotec.app.internet.api.IExtraParameter;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FlutterRequest extends YmtRequest<FlutterResponse> implements IExtraHeader, IExtraParameter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String content;
    private final String headers;
    /**
     * One Gson instance is shared by all requests for decoding header values.
     */
    private static final Gson sGson = new Gson();

    public FlutterRequest(String content, String headers) {
        this.content = content;
        this.headers = headers;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 281, new Class[]{}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }

        // A null or empty body becomes an empty JSON object; invalid JSON throws JSONException to
        // the caller.
        return TextUtils.isEmpty(content) ? new JSONObject() : new JSONObject(content);
    }

    @Override
    public Map<String, String> getExtraParameters() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 282, new Class[]{}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }

        // 添加flutter统计字段
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("pluginName", "flutter");
        // The version is sent as the string "1".
        extraParams.put("pluginVersion", String.valueOf(1));
        return extraParams;
    }

    @Override
    public Map<String, String> getExtraHeader() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 283, new Class[]{}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }

        // Returns null when no headers were given; otherwise returns a map, which may be empty.
        if (TextUtils.isEmpty(headers)) {
            return null;
        } else {
            return parseHeaders(headers);
        }
    }

    private static Map<String, String> parseHeaders(String headers) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{headers}, null, changeQuickRedirect, true, 284, new Class[]{String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }

        // LinkedHashMap keeps the order in which the JSON keys were iterated.
        Map<String, String> header = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(headers)) {
            try {
                JSONObject jsonObject = new JSONObject(headers);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = decodeValue(jsonObject.optString(key));
                    header.put(key, value);
                }
            } catch (JSONException e) {
                // Malformed JSON is logged and an empty map is returned.
                LocalLog.log(e, "com/ymt360/app/flutter/internet/ymtinternal/FlutterRequest");
                e.printStackTrace();
            }
        }

        return header;
    }

    private static String decodeValue(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 285, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Reads the value with Gson as a JSON string, so the text "\"abc\"" becomes abc; an empty
        // value yields null.
        return NBSGsonInstrumentation.fromJson(sGson, value, String.class);
    }
}
