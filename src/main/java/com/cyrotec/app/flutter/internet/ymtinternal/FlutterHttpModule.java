/*
 * Turns Flutter HTTP calls into requests for the app's API layer. fetch and fetchWithQuery each
 * build an ApiEntity from the path and post type. executeRequest stores that entity in
 * APIManager's API map under FlutterRequest's class name, then sends a FlutterRequest with the
 * body and headers through API.fetch. FlutterResponseCallback maps status errors, missing
 * responses and HTTP failures to IFlutterHttpCallback.onError, and other responses to onSuccess.
 * Every Flutter request uses the same map key, so the stored entity describes the most recently
 * started request.
 */
package com.cyrotec.app.flutter.internet.ymtinternal;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.flutter.internet.FlutterApiFactory;
import com.cyrotec.app.flutter.internet.IPayloadSignature;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.internet.ymtinternal.entity.ApiEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.Iterator;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class FlutterHttpModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile FlutterHttpModule instance;

    public static FlutterHttpModule getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 272, new Class[]{}, FlutterHttpModule.class);
        if (result.isSupported) {
            return (FlutterHttpModule) result.result;
        }

        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each creating one; volatile makes
        // the finished object visible to other threads.
        if (null == instance) {
            synchronized (FlutterHttpModule.class) {
                if (null == instance) {
                    instance = new FlutterHttpModule();
                }
            }
        }
        return instance;
    }

    /**
     * Sends a request without a query: executeRequest receives an empty query string.
     */
    public void fetch(String relativeUrl, String request, String headers, int postType, IFlutterHttpCallback call) {
        if (PatchProxy.proxy(new Object[]{relativeUrl, request, headers, postType, call}, this, changeQuickRedirect, false, 273, new Class[]{String.class, String.class, String.class, int.class, IFlutterHttpCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        ApiEntity entity = buildEntity(relativeUrl, postType);
        // 执行请求
        executeRequest(entity, "", request, headers, call);
    }

    /**
     * Delegates to the signer registered with FlutterApiFactory and returns null when none is
     * registered.
     */
    public String signPayload(String payload) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{payload}, this, changeQuickRedirect, false, 274, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        IPayloadSignature signature = FlutterApiFactory.getInstance().getPayloadSignature();
        if (signature != null) {
            return signature.sign(payload);
        }
        return null;
    }

    /**
     * 真正发出请求的
     */
    private void executeRequest(ApiEntity entity, String query, String request, String headers, IFlutterHttpCallback call) {
        if (PatchProxy.proxy(new Object[]{entity, query, request, headers, call}, this, changeQuickRedirect, false, 275, new Class[]{ApiEntity.class, String.class, String.class, String.class, IFlutterHttpCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Registers the entity before the request is created and sent; the lock covers only this
        // put.
        synchronized (FlutterHttpModule.class) {
            APIManager.getInstance().getApiMap().put(FlutterRequest.class.getName(), entity);
        }
        FlutterRequest iApiRequest = new FlutterRequest(request, headers);
        // The query argument is either empty (from fetch) or the path with the encoded query
        // appended (from fetchWithQuery); the current stage page is passed along.
        API.fetch(iApiRequest, query, new FlutterResponseCallback(call), BaseYMTApp.getInstance().getStagPage());
    }

    /**
     * The entity keeps the bare relativeUrl as its path, while the query argument receives the
     * path plus the query string.
     */
    public void fetchWithQuery(String relativeUrl, String query, String request, String headers, int postType, IFlutterHttpCallback call) {
        if (PatchProxy.proxy(new Object[]{relativeUrl, query, request, headers, postType, call}, this, changeQuickRedirect, false, 276, new Class[]{String.class, String.class, String.class, String.class, int.class, IFlutterHttpCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        ApiEntity entity = buildEntity(relativeUrl, postType);
        // 执行请求
        executeRequest(entity, appendQuery(relativeUrl, query), request, headers, call);
    }

    /**
     * 把 JSON 形式的 query 拼成 key=value&... 接在 path 后面
     */
    private String appendQuery(String path, String query) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path, query}, this, changeQuickRedirect, false, 277, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        String mUrl = path;
        // A null or empty query returns the path unchanged, with no "?".
        if (TextUtils.isEmpty(query)) {
            return mUrl;
        } else {
            JSONObject json = null;
            try {
                json = new JSONObject(query);
            } catch (JSONException e) {
                LocalLog.log(e, "com/ymt360/app/flutter/internet/ymtinternal/FlutterHttpModule");
                return mUrl;
            }
            StringBuilder sb = new StringBuilder();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Values are URL-encoded. For example {"a":1,"b":"x"} builds "a=1&b=x&", and
                // the trailing "&" is then removed.
                sb.append(key).append("=").append(Uri.encode(String.valueOf(json.opt(key)))).append("&");
            }
            // For an empty object {} nothing is appended, so the result is the path followed by a
            // lone "?".
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }

            // Keys are appended as they are and only values are encoded; for example path "/a"
            // with {"k":"x y"} yields "/a?k=x%20y".
            return mUrl + "?" + sb.toString();
        }
    }

    /**
     * 根据path, postType 建立一个ApiEntity，是发出请求的实体
     */
    private ApiEntity buildEntity(String path, int postType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path, postType}, this, changeQuickRedirect, false, 278, new Class[]{String.class, int.class}, ApiEntity.class);
        if (result.isSupported) {
            return (ApiEntity) result.result;
        }

        // Every Flutter request gets the same fixed settings: current domain, HTTPS, no cache and
        // gzip off; only the domain, path and post type vary.
        ApiEntity apiEntity = new ApiEntity();
        apiEntity.setDomain(APIManager.getInstance().getDomain());
        apiEntity.setAuthenticationType(1);
        apiEntity.setBackground(true);
        apiEntity.setGzip(false);
        apiEntity.setUseHttps(true);
        apiEntity.setPostType(postType);
        apiEntity.setPath(path);
        apiEntity.setUpdate(true);
        apiEntity.setUseCache(false);
        apiEntity.setxEncode(2);
        // completedResponse casts the delivered response to FlutterResponse, which matches this
        // response class.
        apiEntity.setResponseClass(FlutterResponse.class.getName());

        return apiEntity;
    }

    /**
     * Adapts the API layer's callbacks to IFlutterHttpCallback; with a null callback every outcome
     * is dropped.
     */
    private static class FlutterResponseCallback extends APICallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final IFlutterHttpCallback callback;

        public FlutterResponseCallback(IFlutterHttpCallback callback) {
            this.callback = callback;
        }

        /**
         * Casts without checking the type and passes the result to handleResponse for the status
         * checks.
         */
        @Override
        public void completedResponse(IAPIRequest request,
                                      IAPIResponse response) {
            // 响应成功
            handleResponse(request, (FlutterResponse) response);
        }

        @Override
        public void failedResponse(int statusCode, String responseString,
                                   Header[] headers) {
            if (PatchProxy.proxy(new Object[]{statusCode, responseString, headers}, this, changeQuickRedirect, false, 280, new Class[]{int.class, String.class, Header[].class}, Void.TYPE).isSupported) {
                return;
            }

            // 响应失败
            super.failedResponse(statusCode, responseString, headers);

            if (callback != null) {

                callback.onError(statusCode, responseString);
            }
        }

        public void handleResponse(IAPIRequest request, FlutterResponse response) {
            if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 279, new Class[]{IAPIRequest.class, FlutterResponse.class}, Void.TYPE).isSupported) {
                return;
            }

            // Three outcomes: a normal response goes to onSuccess, a status error goes to onError
            // with the response's own status and message, and a null response goes to onError(-1,
            // "response is empty").
            if (response != null) {
                if (!response.isStatusError()) {
                    if (callback != null) {
                        // 请求成功
                        callback.onSuccess(response);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(response.getStatus(), response.getMsg());
                    }
                }
            } else {
                if (callback != null) {
                    callback.onError(-1, "response is empty");
                }
            }
        }

    }

}
