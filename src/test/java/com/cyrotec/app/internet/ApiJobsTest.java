/*
 * Sends requests through the network layer's entry points to a backend started once for the class
 * and checks what comes back. The entry points are API.fetch with a callback, RxAPI.fetch as a
 * stream, API.fetchCached with its cached copy, and a fetch call on the Flutter api channel. The
 * backend echoes each request's fields under a request key, so the tests read back what the layer
 * actually serialised. agreedStart runs before each test. waitFor blocks until an asynchronous
 * answer lands in an AtomicReference.
 */
package com.cyrotec.app.internet;

import android.os.Looper;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.internet.api.Get;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.RxAPI;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.pd.api.SplashClientApi;
import com.cyrotec.app.plugin.common.api.UnitApi;
import com.cyrotec.app.stub.backend.BackendServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The network layer's jobs after the app's start: a page's request through API, the Rx variant, a
 * cached answer and the Flutter HTTP plugin, each to the backend stand-in and back.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Before
    public void start() {
        // Every test needs the started app, and running the start per test keeps the tests
        // independent of their order.
        NetTestSupport.agreedStart();
    }

    @Test
    public void pageRequestIsAnsweredIntoItsCallbackOnTheMainThread() throws Exception {
        AtomicReference<SplashClientApi.SplashFetchResponse> answer = new AtomicReference<>();
        // Records which looper ran the callback, so the test can prove delivery on the main
        // thread.
        AtomicReference<Looper> thread = new AtomicReference<>();
        API.fetch(new SplashClientApi.SplashFetchRequest(1, Collections.singleton(7)),
                new APICallback<SplashClientApi.SplashFetchResponse>() {
                    @Override
                    public void completedResponse(IAPIRequest request, SplashClientApi.SplashFetchResponse response) {
                        thread.set(Looper.myLooper());
                        answer.set(response);
                    }
                }, BaseYMTApp.getInstance().getStagPage());
        NetTestSupport.waitFor(() -> answer.get() != null);

        // The callback must run on the main looper even though the request completes
        // asynchronously.
        assertSame(Looper.getMainLooper(), thread.get());
        assertEquals(0, answer.get().getStatus());
        // The backend echoes what it was sent: the request's own fields, as JSON.
        JSONObject sent = new JSONObject(answer.get().toString()).getJSONObject("request");
        // put_stat carries the constructor's 1, and local_ads carries the set {7} serialised as a
        // JSON array.
        assertEquals(1, sent.getInt("put_stat"));
        assertEquals(7, sent.getJSONArray("local_ads").getInt(0));
    }

    @Test
    public void rxFetchEmitsTheParsedResponse() throws Exception {
        AtomicReference<UnitApi.UnitsResponse> answer = new AtomicReference<>();
        // Only an onNext handler is given, so an error is not captured and only a successful
        // emission ends the wait.
        RxAPI.fetch(new UnitApi.UnitsRequest(42L), BaseYMTApp.getInstance().getStagPage()).subscribe(answer::set);
        NetTestSupport.waitFor(() -> answer.get() != null);

        JSONObject sent = new JSONObject(answer.get().toString()).getJSONObject("request");
        assertEquals(42, sent.getLong("product_id"));
        // The test never passes get_main, so this 1 is a value the request class adds itself.
        assertEquals(1, sent.getLong("get_main"));
    }

    /** A page API whose answers are cached (the Post annotation's useCache). */
    @Post(value = "mass/notice/list.json", useCache = true)
    public static class NoticeListRequest extends YmtRequest<NoticeListResponse> {
        public int page_size = 5;
    }

    /** The same kind of API sent as a GET, its fields in the URL's query. */
    @Get(value = "mass/notice/top_list.json", useCache = true)
    public static class NoticeTopRequest extends YmtRequest<NoticeListResponse> {
        public int page_size = 5;
    }

    public static class NoticeListResponse extends YmtResponse {
        /**
         * Counts the backend's answers for the path: 1, then 2. This lets the test tell a cached
         * copy from a fresh answer.
         */
        public int hits;
    }

    @Test
    public void fetchCachedReturnsTheLastAnswerAtOnceAndFetchesAnew() throws Exception {
        cachedAnswerIsReadBack(NoticeListRequest::new);
    }

    @Test
    public void aCachedGetAnswerIsReadBack() throws Exception {
        cachedAnswerIsReadBack(NoticeTopRequest::new);
    }

    /**
     * Shared by both cache tests. The supplier makes a new request object for each call, so the
     * second fetchCached finds the cache by the request's API and fields, not by object identity.
     */
    private static void cachedAnswerIsReadBack(Supplier<YmtRequest<NoticeListResponse>> request) throws Exception {
        AtomicReference<NoticeListResponse> fresh = new AtomicReference<>();
        APICallback<NoticeListResponse> callback = new APICallback<NoticeListResponse>() {
            @Override
            public void completedResponse(IAPIRequest request, NoticeListResponse response) {
                fresh.set(response);
            }
        };
        // On the first call nothing is cached, so fetchCached returns null and the answer, hits 1,
        // arrives only through the callback.
        assertNull(API.fetchCached(request.get(), callback, BaseYMTApp.getInstance().getStagPage()));
        NetTestSupport.waitFor(() -> fresh.get() != null);
        assertEquals(1, fresh.get().hits);

        // Cleared so the wait below can only end on the second network answer.
        fresh.set(null);
        // The second call returns the stored first answer (hits 1) at once and still fetches anew.
        // The callback then gets hits 2.
        NoticeListResponse cached = API.fetchCached(request.get(), callback, BaseYMTApp.getInstance().getStagPage());
        assertNotNull(cached);
        assertEquals(1, cached.hits);
        NetTestSupport.waitFor(() -> fresh.get() != null);
        assertEquals(2, fresh.get().hits);
    }

    @Test
    public void flutterFetchOnTheApiChannelGoesThroughTheSameLayer() throws Exception {
        // The call is sent as if from Dart on the api channel, the way the Flutter HTTP plugin
        // reaches the app.
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("relativeUrl", "/feed/v1/publish_post");
        arguments.put("method", 1);
        // request and headers are JSON strings, not maps, and the header's value is itself a
        // quoted JSON string.
        arguments.put("request", "{\"text\":\"新到的苹果\"}");
        arguments.put("headers", "{\"X-Page\":\"\\\"feed\\\"\"}");
        AtomicReference<Object> reply = new AtomicReference<>();
        // All three Result paths store something, so the wait always ends. An error or
        // notImplemented reply then fails the JSON parse below.
        engine.getDartExecutor().send("api", new MethodCall("fetch", arguments), new MethodChannel.Result() {
            public void success(Object result) {
                reply.set(result);
            }

            public void error(String code, String message, Object details) {
                reply.set("error " + code + " " + message);
            }

            public void notImplemented() {
                reply.set("notImplemented");
            }
        });
        NetTestSupport.waitFor(() -> reply.get() != null);

        JSONObject answer = new JSONObject((String) reply.get());
        assertEquals(0, answer.getInt("status"));
        // Status 0, a positive id and total 1 are what the backend sends back for this post.
        assertTrue(answer.getLong("id") > 0);
        assertEquals(1, answer.getInt("total"));
    }
}
