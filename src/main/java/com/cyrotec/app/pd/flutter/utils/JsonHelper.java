/*
 * JSON conversion helpers that share one Gson instance, called through instrumented Gson wrappers.
 * fromJson and toJson convert single objects; fromJsonMap walks a JSON object with org.json and
 * converts each value with fromJson; fromJsonList parses a JSON array into a list that can be
 * modified.
 */
package com.cyrotec.app.pd.flutter.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gson instances can be shared across threads, so this one static instance serves every call.
     */
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> tClass) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{json, tClass}, null, changeQuickRedirect, true, 1751, new Class[]{String.class, Class.class}, Object.class);
        if (patchProxyResult.isSupported) {
            return (T) patchProxyResult.result;
        }
        return NBSGsonInstrumentation.fromJson(gson, json, tClass);
    }

    /**
     * Keys are stored in iteration order in a LinkedHashMap. Each value is read as text with
     * optString, so a nested object reaches Gson as its JSON text: {"a":{"n":1}} with a class that
     * has a field n gives key a mapped to an instance with n = 1. Null or empty input returns an
     * empty map.
     */
    public static <V> Map<String, V> fromJsonMap(String json, Class<V> vClazz) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{json, vClazz}, null, changeQuickRedirect, true, 1752, new Class[]{String.class, Class.class}, Map.class);
        if (patchProxyResult.isSupported) {
            return (Map<String, V>) patchProxyResult.result;
        }
        Map<String, V> map = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                Iterator<String> jsonObjectIterator = jsonObject.keys();
                while (jsonObjectIterator.hasNext()) {
                    String itemKey = jsonObjectIterator.next();
                    V v = fromJson(jsonObject.optString(itemKey), vClazz);
                    map.put(itemKey, v);
                }
            } catch (JSONException e) {
                // Only org.json errors land here: malformed outer JSON leaves the map empty, or
                // with the entries read so far, while a Gson error inside fromJson is not caught
                // in this method.
                LocalLog.log(e, "com/ymt360/app/pd/flutter/utils/JsonHelper");
                e.printStackTrace();
            }
        }
        return map;
    }

    public static <T> List<T> fromJsonList(String json, Class<T[]> clazz) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{json, clazz}, null, changeQuickRedirect, true, 1753, new Class[]{String.class, Class.class}, List.class);
        if (patchProxyResult.isSupported) {
            return (List<T>) patchProxyResult.result;
        }
        // Null or empty input returns a new empty list without calling Gson.
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        T[] arr = NBSGsonInstrumentation.fromJson(gson, json, clazz);
        // Copied into an ArrayList because Arrays.asList is fixed-size; callers can then add and
        // remove elements.
        return new ArrayList<>(Arrays.asList(arr));
    }

    public static String toJson(Object o) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{o}, null, changeQuickRedirect, true, 1754, new Class[]{Object.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        return NBSGsonInstrumentation.toJson(gson, o);
    }
}
