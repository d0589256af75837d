/*
 * Each request passes through getApiEntity, which reads the Post or Get annotation and the
 * response type once per request class and keeps them in apiMap. It then goes through buildUrl,
 * buildOkRequest, the synchronous okhttp call and handleResponse, which parses the answer into
 * that type. fetch runs this chain on APIRunnable's dispatcher and hands the answer to the
 * callback; fetchSynchronized runs it on the caller's thread. Cancelling works by tag and time:
 * cancel stamps the tag, and a request that started no later than the stamp is dropped at each
 * check point. Failures pass through fail, which posts the alert and still returns the
 * DataResponse.
 */
package com.cyrotec.app.internet.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.StagManager;
import com.cyrotec.app.internet.entity.ClientError;
import com.cyrotec.app.internet.entity.Constants;
import com.cyrotec.app.internet.log.APILog;
import com.cyrotec.app.internet.log.APILoger;
import com.cyrotec.app.internet.ymtinternal.APIDispatcher;
import com.cyrotec.app.internet.ymtinternal.APIRunnable;
import com.cyrotec.app.internet.ymtinternal.ApiGetter;
import com.cyrotec.app.internet.ymtinternal.DataCacheManager;
import com.cyrotec.app.internet.ymtinternal.entity.ApiEntity;
import com.cyrotec.app.internet.ymtinternal.entity.NetLogEntity;
import com.cyrotec.app.internet.ymtinternal.entity.Param;
import com.cyrotec.app.internet.ymtinternal.network.NetworkRequest;
import com.cyrotec.app.internet.ymtinternal.network.OkHttpClientManager;
import com.cyrotec.app.internet.ymtinternal.network.SKConnectivityManager;
import com.cyrotec.app.internet.ymtinternal.util.AlertViewFactory;
import com.cyrotec.app.internet.ymtinternal.util.CompressUtil;
import com.cyrotec.app.internet.ymtinternal.util.DnsConfigManager;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The network layer's core: turns a request object into an HTTP call (URL from its Post/Get
 * annotation, JSON body with the page's stag, extra parameters and headers), sends it through the
 * shared OkHttpClient, parses the answer into the request's response type and reports it. Errors
 * are shown through AlertViewFactory; answers of cached APIs are kept in DataCacheManager.
 * <p>
 * The system property {@value #API_BASE_PROPERTY} (e.g. {@code http://127.0.0.1:8080}) points every
 * API at another server; without it the code's own host is used.
 */
public class APIManager {
    /**
     * The property is read once, in the constructor, so it must be set before the first
     * getInstance; a later change is not seen.
     */
    public static final String API_BASE_PROPERTY = "ymt.api.base";
    /**
     * This host is used when the property is unset or empty; setDomain can replace it later.
     */
    static final String DEFAULT_DOMAIN = "api.example";
    /**
     * When the answer's "status" field has this value, handleResponse starts a session update in
     * the background; the answer itself still counts as a success.
     */
    static final int STATUS_SESSION_EXPIRED = 2999;
    /**
     * This is the media type of POST bodies built from the request's JSON; raw blob bodies take
     * their own type.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * The field is volatile so that the double-checked locking in getInstance never shares a
     * partly built instance with another thread.
     */
    private static volatile APIManager instance;

    private APILoger apiLoger;
    private String domain;
    /**
     * This holds the scheme of the property's URL, or null. When it is set, it overrides every
     * API's useHttps choice in buildUrl.
     */
    private final String baseScheme;
    /**
     * The key is the request class name; a value here stops the annotations from being read again.
     */
    private final Map<String, ApiEntity> apiMap = new ConcurrentHashMap<>();
    /**
     * These are added to every URL's query in buildUrl, sorted by key. A request's own extra
     * parameter with the same key replaces the shared one.
     */
    private final Map<String, String> extraParameters = new ConcurrentHashMap<>();
    /**
     * These go on every request before the request's own IExtraHeader headers are put.
     */
    private final Map<String, String> extraHeaders = new ConcurrentHashMap<>();
    /**
     * This maps each tag to the nanoTime of its latest cancel. A request started after that time
     * is not affected, so the tag can be reused.
     */
    private final Map<String, Long> cancelTimes = new ConcurrentHashMap<>();
    /**
     * The counter is raised once per built okhttp request, including one dropped by a cancel just
     * after it was built.
     */
    private final AtomicLong netWorkingSequence = new AtomicLong();
    private final APIDispatcher dispatcher = new APIDispatcher();
    /**
     * completedResponse and the failure alerts are posted through this handler to the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private API.IOnResponseListener onResponseListener;

    public static APIManager getInstance() {
        // The first null check skips the lock once the instance exists; the second one stops two
        // threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (APIManager.class) {
                if (instance == null) {
                    instance = new APIManager();
                }
            }
        }
        return instance;
    }

    private APIManager() {
        String base = System.getProperty(API_BASE_PROPERTY);
        if (TextUtils.isEmpty(base)) {
            domain = DEFAULT_DOMAIN;
            baseScheme = null;
        } else {
            Uri uri = Uri.parse(base);
            domain = uri.getEncodedAuthority();
            baseScheme = uri.getScheme();
        }
    }

    public APILoger getApiLoger() {
        return apiLoger;
    }

    public void setApiLoger(APILoger apiLoger) {
        this.apiLoger = apiLoger;
    }

    /** Host (with port, if any) that APIs without a host of their own are sent to. */
    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    /** Send options per request class name; filled lazily from the annotations, or by the bridges. */
    public Map<String, ApiEntity> getApiMap() {
        return apiMap;
    }

    /** Number of the last API request sent (also sent as header X-Seq). */
    public String getNetWorkingSequence() {
        // This returns "0" before any request has been built.
        return String.valueOf(netWorkingSequence.get());
    }

    public void addExtraParameters(String key, String value) {
        // A null value is stored as "", since ConcurrentHashMap rejects null values.
        extraParameters.put(key, value == null ? "" : value);
    }

    public void addExtraHeader(String key, String value) {
        // As with parameters, a null value becomes "" because the map cannot hold null.
        extraHeaders.put(key, value == null ? "" : value);
    }

    public void setOnResponseListener(API.IOnResponseListener onResponseListener) {
        this.onResponseListener = onResponseListener;
    }

    /**
     * Drops every request of this api tag that is queued or running now: okhttp calls are
     * cancelled and no callback of theirs is called.
     */
    public void cancel(String apiTag) {
        // The time is stamped before any call is cancelled, so a request still waiting on the
        // dispatcher is also dropped when execute checks isCanceled.
        cancelTimes.put(apiTag, System.nanoTime());
        OkHttpClient client = OkHttpClientManager.getInstance().getClient();
        // Calls are matched by the tag that buildOkRequest set from networkRequest.tag; okhttp's
        // running calls include the synchronous ones that execute makes.
        for (Call call : client.dispatcher().runningCalls()) {
            if (apiTag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().queuedCalls()) {
            if (apiTag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    private boolean isCanceled(String apiTag, long startTime) {
        // A request with a null tag can never count as cancelled.
        Long cancelTime = apiTag == null ? null : cancelTimes.get(apiTag);
        // The >= makes a request that started in the same nanoTime tick as the cancel count as
        // cancelled. For example, a cancel at 100 drops a start at 100 but not one at 101.
        return cancelTime != null && cancelTime >= startTime;
    }

    public <T extends IAPIResponse> void fetch(String apiTag, IAPIRequest<T> request, IAPICallback<T> callback, String stag) {
        // An empty path means the annotation's own path is used.
        fetch(apiTag, request, "", callback, stag);
    }

    /**
     * Sends request on a dispatcher thread. path, when not empty, replaces the API's path (it may
     * carry a query). callback gets receivedResponse on that thread, then completedResponse on the
     * main thread; nothing when the tag was cancelled.
     */
    public <T extends IAPIResponse> void fetch(final String apiTag, final IAPIRequest<T> request, final String path,
                                               final IAPICallback<T> callback, final String stag) {
        // The start time is taken on the caller's thread, before queueing, so a cancel made right
        // after fetch returns still covers this request.
        final long startTime = System.nanoTime();
        ApiEntity entity = getApiEntity(request);
        // APIRunnable is given the host the request will go to: the entity's own host, else
        // getDomain(), or "" for a class with no API, which execute then fails.
        new APIRunnable(dispatcher, entity == null ? "" : TextUtils.isEmpty(entity.getDomain()) ? getDomain() : entity.getDomain(), () -> {
            final DataResponse dataResponse = execute(apiTag, request, path, stag, startTime);
            // A null DataResponse means the tag was cancelled during execute; a later cancel is
            // caught by the isCanceled check.
            if (dataResponse == null || callback == null || isCanceled(apiTag, startTime)) {
                return;
            }
            // receivedResponse runs on the dispatcher thread, always before completedResponse.
            callback.receivedResponse(request, dataResponse);
            mainHandler.post(() -> {
                // The check is made again because a cancel can come between the post and its run
                // on the main thread.
                if (!isCanceled(apiTag, startTime)) {
                    callback.completedResponse(request, dataResponse);
                }
            });
        }).enqueue();
    }

    public <T extends IAPIResponse> T fetchOverCache(String apiTag, IAPIRequest<T> request, IAPICallback<T> callback, String stag) {
        return fetchOverCache(apiTag, request, "", callback, stag);
    }

    /**
     * Returns the cached answer of this request at once (null when none), and fetches a fresh one
     * for callback.
     */
    public <T extends IAPIResponse> T fetchOverCache(String apiTag, IAPIRequest<T> request, String path, IAPICallback<T> callback, String stag) {
        T cached = null;
        ApiEntity entity = getApiEntity(request);
        if (entity != null) {
            // The cache key is the URL built with the same path, the same text that handleResponse
            // writes the answer under.
            byte[] data = DataCacheManager.getInstance().readCache(buildUrl(entity, path, request));
            if (data != null) {
                try {
                    // If the cached bytes fail to parse, the error is only logged and cached stays
                    // null.
                    cached = (T) parse(entity, request, new JSONObject(new String(data, StandardCharsets.UTF_8)));
                } catch (Exception e) {
                    APILog.logNetError("api_cache", e.toString());
                }
            }
        }
        // The fresh fetch always runs, so on a cache hit the caller gets the cached answer now and
        // the callback gets the new one later.
        fetch(apiTag, request, path, callback, stag);
        return cached;
    }

    public DataResponse fetchSynchronized(String apiTag, IAPIRequest request, String stag) {
        return fetchSynchronized(apiTag, request, "", stag);
    }

    /** Sends request on the calling thread; null when the tag was cancelled meanwhile. */
    public DataResponse fetchSynchronized(String apiTag, IAPIRequest request, String path, String stag) {
        // The start time is now, so only cancels after this point stop the request; the calling
        // thread blocks for the whole round trip.
        return execute(apiTag, request, path, stag, System.nanoTime());
    }

    /** The URL this request is sent to (and cached under), or null for a class with no API. */
    public String buildAbsoluteUrl(IAPIRequest request) {
        ApiEntity entity = getApiEntity(request);
        // The empty path makes this the same URL that an unpathed fetch sends and caches under.
        return entity == null ? null : buildUrl(entity, "", request);
    }

    ApiEntity getApiEntity(IAPIRequest request) {
        String key = request.getClass().getName();
        ApiEntity entity = apiMap.get(key);
        // Entries put into apiMap by other code are returned here as they are, without reading any
        // annotation.
        if (entity != null) {
            return entity;
        }
        ApiGetter api = null;
        // The search walks up from the request class and stops at the first class that carries
        // either annotation; on that class, Post wins over Get.
        for (Class c = request.getClass(); c != null && api == null; c = c.getSuperclass()) {
            Post post = (Post) c.getAnnotation(Post.class);
            Get get = (Get) c.getAnnotation(Get.class);
            api = post != null ? new ApiGetter(post) : get != null ? new ApiGetter(get) : null;
        }
        String responseClass = responseClassOf(request.getClass());
        // Without both an annotation and a concrete response type, the class has no API, and
        // execute fails it with DATA_ERROR.
        if (api == null || responseClass == null) {
            return null;
        }
        entity = new ApiEntity();
        // An empty domain makes buildUrl use getDomain() at send time, so a later setDomain still
        // applies to cached entities.
        entity.setDomain("");
        entity.setPath(api.value());
        entity.setPostType(api.postType());
        entity.setUseCache(api.useCache());
        entity.setBackground(api.background());
        entity.setUpdate(api.update());
        entity.setAuthenticationType(api.authenticationType());
        entity.setUseHttps(api.useHttps());
        entity.setGzip(api.gzip());
        entity.setxEncode(api.xEncode());
        entity.setResponseClass(responseClass);
        // Two threads may build the same entity at once; both copies come from the same
        // annotations, so whichever put lands last is equivalent.
        apiMap.put(key, entity);
        return entity;
    }

    /** The response type T of the IAPIRequest<T> that this class extends or implements. */
    static String responseClassOf(Class c) {
        for (; c != null; c = c.getSuperclass()) {
            // The generic superclass is at index 0, followed by every generic interface of this
            // class.
            Type[] types = new Type[c.getGenericInterfaces().length + 1];
            types[0] = c.getGenericSuperclass();
            System.arraycopy(c.getGenericInterfaces(), 0, types, 1, types.length - 1);
            for (Type type : types) {
                // Only a parameterised supertype whose raw type is an IAPIRequest counts, and its
                // first type argument is taken. For example, "implements
                // IAPIRequest<LoginResponse>" yields LoginResponse's name.
                if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() instanceof Class
                        && IAPIRequest.class.isAssignableFrom((Class) ((ParameterizedType) type).getRawType())) {
                    Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                    // A type variable, as in "class Base<T> implements IAPIRequest<T>", is not a
                    // Class, so the search goes on to the next type or superclass.
                    if (arg instanceof Class) {
                        return ((Class) arg).getName();
                    }
                }
            }
        }
        return null;
    }

    String buildUrl(ApiEntity entity, String path, IAPIRequest request) {
        // The property's scheme wins over the entity's useHttps flag.
        String scheme = baseScheme != null ? baseScheme : entity.isUseHttps() ? "https" : "http";
        String host = TextUtils.isEmpty(entity.getDomain()) ? getDomain() : entity.getDomain();
        String apiPath = TextUtils.isEmpty(path) ? entity.getPath() : path;
        // Leading slashes are stripped so that "/a/b" and "a/b" give the same URL and no "//"
        // appears after the host.
        while (apiPath.startsWith("/")) {
            apiPath = apiPath.substring(1);
        }
        // A TreeMap sorts the keys, so the same parameters always give the same URL, which is also
        // the cache key. For example, {b=2, a=1} gives "?a=1&b=2".
        Map<String, String> params = new TreeMap<>(extraParameters);
        if (request instanceof IExtraParameter && ((IExtraParameter) request).getExtraParameters() != null) {
            params.putAll(((IExtraParameter) request).getExtraParameters());
        }
        StringBuilder url = new StringBuilder(scheme).append("://").append(host).append('/').append(apiPath);
        // A path that already has a query is continued with "&". For example, "list?page=2" plus
        // a=1 gives "list?page=2&a=1".
        char separator = apiPath.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> param : params.entrySet()) {
            url.append(separator).append(Uri.encode(param.getKey())).append('=').append(Uri.encode(param.getValue()));
            separator = '&';
        }
        return url.toString();
    }

    /**
     * Builds, sends and parses one request. Returns null when the tag is cancelled; any other
     * failure comes back as an unsuccessful DataResponse, and its alert is shown.
     */
    DataResponse execute(String apiTag, IAPIRequest request, String path, String stag, long startTime) {
        ApiEntity entity = getApiEntity(request);
        if (entity == null) {
            // A class with no API fails at once as DATA_ERROR, and its alert is shown.
            return fail(new DataResponse(false, 0, new ClientError(ClientError.DATA_ERROR,
                    request.getClass().getName() + " names no API"), null, null));
        }
        NetworkRequest networkRequest = new NetworkRequest(entity.getPostType(), new Param());
        networkRequest.apiEntity = entity;
        networkRequest.apiRequest = request;
        networkRequest.tag = apiTag;
        networkRequest.url = buildUrl(entity, path, request);
        try {
            // toJSONObject errors land in the outer catch as DATA_ERROR.
            networkRequest.param.content = request.toJSONObject().toString();
            // This runs after content is set, since the stag goes into that body.
            StagManager.addStagToRequest(networkRequest, stag);
            Request okRequest = buildOkRequest(networkRequest);
            // This check drops a request cancelled while it waited on the dispatcher, before
            // anything goes on the network.
            if (isCanceled(apiTag, startTime)) {
                return null;
            }
            Call call = OkHttpClientManager.getInstance().getClient().newCall(okRequest);
            // The response is closed when this block ends, so handleResponse reads the whole body
            // before returning.
            try (Response response = call.execute()) {
                // Any HTTP answer counts as a DNS success, even an error status, since the host
                // was reached.
                DnsConfigManager.getInstance().recordSuccess();
                return handleResponse(networkRequest, response);
            } catch (IOException e) {
                // An IOException caused by a cancel yields null and no alert.
                if (isCanceled(apiTag, startTime) || call.isCanceled()) {
                    return null;
                }
                DnsConfigManager.getInstance().recordFailure("api_failure", networkRequest.url + " " + e);
                // The connectivity check separates a failure on a live network (POOR_SIGNAL) from
                // being offline (NO_NETWORK).
                boolean connected = new SKConnectivityManager((ConnectivityManager) BaseYMTApp.getContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE)).isNetworkConnected();
                return fail(new DataResponse(false, 0, new ClientError(connected ? ClientError.POOR_SIGNAL
                        : ClientError.NO_NETWORK, e.toString()), null, null));
            }
        } catch (Exception e) {
            // This catches everything else, such as JSON building, header or body encoding, and
            // runtime errors from the call, and reports it as DATA_ERROR.
            return fail(new DataResponse(false, 0, new ClientError(ClientError.DATA_ERROR, e.toString()), null, null));
        }
    }

    Request buildOkRequest(NetworkRequest networkRequest) throws Exception {
        ApiEntity entity = networkRequest.apiEntity;
        IAPIRequest request = networkRequest.apiRequest;
        networkRequest.putHeader("X-Seq", String.valueOf(netWorkingSequence.incrementAndGet()));
        for (Map.Entry<String, String> header : extraHeaders.entrySet()) {
            networkRequest.putHeader(header.getKey(), header.getValue());
        }
        // The request's own headers are put after the shared ones, so for the same name the
        // request's value is put last.
        if (request instanceof IExtraHeader && ((IExtraHeader) request).getExtraHeader() != null) {
            for (Map.Entry<String, String> header : ((IExtraHeader) request).getExtraHeader().entrySet()) {
                networkRequest.putHeader(header.getKey(), header.getValue());
            }
        }
        RequestBody body = null;
        // networkRequest.url stays the URL built by buildUrl, the key its answer is cached under and
        // fetchOverCache reads; the fields of a GET, and those that go along with a raw body (an
        // upload's token, offset or bucket), travel as query parameters of the URL sent.
        String url = networkRequest.url;
        // postType 0 is a GET, 1 is a JSON body, and 2 is a raw blob. Only type 1 keeps its fields
        // in the body alone.
        if (entity.getPostType() != 1) {
            Uri.Builder uri = Uri.parse(networkRequest.url).buildUpon();
            JSONObject query = new JSONObject(networkRequest.param.content);
            for (Iterator<String> keys = query.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Each value is sent as its toString(), so a number 2 becomes "2" and a nested
                // object becomes its JSON text; Uri.Builder encodes both.
                uri.appendQueryParameter(key, query.get(key).toString());
            }
            url = uri.build().toString();
        }
        if (entity.getPostType() == 0) {
            networkRequest.method = "GET";
        } else {
            networkRequest.method = "POST";
            byte[] bytes;
            MediaType type = JSON;
            if (entity.getPostType() == 2) {
                bytes = request.getPostBlob();
                // The lookup is exact on "Content-Type", taken from the shared or request headers;
                // without it, the blob goes as octet-stream.
                String contentType = networkRequest.headers.get("Content-Type");
                type = MediaType.parse(contentType != null ? contentType : "application/octet-stream");
            } else {
                bytes = networkRequest.param.content.getBytes(StandardCharsets.UTF_8);
                // Base64 is applied only when the build flag is on and the entity's xEncode is not
                // 0; the X-Encode header carries that number.
                if (Constants.BODY_ENCODE && entity.getxEncode() != 0) {
                    bytes = Base64.encode(bytes, Base64.NO_WRAP);
                    networkRequest.putHeader("X-Encode", String.valueOf(entity.getxEncode()));
                }
            }
            // Gzip comes last, after any Base64, so the server must gunzip first and then decode.
            if (entity.isGzip()) {
                bytes = CompressUtil.compress(bytes);
                networkRequest.putHeader("Content-Encoding", "gzip");
            }
            // A null blob is sent as an empty body rather than a null one.
            body = RequestBody.create(type, bytes == null ? new byte[0] : bytes);
        }
        // The tag is what cancel matches when it looks through okhttp's calls.
        Request.Builder builder = new Request.Builder().url(url).tag(networkRequest.tag)
                .method(networkRequest.method, body);
        // Headers go out sorted by name, so the backend can rebuild the signed text in order.
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        // Header names that differ only in case collapse into one entry in this map.
        headers.putAll(networkRequest.headers);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder.build();
    }

    DataResponse handleResponse(NetworkRequest networkRequest, Response response) throws IOException {
        // The one-shot body is read into bytes once. A copy built from those bytes is handed to
        // the net log, and the same bytes are later parsed and cached.
        byte[] bytes = response.body().bytes();
        // The net logger takes a log level name and the call's NetLogEntity as JSON.
        NetLogEntity netLog = new NetLogEntity().fillRequestInfo(networkRequest)
                .fillResponseInfo(response.newBuilder().body(ResponseBody.create(response.body().contentType(), bytes)).build());
        netLog.code = response.code();
        netLog.status = response.isSuccessful() ? NetLogEntity.NetStatus.SUCCESS_STATUS : NetLogEntity.NetStatus.SERVER_ERROR;
        APILog.logNetMessage(response.isSuccessful() ? "INFO" : "ERROR", new Gson().toJson(netLog));
        DataResponse dataResponse;
        // A non-2xx answer is not parsed; it fails with only its status code and headers.
        if (!response.isSuccessful()) {
            dataResponse = new DataResponse(false, response.code(), null, null, response.headers());
        } else {
            try {
                // Any 2xx answer must be a JSON object; if it is not, or if parsing throws, the
                // result becomes DATA_ERROR with the status code kept.
                JSONObject json = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
                dataResponse = new DataResponse(true, response.code(), null,
                        parse(networkRequest.apiEntity, networkRequest.apiRequest, json), response.headers());
                // The cache is written only after a successful parse, so bytes that cannot be read
                // are never cached.
                if (networkRequest.apiEntity.isUseCache()) {
                    DataCacheManager.getInstance().writeCache(bytes, networkRequest.url);
                }
                if (onResponseListener != null) {
                    // The listener sees every parsed answer on the thread that runs execute: the
                    // dispatcher for fetch, the caller for fetchSynchronized.
                    onResponseListener.onResponse(json);
                }
                if (json.optInt("status") == STATUS_SESSION_EXPIRED) {
                    // The session update runs on the dispatcher's executor, so this answer is
                    // returned without waiting for it.
                    dispatcher.getExecutorService().execute(() -> API.updateSession(API.SessionUpdateReson.GFW_2999));
                }
            } catch (Exception e) {
                dataResponse = new DataResponse(false, response.code(), new ClientError(ClientError.DATA_ERROR, e.toString()),
                        null, response.headers());
            }
        }
        // rawBytes is set for both successful and failed answers.
        dataResponse.rawBytes = bytes;
        return dataResponse.success ? dataResponse : fail(dataResponse);
    }

    IAPIResponse parse(ApiEntity entity, IAPIRequest request, JSONObject json) throws Exception {
        // The response class is loaded through the request class's own loader, so a response type
        // that only that loader can see is still found.
        Constructor constructor = Class.forName(entity.getResponseClass(), true,
                request.getClass().getClassLoader()).getDeclaredConstructor();
        // The response class needs a no-argument constructor; setAccessible lets it be private.
        constructor.setAccessible(true);
        IAPIResponse response = (IAPIResponse) constructor.newInstance();
        response.populateUsingJSONObject(json);
        return response;
    }

    /** Shows the alert for a failed request on the main thread. */
    private DataResponse fail(final DataResponse dataResponse) {
        // The alert is posted, so it runs later on the main thread, while the same DataResponse is
        // returned to the caller at once.
        mainHandler.post(() -> AlertViewFactory.getInstance().handleResponseError(dataResponse));
        return dataResponse;
    }
}
