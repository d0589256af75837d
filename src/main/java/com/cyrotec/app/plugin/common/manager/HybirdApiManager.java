/*
 * Bridges HTTP calls made from weex and H5 pages into the app's API layer and hands each result
 * back through a dsbridge CompletionHandler. Every public method builds an ApiEntity, either from
 * a default template (createDefaultEntity) or from a JSON description sent by the page
 * (parseEntity). Where the method takes a query, appendQuery turns that JSON into a query string.
 * sendRequest then registers the entity in APIManager's shared API map under WeexRequest's class
 * name, wraps the body in a WeexRequest and sends it through API.fetch (network forced) or
 * API.fetchCached. Its callback completes the handler with the raw response JSON plus a logid, or
 * on failure with an object holding only a logid. The same callback also maintains the
 * per-instance cachedPaths list.
 */
package com.cyrotec.app.plugin.common.manager;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.internet.ymtinternal.entity.ApiEntity;
import com.cyrotec.app.log.codelog.Log;
import com.cyrotec.app.plugin.common.YmtPluginRequest;
import com.cyrotec.app.util.ReflectUtil;
import com.cyrotec.app.stat.pageevent.PageEventActivity;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

/**
 * Each instance is bound to one channel for its whole life. The channel decides the plugin name
 * and the extra parameters of every WeexRequest it builds, and cachedPaths is kept separately per
 * instance.
 */
public class HybirdApiManager {


    /**
     * weex请求
     */
    public static final int CHANNEL_WEEX = 0;
    /**
     * h5请求
     */
    public static final int CHANNEL_H5 = 1;

    /**
     * These values are stored as the entity's postType. parseEntity's default of 1 equals
     * TYPE_POST.
     */
    public static final int TYPE_GET = 0;
    public static final int TYPE_POST = 1;
    /**
     * Passed to every PatchProxy.proxy guard in this class; when a guard reports isSupported, its
     * result stands in for the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds paths whose forced-network request succeeded while not already listed. Any other
     * completion for a path, whether success or failure, removes that path.
     */
    ArrayList<String> cachedPaths = new ArrayList<>();
    private int channel = CHANNEL_WEEX;

    /**
     * Expected to be CHANNEL_WEEX or CHANNEL_H5. Any other value makes getPluginName return
     * "tools" and makes getExtraParameters add no channel-specific entry.
     */
    public HybirdApiManager(int channel) {
        this.channel = channel;
    }

    /**
     * POST
     */
    public void post(String httpUrl, String paramStrings, CompletionHandler promption) {
        // When PatchProxy reports the call as supported, the patched code has handled it and
        // nothing is sent from here.
        if (PatchProxy.proxy(new Object[]{httpUrl, paramStrings, promption}, this, changeQuickRedirect, false, 5363,
                new Class[]{String.class, String.class, CompletionHandler.class}, void.class).isSupported) {
            return;
        }
        // An empty query and isEnforce false send paramStrings as the JSON body through
        // API.fetchCached.
        sendRequest(createDefaultEntity(httpUrl, TYPE_POST), "", false, paramStrings, promption);
    }

    /**
     * POST
     */
    public void postWithQuery(String httpUrl, String queryParamStrings, String httpBody, CompletionHandler promption) {
        if (PatchProxy.proxy(new Object[]{httpUrl, queryParamStrings, httpBody, promption}, this, changeQuickRedirect, false, 5364,
                new Class[]{String.class, String.class, String.class, CompletionHandler.class}, void.class).isSupported) {
            return;
        }
        // The entity keeps the bare httpUrl as its path, and the query string travels separately.
        // For example, "/a" with {"k":"v"} yields a queryParam of "/a?k=v".
        sendRequest(createDefaultEntity(httpUrl, TYPE_POST), appendQuery(httpUrl, queryParamStrings), false, httpBody, promption);
    }

