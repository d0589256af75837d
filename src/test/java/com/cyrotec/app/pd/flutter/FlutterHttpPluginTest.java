/*
 * Points the app's API base at a local BackendServer once for the class, then sends "api" channel
 * calls to FlutterBoost's engine and polls until each reply answers. fetch returns the server's
 * JSON answer as text. buildRequestPayloadRPC wraps a JSON payload using the saved account and
 * answers with an error code when the text is not JSON.
 */
package com.cyrotec.app.pd.flutter;

import android.os.Looper;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.manager.UserAccountManager;
import com.cyrotec.app.pd.manager.entity.UserAccount;
import com.cyrotec.app.stub.backend.BackendServer;
import com.idlefish.flutterboost.FlutterBoost;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The "api" channel as Dart uses it: requests go through the app's network layer to the backend,
 * and payloads are signed by YmtPayloadSignature, which YMTFlutter installs.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterHttpPluginTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Port 0 lets the server take any free port; its base URL is stored under
        // API_BASE_PROPERTY before any test in the class runs.
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    private static Reply call(String method, Object arguments) throws InterruptedException {
        Reply reply = new Reply();
        FlutterBoost.instance().getEngine().getDartExecutor().send("api", new MethodCall(method, arguments), reply);
        // Backend answers arrive on the main looper from another thread, so the loop idles and
        // sleeps up to 200 times, about 10 seconds in all, until the reply is answered.
        for (int i = 0; i < 200 && !reply.answered; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return reply;
    }

    @Test
    public void fetchAnswersWithTheBackendsResponse() throws Exception {
        Map<String, Object> args = new HashMap<>();
        args.put("relativeUrl", "dish/get_list");
        args.put("method", 1);
        args.put("request", "{\"city\":\"bj\"}");
        Reply reply = call("fetch", args);

        // The error code serves as the failure message, so a failed fetch shows which code came
        // back.
        assertTrue(reply.errorCode, reply.value instanceof String);
        JSONObject answer = new JSONObject((String) reply.value);
        assertEquals(0, answer.getInt("status"));
        // The answer carries the sent body under "request", so the city confirms that the request
        // string reached the server.
        assertEquals("bj", answer.getJSONObject("request").getString("city"));
    }

    @Test
    public void payloadIsSignedForTheLoggedInCustomerAndABadPayloadIsRefused() throws Exception {
        UserAccount account = new UserAccount();
        account.setSid("sid-3");
        account.setCustomer_id("3003");
        account.setSessionKey("c2VjcmV0LWtleS0xMjM0NQ==");
        UserAccountManager.getInstance().save(account);

        // The signed payload nests the given JSON under "data" and adds customer_id from the saved
        // account. It also carries app_key, a client_time in seconds within a minute of now, and
        // an access_token of 40 lowercase hex characters.
        JSONObject signed = new JSONObject((String) call("buildRequestPayloadRPC", "{\"dish_id\":7}").value);
        assertEquals(7, signed.getJSONObject("data").getInt("dish_id"));
        assertEquals(3003, signed.getJSONObject("data").getLong("customer_id"));
        assertEquals("0", signed.getString("app_key"));
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - signed.getLong("client_time")) < 60);
        assertTrue(signed.getString("access_token").matches("[0-9a-f]{40}"));

        // Text that is not JSON answers with error code "-2" instead of a payload.
        assertEquals("-2", call("buildRequestPayloadRPC", "not json").errorCode);
    }
}
