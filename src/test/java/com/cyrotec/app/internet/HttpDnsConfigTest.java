/*
 * The test stores a DNS config with an error window in preferences and then runs the agreed start,
 * which reads it. It checks that HttpDns is open, stops the backend so that one fetch fails, and
 * checks that HttpDns is then closed. The backend is kept in a static field because the test stops
 * it midway through.
 */
package com.cyrotec.app.internet;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.ymtinternal.util.DnsConfigManager;
import com.cyrotec.app.pd.api.SplashClientApi;
import com.cyrotec.app.persistence.BaseAppPreferences;
import com.cyrotec.app.stub.backend.BackendServer;

import org.apache.http.Header;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * HttpDns follows the config an earlier launch stored: its error window (here 2 results, 50%)
 * turns it off after one failed page request, so the client's look-ups go to the system resolver.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpDnsConfigTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendServer.start(0);
        System.setProperty(APIManager.API_BASE_PROPERTY, server.baseUrl());
    }

    @Test
    public void storedErrorWindowTurnsHttpDnsOffAfterAFailedRequest() throws Exception {
        // This has to be stored before agreedStart, because the assertion just after the start
        // expects this stored open_flag to be in effect.
        BaseAppPreferences.getInstance().putString("dns_config",
                "{\"open_flag\":true,\"error_limit_num\":2,\"error_percent\":50}");
        NetTestSupport.agreedStart();
        // HttpDns is confirmed open first, so the false asserted at the end can only come from the
        // failed request below.
        assertTrue(DnsConfigManager.getInstance().isOpen());

        // With the backend gone, the next fetch cannot connect and ends in failedResponse.
        server.stop();
        AtomicBoolean failed = new AtomicBoolean();
        API.fetch(new SplashClientApi.SplashFetchRequest(1, Collections.emptySet()),
                new APICallback<SplashClientApi.SplashFetchResponse>() {
                    @Override
                    public void completedResponse(IAPIRequest request, SplashClientApi.SplashFetchResponse response) {
                    }

                    @Override
                    public void failedResponse(int statusCode, String message, Header[] headers) {
                        failed.set(true);
                    }
                }, BaseYMTApp.getInstance().getStagPage());
        // waitFor idles the main looper between checks of the flag and gives up after 500 rounds
        // of 20 ms, about 10 s, with an assertion failure.
        NetTestSupport.waitFor(failed::get);

        assertFalse(DnsConfigManager.getInstance().isOpen());
    }
}