    /**
     * POST 强制网络
     */
    public void postOverCache(String httpUrl, String paramStrings, CompletionHandler promption) {
        if (PatchProxy.proxy(new Object[]{httpUrl, paramStrings, promption}, this, changeQuickRedirect, false, 5365,
                new Class[]{String.class, String.class, CompletionHandler.class}, void.class).isSupported) {
            return;
        }
        // isEnforce true goes through API.fetch. On a success, the callback records the path if it
        // was not already recorded.
        sendRequest(createDefaultEntity(httpUrl, TYPE_POST), "", true, paramStrings, promption);
    }

    /**
     * Get
     */
    public void get(String httpUrl, String paramStrings, CompletionHandler promption) {
        if (PatchProxy.proxy(new Object[]{httpUrl, paramStrings, promption}, this, changeQuickRedirect, false, 5366,
                new Class[]{String.class, String.class, CompletionHandler.class}, void.class).isSupported) {
            return;
        }
        // The only difference from post is the entity's postType, which is TYPE_GET here.
        sendRequest(createDefaultEntity(httpUrl, TYPE_GET), "", false, paramStrings, promption);
    }

    /**
     * get 强制网络 data是json格式
     */
    public void getOverCache(String httpUrl, String paramStrings, CompletionHandler promption) {
        if (PatchProxy.proxy(new Object[]{httpUrl, paramStrings, promption}, this, changeQuickRedirect, false, 5367,
                new Class[]{String.class, String.class, CompletionHandler.class}, void.class).isSupported) {
            return;
        }
        sendRequest(createDefaultEntity(httpUrl, TYPE_GET), "", true, paramStrings, promption);
    }


    /**
     * fetch 参数data是json格式
     *
     * @param entity       包含路径,method GET/POST等信息
     */
    public void fetch(String entity, String paramStrings, CompletionHandler promption) {
        if (PatchProxy.proxy(new Object[]{entity, paramStrings, promption}, this, changeQuickRedirect, false, 5368,
                new Class[]{String.class, String.class, CompletionHandler.class}, void.class).isSupported) {
            return;
        }
        // Any field missing from the description is filled by parseEntity, so a page can send just
        // {"path":"/x"}.
        sendRequest(parseEntity(entity), "", false, paramStrings, promption);

    }

    /**
     * fetch 参数data是json格式
     *
     * @param entity            包含路径,method GET/POST等信息
     */
    public void fetchWithQuery(String entity, String queryParamStrings, String httpBody, CompletionHandler promption) {
        if (PatchProxy.proxy(new Object[]{entity, queryParamStrings, httpBody, promption}, this, changeQuickRedirect, false, 5369,
                new Class[]{String.class, String.class, String.class, CompletionHandler.class}, void.class).isSupported) {
            return;
        }
        // The description is parsed once for the entity and again to get the path that the query
        // string is appended to.
        sendRequest(parseEntity(entity), appendQuery(parseEntity(entity).getPath(), queryParamStrings), false, httpBody, promption);
    }

    /**
     * fetch 强制网络 参数data是json格式
     */
    public void fetchOverCache(String entity, String paramStrings, CompletionHandler promption) {
        if (PatchProxy.proxy(new Object[]{entity, paramStrings, promption}, this, changeQuickRedirect, false, 5370,
                new Class[]{String.class, String.class, CompletionHandler.class}, void.class).isSupported) {
            return;
        }
        // Same as fetch, but isEnforce is true, so the request goes over the network and updates
        // cachedPaths on success.
        sendRequest(parseEntity(entity), "", true, paramStrings, promption);

    }

