/*
 * Starts a Weex page's first-screen request early and hands the response to the page's own later
 * request for it. prefetchForBundle maps the bundle's page_name to a registered PrefetchApi,
 * builds params and calls doPrefetch, which posts through WeexHttpModule under a key from
 * buildRequestPath. tryPrefetchedResponse rebuilds that key from the page's request. If the
 * prefetch is still running, the page callback waits in waitingCallbacks; otherwise a stored
 * result is taken once. lock guards pendingPaths and waitingCallbacks, while storedResults is a
 * concurrent map emptied by reads or a delayed task.
 */
package com.cyrotec.app.pd.weex.manager.prefetch;

import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.weex.bridge.JSCallback;
import com.tencent.mars.xlog.Log;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.ymtinternal.entity.ApiEntity;
import com.cyrotec.app.pd.weex.manager.prefetch.apis.MyVisitorPrefetch;
import com.cyrotec.app.pd.weex.manager.prefetch.apis.OperationPagePrefetch;
import com.cyrotec.app.pd.weex.manager.prefetch.apis.PrefetchApi;
import com.cyrotec.app.pd.weex.manager.prefetch.apis.SupplyDetaiPrefetch;
import com.cyrotec.app.pd.weex.manager.prefetch.apis.SupplyListPrefetch;
import com.cyrotec.app.pd.weex.manager.prefetch.apis.UserCardPrefetch;
import com.cyrotec.app.pd.weex.module.WeexHttpModule;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description weex第一屏请求预导入
 */
public class WeexApiPrefetchManager {
    private static final String logTag = "weex_api_request_prefetch";

    /**
     * The JVM initializes this holder once, when getInstance first touches it, so construction and
     * all five registerApi calls happen lazily.
     */
    private static class SingletonHolder {
        private static WeexApiPrefetchManager instance = new WeexApiPrefetchManager();
    }


    public static WeexApiPrefetchManager getInstance() {
        return SingletonHolder.instance;
    }

    private WeexApiPrefetchManager() {
        httpModule = new WeexHttpModule();
        apiPaths = new HashSet<>();
        apiNames = new HashSet<>();
        pathByName = new HashMap<>();
        storedResults = new ConcurrentHashMap<>();
        apisByPath = new HashMap<>();
        registerApi(new SupplyDetaiPrefetch());
        registerApi(new OperationPagePrefetch());
        registerApi(new UserCardPrefetch());
        registerApi(new SupplyListPrefetch());
        registerApi(new MyVisitorPrefetch());
    }

    /**
     * Guards pendingPaths and waitingCallbacks together, so the in-flight check in
     * tryPrefetchedResponse and the completion in doPrefetch see one consistent state.
     */
    Object lock = new Object();
    Set<String> pendingPaths = new HashSet<>();
    /**
     * Holds one page callback per key; a second waiter for the same key replaces the first.
     */
    Map<String, JSCallback> waitingCallbacks = new HashMap<>();

    /**
     * Field initializers run before the constructor body, which then replaces this null with the
     * real module.
     */
    WeexHttpModule httpModule = null;

    private Set<String> apiPaths = null;//api 路径集合：eg:visitor/v3/history_visitor
    private Set<String> apiNames = null;//page_name,eg：visitor_view_mine 页面名称
    private Map<String, PrefetchApi> apisByPath = null;// map<api路径,prefetchApi>
    private Map<String, String> pathByName = null;// map<page_name,api路径>
    /**
     * Entries leave on their first read or 5000 ms after storage, whichever comes first.
     */
    Map<String, String> storedResults = null;// map<api request,api返回结果>



    /**
     * 尝试使用prefetch的数据。成功获取时返回true
     *
     * @param apiEntity
     * @param reqParams
     * @param callback
     * @return 成功时为true
     */
    public boolean tryPrefetchedResponse(ApiEntity apiEntity, String reqParams, JSCallback callback) {

        // Paths that are neither registered nor under the operation-page prefix return here
        // without taking the lock.
        if (!isPrefetchable(apiEntity.getPath())) {
            return false;
        }
        PrefetchApi prefetchApi = apisByPath.get(normalizePath(apiEntity.getPath()));
        String fullPath = "";
        //特例处理运营页
        if (prefetchApi == null && isOperationPage(apiEntity.getPath())) {
            // An operation-page request carries its id in the path, such as ".../category/7", so
            // the normalized lookup misses; the base api is used and the raw path itself is the
            // key, matching doPrefetch's key for page_id 7.
            prefetchApi = apisByPath.get("crm-service/api/page/guide/category");
            fullPath = apiEntity.getPath();
        }
        if (prefetchApi != null) {
            if (TextUtils.isEmpty(fullPath)) {
                // Rebuilds the key from the page's params; for example, visitor params with filter
                // 2 give "visitor/v3/history_visitor,0,10,2", the same string doPrefetch used.
                fullPath = prefetchApi.buildRequestPath(reqParams);
            }
            synchronized (lock) {
                // Returning true here tells the caller not to send its own request; the parked
                // callback fires when the prefetch response arrives.
                if (pendingPaths.contains(fullPath)) {
                    Log.i(logTag, "prefetch 进行中，等待：" + fullPath);
                    waitingCallbacks.put(fullPath, callback);
                    return true;
                }
            }
            // remove makes each stored result serve a single request.
            String result = takeStoredResult(fullPath);
            if (result != null) {
                Log.i(logTag, "prefetch offered:" + fullPath);
                callback.invoke(result);
                return true;
            }
        }
        return false;
    }

