/*
 * Each test sends the same signed-looking POST through a different client and checks the status
 * the backend returns. The app's own client is taken after the agreed start. A bare OkHttpClient
 * has none of the app's interceptors. The third client is a copy of the app's client with one
 * network interceptor added.
 */
package com.cyrotec.app.internet;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.internet.ymtinternal.network.OkHttpClientManager;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;

/**
 * The app's HTTP client signs each request (HttpProtocolInterceptor: sha1 of request line, headers
 * and body, sent as the sign parameter); the backend takes only requests whose sign matches.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestSigningTest {
    private static String base;

    @BeforeClass
    public static void startBackend() throws Exception {
        base = BackendServer.start(0).baseUrl();
        System.setProperty(APIManager.API_BASE_PROPERTY, base);
    }

    private OkHttpClient appClient;

    @Before
    public void start() {
        // The app's init runs before each test, so OkHttpClientManager is asked for its client
        // only after the start has set it up.
        NetTestSupport.agreedStart();
        appClient = OkHttpClientManager.getInstance().getClient();
    }

    private static Request request() {
        // The url, the X-Seq header and the body are the same on every call, so a change in status
        // can come only from the client used.
        return new Request.Builder().url(base + "/mass/notice/add_note.json")
                .header("X-Seq", "7")
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"text\":\"到货\"}"))
                .build();
    }

    private static int send(OkHttpClient client) throws Exception {
        // Try-with-resources closes the response, which releases its body and connection.
        try (Response response = client.newCall(request()).execute()) {
            return response.code();
        }
    }

    @Test
    public void signedRequestIsTaken() throws Exception {
        assertEquals(200, send(appClient));
    }

    @Test
    public void unsignedRequestIsRefused() throws Exception {
        assertEquals(403, send(new OkHttpClient()));
    }

    @Test
    public void requestChangedAfterSigningIsRefused() throws Exception {
        // In OkHttp, network interceptors run after the application interceptors, just before the
        // request goes out. So X-Seq changes from 7 to 8 late in the chain, while the sign sent
        // still covers the request as it was built.
        OkHttpClient tampering = appClient.newBuilder().addNetworkInterceptor(chain ->
                chain.proceed(chain.request().newBuilder().header("X-Seq", "8").build())).build();
        assertEquals(403, send(tampering));
    }
}