    /**
     * 解析前端传入的接口描述json，未给出的字段使用默认值
     */
    private ApiEntity parseEntity(String entity) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 5371,
                new Class[]{String.class}, ApiEntity.class);
        if (result.isSupported) {
            return (ApiEntity) result.result;
        }
        // JsonHelper fills only the fields present in the JSON. The second parse checks for key
        // presence rather than value, so an explicit false or 0 from the page is kept instead of
        // being replaced by a default.
        try {
            ApiEntity apiEntity = JsonHelper.fromJson(entity, ApiEntity.class);
            JSONObject jsonObject = new JSONObject(entity);
            // The defaults match what createDefaultEntity builds with POST as the method. A
            // description of only {"path":"/x"} therefore yields the same entity as post("/x",
            // ...).
            if (!jsonObject.has("domain")) {
                apiEntity.setDomain(APIManager.getInstance().getDomain());
            }
            if (!jsonObject.has("gzip")) {
                apiEntity.setGzip(false);
            }
            if (!jsonObject.has("postType")) {
                apiEntity.setPostType(1);
            }
            if (!jsonObject.has("update")) {
                apiEntity.setUpdate(true);
            }
            if (!jsonObject.has("useCache")) {
                apiEntity.setUseCache(true);
            }
            if (!jsonObject.has("useHttps")) {
                apiEntity.setUseHttps(false);
            }
            if (!jsonObject.has("xEncode")) {
                apiEntity.setxEncode(2);
            }
            if (!jsonObject.has("background")) {
                apiEntity.setBackground(true);
            }

            //统一此设置
            apiEntity.setAuthenticationType(1);
            // Authentication type and response class are overwritten even when the page supplies
            // them. As a result every response parses into WeexResponse, which the callback casts
            // to.
            apiEntity.setResponseClass(WeexResponse.class.getName());
            return apiEntity;
        } catch (JSONException e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/manager/HybirdApiManager");
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    private ApiEntity createDefaultEntity(String path, int postType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path, new Integer(postType)}, this, changeQuickRedirect, false,
                5372, new Class[]{String.class, int.class}, ApiEntity.class);
        if (result.isSupported) {
            return (ApiEntity) result.result;
        }
        // Arguments in order: authenticationType 1, update true, background true, useCache true,
        // gzip false, xEncode 2; useHttps is forced false inside createEntity.
        return createEntity(APIManager.getInstance().getDomain(), path, 1, true, postType, true, true, false, 2);   //默认直接统一参数
    }

    /**
     * Builds a fresh entity from explicit values, always with useHttps false and WeexResponse as
     * the response class.
     */
    private ApiEntity createEntity(String domain, String path, int authenticationType, boolean isUpdate, int postType,
                                   boolean background, boolean useCache, boolean isGzip, int xencode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{domain, path, new Integer(authenticationType),
                new Byte(isUpdate ? (byte) 1 : (byte) 0), new Integer(postType), new Byte(background ? (byte) 1 : (byte) 0),
                new Byte(useCache ? (byte) 1 : (byte) 0), new Byte(isGzip ? (byte) 1 : (byte) 0), new Integer(xencode)}, this,
                changeQuickRedirect, false, 5373,
                new Class[]{String.class, String.class, int.class, boolean.class, int.class, boolean.class,
                        boolean.class, boolean.class, int.class}, ApiEntity.class);
        if (result.isSupported) {
            return (ApiEntity) result.result;
        }
        ApiEntity entity = new ApiEntity();
        entity.setDomain(domain);
        entity.setAuthenticationType(authenticationType);
        entity.setBackground(background);
        entity.setGzip(isGzip);
        entity.setUseHttps(false);
        entity.setPostType(postType);
        entity.setPath(path);
        entity.setUpdate(isUpdate);
        entity.setUseCache(useCache);
        entity.setxEncode(xencode);
        entity.setResponseClass(WeexResponse.class.getName());

        return entity;

    }

    private void sendRequest(ApiEntity entity, String queryParam, boolean isEnforce, String paramStrings, final CompletionHandler
            promption) {

        if (PatchProxy.proxy(new Object[]{entity, queryParam, new Byte(isEnforce ? (byte) 1 : (byte) 0), paramStrings, promption}, this,
                changeQuickRedirect, false, 5374,
                new Class[]{ApiEntity.class, String.class, boolean.class, String.class, CompletionHandler.class},
                void.class).isSupported) {
            return;
        }
        // The lock spans the map registration and the fetch call. Because every request shares one
        // map key, concurrent sendRequest calls cannot interleave their put and fetch.
        synchronized (HybirdApiManager.class) {
            // The key is the request class name, not the path, so each call replaces the entity
            // stored by the previous one.
            APIManager.getInstance().getApiMap().put(WeexRequest.class.getName(), entity);
            WeexRequest request = new WeexRequest(paramStrings, channel);
            IAPICallback<WeexResponse> callback = new IAPICallback<WeexResponse>() {
                // Nothing is done on partial receipt; promption is completed only from
                // completedResponse.
                @Override
                public void receivedResponse(IAPIRequest apiRequest, DataResponse dataResponse) {

                }

                @Override
                public void completedResponse(IAPIRequest apiRequest, DataResponse dataResponse) {
                    if (PatchProxy.proxy(new Object[]{apiRequest, dataResponse}, this, changeQuickRedirect, false, 5378,
                            new Class[]{IAPIRequest.class, DataResponse.class}, void.class).isSupported) {
                        return;
                    }
                    // Success requires a non-null DataResponse flagged success. Its responseData
                    // is then the WeexResponse that parseEntity or createEntity named as the
                    // response class.
                    if (dataResponse != null && dataResponse.success) {
                        WeexResponse response = (WeexResponse) dataResponse.responseData;
                        String path = entity.getPath();
                        System.currentTimeMillis();
                        try {
                            // The X-Logid header is added to the response JSON. If the put fails,
                            // the error is logged and the response is still delivered.
                            response.response.put("logid", dataResponse.getHeader("X-Logid"));
                        } catch (JSONException e) {
                            LocalLog.log(e, "com/cyrotec/app/plugin/common/manager/HybirdApiManager$1");
                            e.printStackTrace();
                        }
                        //强制网络且未记录过的路径加入记录，其余情况移除记录
                        if (isEnforce && cachedPaths.contains(path) == false) {
                            // Both branches complete with the same JSON and differ only in
                            // bookkeeping. A first forced success on "/a" adds it, a second forced
                            // success removes it, and any cached success removes it.
                            promption.complete(response.response);
                            cachedPaths.add(path);
                        } else {
                            promption.complete(response.response);
                            cachedPaths.remove(path);
                        }
                    } else {
                        if (dataResponse != null && (dataResponse.clientError == null || dataResponse.clientError.code == 0)) {
                            int httpStatusCode = dataResponse.httpStatusCode;
                        }

                        // On failure the handler receives an object holding only logid. That value
                        // comes from getLogID, or is "" when no DataResponse arrived.
                        JSONObject error = new JSONObject();
                        try {
                            error.put("logid", dataResponse == null ? "" : dataResponse.getLogID());
                        } catch (JSONException e) {
                            LocalLog.log(e, "com/cyrotec/app/plugin/common/manager/HybirdApiManager$1");
                            e.printStackTrace();
                        }
                        promption.complete(error);
                        // A failed request always clears the path, whatever its isEnforce flag.
                        cachedPaths.remove(entity.getPath());
                    }
                }
            };
            if (isEnforce) {
                /**
                 * 强制走网络
                 */
                API.fetch(request, queryParam, callback, BaseYMTApp.getInstance().getStagPage());
            } else {
                /**
                 * 走缓存
                 */
                API.fetchCached(request, queryParam, callback, BaseYMTApp.getInstance().getStagPage());
            }
        }
    }

    /**
     * Recursively converts a JSONObject into a HashMap, turning nested objects into maps and
     * arrays into lists. JSONObject.NULL values are kept as they are, since they are not
     * JSONObject instances.
     */
    private static Map<String, Object> toMap(JSONObject object) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, null, changeQuickRedirect, true, 5375,
                new Class[]{JSONObject.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        Iterator<String> keysItr = object.keys();
        while (keysItr.hasNext()) {
            String key = keysItr.next();
            Object value = object.get(key);

            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }

    /**
     * Same conversion for arrays, keeping element order by index and recursing into nested arrays
     * and objects.
     */
    private static List<Object> toList(JSONArray array) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 5376,
                new Class[]{JSONArray.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }

    /**
     * Returns path unchanged when the query is empty, is not valid JSON, or has no keys. Otherwise
     * it appends "?" and URI-encoded pairs: {"a":"x y","b":2} gives path + "?a=x%20y&b=2". Pair
     * order follows the JSONObject's key iteration.
     */
    private String appendQuery(String path, String query) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path, query}, this, changeQuickRedirect, false, 5377,
                new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(query)) {
            return path;
        }

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(query);
        } catch (JSONException e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/manager/HybirdApiManager");
            return path;
        }
        StringBuilder builder = new StringBuilder();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Values go through String.valueOf, so a nested object or array is sent as its JSON
            // text, encoded.
            builder.append(Uri.encode(key)).append("=").append(Uri.encode(String.valueOf(jsonObject.opt(key)))).append("&");
        }

        if (builder.length() == 0) {
            return path;
        }
        //移除最后一个&
        builder.deleteCharAt(builder.length() - 1);

        return path + "?" + builder.toString();

    }


    /**
     * Carries the page's body string and the channel. APIManager's map supplies the entity stored
     * under this class's name.
     */
    public static class WeexRequest extends YmtPluginRequest<WeexResponse> {
        public static ChangeQuickRedirect changeQuickRedirect;
        String content;
        private int channel;

        public WeexRequest(String content, int channel) {
            this.content = content;
            this.channel = channel;
        }

        @Override
        public JSONObject toJSONObject() throws JSONException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5379,
                    new Class[0], JSONObject.class);
            if (result.isSupported) {
                return (JSONObject) result.result;
            }
            // Empty or null content sends an empty JSON object, while malformed content throws
            // JSONException to the caller.
            if (TextUtils.isEmpty(content)) {
                return new JSONObject();
            }
            return new JSONObject(content);
        }

        @Override
        public String getPluginName() {
            if (channel == CHANNEL_WEEX) {
                return "weex";
            }
            return "tools";
        }

        @Override
        public Map<String, String> getExtraParameters() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5380,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            Map<String, String> map = super.getExtraParameters();
            if (channel == CHANNEL_WEEX) {
                // The weex channel requires the current activity to be a PageEventActivity whose
                // reflective getWeexVersion returns a Long; otherwise the cast or unboxing throws.
                PageEventActivity currentAct = (PageEventActivity) BaseYMTApp.getInstance().getCurrentActivity();
                long v = (Long) ReflectUtil.invokeMethod(currentAct, "getWeexVersion");
                map.put("weex_version", v + "");
                Log.infoTagged("weex_request_version", "pagename:" + currentAct.getStatPageName() + ",version:" + v,
                        "com/cyrotec/app/plugin/common/manager/HybirdApiManager$WeexRequest");
            } else if (channel == CHANNEL_H5) {
                // H5 requests are only flagged; unlike the weex channel, no version is attached.
                map.put("is_h5_request", "1");
            }
            return map;
        }


        @Override
        public int getPluginVersion() {
            return 1;
        }
    }


    /**
     * Keeps the raw response JSON so it can be handed to the page as is. isStatusError returns
     * false for every body.
     */
    public static class WeexResponse extends YmtResponse {
        public static ChangeQuickRedirect changeQuickRedirect;
        JSONObject response;

        @Override
        public void populateUsingJSONObject(JSONObject json) throws JSONException {
            // The whole body is stored without field parsing; the callback later adds logid to
            // this same object.
            this.response = json;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5381,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            JSONObject response = this.response;
            return !(response instanceof JSONObject) ? response.toString()
                    : NBSJSONObjectInstrumentation.toString(response);
        }

        @Override
        public boolean isStatusError() {
            return false;
        }
    }


}