    //请求数据预加载
    public void prefetchForBundle(Bundle bundle) {

        if (null == bundle) {
            return;
        }
        String pageName = bundle.getString("page_name");
        if (isPrefetchPage(pageName)) {
            Log.i(logTag, "prefetch enable");
            String apiPath = getPathByName(pageName);
            PrefetchApi api = getApi(apiPath);
            if (api != null) {
                String params = api.buildRequestParams(bundle);
                doPrefetch(apiPath, params);
            }
        }
    }

    /**
     * apiPaths keeps the raw path while the maps use the normalized one; the registered paths have
     * no edge slashes, so both forms agree.
     */
    private void registerApi(PrefetchApi api) {
        String path = normalizePath(api.getApiPath());
        apiPaths.add(api.getApiPath());
        apiNames.add(api.getPageName());
        apisByPath.put(path, api);
        pathByName.put(api.getPageName(), path);
    }

    private boolean isPrefetchPage(String pageName) {
        if (TextUtils.isEmpty(pageName)) {
            return false;
        }
        return apiNames.contains(pageName);
    }

    /**
     * Trims, then drops one leading and one trailing slash: "/visitor/v3/history_visitor/" becomes
     * "visitor/v3/history_visitor"; null becomes "".
     */
    private String normalizePath(String path) {
        if ( path == null ) {
            return "";
        }

        String apiPath = path.trim();
        if ( apiPath.startsWith( "/" ) ) {
            apiPath = apiPath.substring( 1 );
        }
        if ( apiPath.endsWith( "/" ) ) {
            apiPath = apiPath.substring( 0, apiPath.length() - 1 );
        }
        return apiPath;
    }

    private String getPathByName(String pageName) {
        return pathByName.get(pageName);
    }

    private PrefetchApi getApi(String path) {
        return apisByPath.get(path);
    }


    //执行获取运营信息
    private void doPrefetch(String path, String params) {
        PrefetchApi api = getApi(path);
                // The key comes from the unmodified params, before the operation-page rewrite
                // below, so it matches what tryPrefetchedResponse builds.
                final String key = api.buildRequestPath(params);

        // Moves the page id from params into the URL: {page_id:7} posts to ".../category/7" with
        // body "{}"; if parsing fails, path and params stay unchanged.
        if (isOperationPage(path)) {
            try {
                JSONObject object = new JSONObject(params);
                path += "/" + object.getString("page_id");
                params = "{}";
            } catch (JSONException e) {
                LocalLog.log(e, "com/ymt360/app/pd/weex/manager/prefetch/WeexApiPrefetchManager");
                e.printStackTrace();
            }
        }
        Log.i(logTag, "do prefetch:" + path + "@" + params);
        httpModule.postPrefetch(path, params, new JSCallback() {
            @Override
            public void invoke(Object o) {
                // A parked page callback receives the response directly, and nothing is stored.
                synchronized (lock) {
                    pendingPaths.remove(key);
                    JSCallback callback = waitingCallbacks.remove(key);
                    if (callback != null) {
                        Log.i(logTag, "已有等待中的回调，进行回调：" + key);
                        callback.invoke(o);
                        return;
                    }
                }

                storedResults.put(key, (String) o);
                Log.i(logTag, "prefetch stored" + key);
                // 未被取用的结果在5秒后自动清除
                BaseYMTApp.getInstance().getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // remove returns null when a page already took the result, so only unused
                        // results are logged.
                        if (storedResults.remove(key) != null) {
                            Log.i(logTag, "prefetch auto clear" + key);
                        }
                    }
                }, 5000);
            }

            @Override
            public void invokeAndKeepAlive(Object o) {

            }
        });
        // The key counts as in flight only from here until the response callback removes it.
        synchronized (lock) {
            pendingPaths.add(key);
        }
    }

    private boolean isOperationPage(String pageName) {
        // Prefix match, so both the base path and paths ending in a page id qualify.
        return pageName.startsWith("crm-service/api/page/guide/category");
    }

    private boolean isPrefetchable(String pageName) {
        if (TextUtils.isEmpty(pageName)) {
            return false;
        }
        return apiPaths.contains(normalizePath(pageName)) || isOperationPage(pageName);
    }


    //获取存储预请求的结果
    private String takeStoredResult(String fullPath) {
        return storedResults.remove(fullPath);
    }
}
