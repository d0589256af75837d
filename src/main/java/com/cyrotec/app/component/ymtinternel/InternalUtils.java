/*
 * Static helpers that split URLs into path and query, turn query strings into key/value maps,
 * convert maps and Android sparse arrays into org.json objects, and show debug toasts or log
 * lines. Each method first hands its arguments to the Robust PatchProxy and returns the proxied
 * result when it is supported, so a patch can replace any body. The JSON conversion is mutually
 * recursive: mapToJson converts each value through toJsonValue, which calls back into mapToJson
 * for nested maps and sparse arrays. Toasts and stack traces depend on the enabled flag of the
 * shared InternalHolder singleton.
 */
package com.cyrotec.app.component.ymtinternel;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;
import android.widget.Toast;

import com.didiglobal.booster.instrument.ShadowToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.component.ipc.IPCParamUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InternalUtils {
    /**
     * Hook passed to every PatchProxy.proxy call in this class; what it holds decides whether a
     * method's proxied result is used instead of its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String stripQuery(String originalUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{originalUrl}, null,
                changeQuickRedirect, true, 144, new Class[]{String.class},
                String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Splits on a literal '?' (the regex escapes it) and keeps the text before the first one,
        // so "a/b?x=1?y" gives "a/b". An input made only of '?' characters splits into nothing,
        // because split drops trailing empty strings, so the guard returns the original string.
        String[] params = originalUrl.split("\\?");
        if (params.length > 0) {

            return params[0];
        }
        return originalUrl;
    }

    /**
     * Parses a bare query with no '?' and does not URL-decode anything; when a key repeats, the
     * later pair overwrites the earlier one.
     */
    public static Map<String, String> parseQueryToMap(String query) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{query}, null, changeQuickRedirect,
                true, 145, new Class[]{String.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }

        Map<String, String> pars = new HashMap<>();
        String[] params = query.split("&");
        if (params.length > 0) {
            for (int i = 0; i < params.length; i++) {
                String currentParam = params[i];
                if (currentParam != null) {
                    // Because split drops trailing empty parts, "k=" yields ["k"] and maps k to
                    // "", "=" yields an empty array and adds nothing, and an empty query yields
                    // [""] so the map gets the entry "" to "".
                    String[] tmp = currentParam.split("=");
                    if (tmp != null) {
                        if (tmp.length == 1) {
                            pars.put(tmp[0], "");
                        } else if (tmp.length == 2) {
                            pars.put(tmp[0], tmp[1]);
                        } else if (tmp.length >= 3) {
                            // value itself contains '=', join the remaining parts back together
                            String pValue = "";
                            // Rejoins parts 1 to n-1 with '=': "t=a=b=c" splits into [t, a, b, c]
                            // and stores "a=b=c"; an '=' at the very end of a value is not kept,
                            // since split has already dropped the trailing empty part.
                            for (int i1 = 1; i1 < tmp.length - 1; i1++) {
                                pValue = pValue + tmp[i1] + "=";
                            }
                            pValue = pValue + tmp[tmp.length - 1];
                            pars.put(tmp[0], pValue);
                        }
                    }
                }
            }
        }
        return pars;

    }

    /**
     * Unlike parseQueryToMap, this takes a whole URL, UTF-8-decodes each value (keys stay raw),
     * and keeps only pairs that split into exactly two parts.
     */
    public static Map<String, String> parseUrlQueryParams(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect,
                true, 146, new Class[]{String.class},
                Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }

        Map<String, String> pars = new HashMap<>();
        String[] params = url.split("\\?");

        if (params.length > 0) {
            // Only a URL with exactly one '?' and text after it is parsed: "p?" splits to ["p"]
            // and "p?a=1?b=2" to three parts, and both give an empty map.
            if (params.length == 2) {
                String query = params[1];
                String[] params2 = query.split("&");
                if (params2.length < 1) {
                    return pars;
                }
                for (int i = 0; i < params2.length; i++) {
                    String currentParam = params2[i];
                    if (currentParam != null) {
                        String[] tmp = currentParam.split("=");
                        // Pairs such as "flag", "k=" or "k=a=b" are left out of the map.
                        if (tmp == null || tmp.length != 2) {
                            continue;
                        }
                        try {
                            // Decoding turns "+" and "%20" into spaces; a malformed escape such as
                            // "%zz" throws IllegalArgumentException, which is logged, and only
                            // that pair is skipped.
                            String afterUrl = URLDecoder.decode(tmp[1], "utf-8");
                            pars.put(tmp[0], afterUrl);
                        } catch (Exception e) {
                            LocalLog.log(e, "com/ymt360/app/component/ymtinternel/InternalUtils");
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return pars;
    }

    /**
     * Shows a short "component loaded" toast, only while InternalHolder is enabled.
     */
    public static void toastComponentLoaded(String componentName) {

        if (PatchProxy.proxy(new Object[]{componentName}, null, changeQuickRedirect, true, 147, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!InternalHolder.getInstance().isEnabled()) {

            return;
        }
        try {

            // The split argument is a regex, so each dot matches any character, and the text
            // before the first match is shown; a name without a match is shown whole. A name that
            // is nothing but that text splits to an empty array, so [0] throws
            // ArrayIndexOutOfBoundsException, which the catch below handles.
            String showName = componentName.split("com.cyrotec.app.mass")[0];

            ShadowToast.show(Toast.makeText(InternalHolder.getInstance().getApplication(), showName + "组件已加载", Toast.LENGTH_SHORT));

        } catch (IndexOutOfBoundsException e) {
            LocalLog.log(e, "com/ymt360/app/component/ymtinternel/InternalUtils");
            e.printStackTrace();
        }
    }

    /**
     * Shows a toast when InternalHolder is enabled; otherwise the route is only logged as a
     * "router_not_found" warning through the holder's logger.
     */
    public static void reportRouteNotFound(String route) {

        if (PatchProxy.proxy(new Object[]{route}, null, changeQuickRedirect, true, 148, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (InternalHolder.getInstance().isEnabled()) {

            ShadowToast.show(Toast.makeText(InternalHolder.getInstance().getApplication(), route + " not found", Toast.LENGTH_SHORT));
        } else {

            InternalHolder.getInstance().getLogger().warn("router_not_found", route);
        }
    }

    /**
     * Wraps JSONObject.put so callers need no try/catch; an exception, such as the JSONException
     * org.json raises for a NaN or infinite number, is logged and the method returns normally.
     */
    public static void putJsonSafely(JSONObject data, String key, Object value) {
        if (PatchProxy.proxy(new Object[]{data, key, value}, null, changeQuickRedirect, true, 149, new Class[]{JSONObject.class, String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            data.put(key, value);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/component/ymtinternel/InternalUtils");
            logException(e);
        }
    }

    /**
     * Prints only while InternalHolder is enabled, and a null exception prints nothing.
     */
    public static void logException(Exception e) {
        if (PatchProxy.proxy(new Object[]{e}, null, changeQuickRedirect, true, 150, new Class[]{Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        if (InternalHolder.getInstance().isEnabled()) {
            if (e != null) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Builds a JSONObject keyed by each key's toString(), with values converted through
     * toJsonValue. Returns null for a null map, or when any put throws, in which case the partly
     * built object is discarded.
     */
    public static Object mapToJson(Map<?, ?> paramsMap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paramsMap}, null, changeQuickRedirect, true, 151, new Class[]{Map.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        if (paramsMap == null) {

            return null;
        }
        try {
            JSONObject jsonParams = new JSONObject();
            for (Map.Entry<?, ?> entry : paramsMap.entrySet()) {
                Object value = entry.getValue();
                Object key = entry.getKey();
                // A null key becomes the literal key "null"; keys whose toString() values collide
                // overwrite each other, and which one survives depends on the map's iteration
                // order.
                if (key == null) {
                    key = "null";
                }
                if (value != null) {
                    Object jsonValue = toJsonValue(value);
                    // org.json's put with a null value removes the key, so a nested value that
                    // toJsonValue turns into null is left out rather than written as JSON null.
                    jsonParams.put(key.toString(), jsonValue);
                } else {

                    // For the same reason, entries whose value is null do not appear in the
                    // result.
                    jsonParams.put(key.toString(), null);
                }
            }
            return jsonParams;
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/component/ymtinternel/InternalUtils");
            logException(e);
        }

        return null;
    }

    /**
     * Turns a value into something JSONObject.put can store: a nested JSONObject or JSONArray, a
     * boxed primitive or CharSequence unchanged, a plain string, or null when conversion fails.
     */
    private static Object toJsonValue(Object value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 152, new Class[]{Object.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        if (value == null) {

            return JSONObject.NULL;
        }

        String result;
        // BaseParam values use their own toString(), which the code below then parses as JSON if
        // it starts with '[' or '{'.
        if (value instanceof IPCParamUtil.BaseParam) {
            result = value.toString();
        } else if (value instanceof Map) {

            return mapToJson((Map) value);
        } else if (value instanceof SparseArray) {
            // Sparse arrays are copied into a HashMap with Integer keys and converted through
            // mapToJson, so a SparseIntArray holding 3 to 7 becomes {"3":7}; the four branches
            // differ only in their value type.
            Map map = new HashMap();
            for (int i = 0; i < ((SparseArray) value).size(); i++) {
                map.put(((SparseArray) value).keyAt(i), ((SparseArray) value).valueAt(i));
            }
            return mapToJson(map);
        } else if (value instanceof SparseIntArray) {
            Map map = new HashMap();
            for (int i = 0; i < ((SparseIntArray) value).size(); i++) {
                map.put(((SparseIntArray) value).keyAt(i), ((SparseIntArray) value).valueAt(i));
            }
            return mapToJson(map);
        } else if (value instanceof SparseBooleanArray) {
            Map map = new HashMap();
            for (int i = 0; i < ((SparseBooleanArray) value).size(); i++) {
                map.put(((SparseBooleanArray) value).keyAt(i), ((SparseBooleanArray) value).valueAt(i));
            }
            return mapToJson(map);
        } else if (value instanceof SparseLongArray) {
            Map map = new HashMap();
            for (int i = 0; i < ((SparseLongArray) value).size(); i++) {
                map.put(((SparseLongArray) value).keyAt(i), ((SparseLongArray) value).valueAt(i));
            }
            return mapToJson(map);
        } else if (value instanceof Integer || value instanceof Long || value instanceof Float || value instanceof Double
                || value instanceof Boolean || value instanceof Short
                || value instanceof Byte || value instanceof CharSequence || value instanceof Character) {

            // These types are returned unchanged, for JSONObject.put to store directly.
            return value;
        } else {
            try {
                // Any other object is serialized by IPCParamUtil; if that throws, result stays
                // null and this method returns null.
                result = IPCParamUtil.toJsonString(value);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/component/ymtinternel/InternalUtils");
                logException(e);
                result = null;
            }
        }

        if (result == null) {

            return null;
        }

        // Trimming lets " [1,2]" count as an array. "[1,2]" becomes a JSONArray, "{\"a\":1}" a
        // JSONObject, and text like "abc" is returned as a string; text that starts like JSON but
        // fails to parse, such as "[1,", throws JSONException and yields null.
        result = result.trim();
        try {
            if (result.startsWith("[")) {

                return new JSONArray(result);
            } else if (result.startsWith("{")) {

                return new JSONObject(result);
            } else {

                return result;
            }
        } catch (JSONException e) {
            LocalLog.log(e, "com/ymt360/app/component/ymtinternel/InternalUtils");
            logException(e);
        }

        return null;
    }

    /**
     * Combines stripQuery and parseUrlQueryParams: decoded pairs go into the caller's outParams,
     * overwriting existing keys, and the part before the first '?' is returned. For
     * "page?id=5&name=a%20b" it returns "page" and adds id=5 and name="a b".
     */
    public static String extractQueryToMap(Map<String, String> outParams, String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{outParams, url}, null, changeQuickRedirect, true, 153, new Class[]{Map.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        String[] params = url.split("\\?");

        if (params.length > 0) {
            // The path is taken even when the URL has several '?' characters, but then no query is
            // parsed; an input that splits into nothing, such as "?", is returned unchanged.
            url = params[0];
            if (params.length == 2) {
                String query = params[1];
                String[] params2 = query.split("&");
                if (params2.length > 0) {
                    for (int i = 0; i < params2.length; i++) {
                        String currentParam = params2[i];
                        if (currentParam != null) {
                            String[] tmp = currentParam.split("=");
                            // Same filter as parseUrlQueryParams: only pairs with exactly two
                            // parts are stored, and a bad escape skips just that pair.
                            if (tmp == null || tmp.length != 2) {
                                continue;
                            }
                            try {
                                String afterUrl = URLDecoder.decode(tmp[1], "utf-8");
                                outParams.put(tmp[0], afterUrl);
                            } catch (Exception e) {
                                LocalLog.log(e, "com/ymt360/app/component/ymtinternel/InternalUtils");
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        return url;
    }
}
