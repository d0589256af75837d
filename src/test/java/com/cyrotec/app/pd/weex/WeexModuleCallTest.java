/*
 * Each test records consent, starts the app, idles the main looper and builds a fresh
 * WXSDKInstance on the application context. It then calls a module by name as a script does,
 * checking either the direct return value or the answer a callback receives. The args helper packs
 * positional arguments, callbacks included, into a JSONArray. Answers records every callback
 * answer and waits for the first by pumping the main looper. The api test relies on the backend
 * keeping a saved note for the following list request.
 */
package com.cyrotec.app.pd.weex;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.YMTApp;
import com.cyrotec.app.pd.main.activity.SettingsActivity;
import com.cyrotec.app.pd.activity.SplashActivity;
import com.cyrotec.app.persistence.BaseAppPreferences;
import com.cyrotec.app.stub.backend.BackendServer;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Module calls made through the Weex stand-in as a page's script makes them, after the app started
 * WeexApp: each reaches the module that WeexApp registered and answers through the page's JSCallback.
 */
@RunWith(RobolectricTestRunner.class)
public class WeexModuleCallTest {

    /**
     * A new instance for every test, built in startApp.
     */
    private WXSDKInstance page;

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Before
    public void startApp() {
        // Consent and start-up run before every test rather than once. The looper is idled so
        // start-up posted to the main thread is done before any module call.
        BaseAppPreferences.getInstance().putString(SplashActivity.agreementPopupKey, "1");
        YMTApp.getApp().initAfterPermission();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Built on the application context, not an activity; the location test creates its own
        // activity before a dialog is shown.
        page = new WXSDKInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void spModuleKeepsWhatThePageStores() {
        // putString takes key then value, and getString takes key then default and returns its
        // result directly rather than through a callback. So the stored "mine" comes straight
        // back, and a never-stored key yields the default "none".
        page.callModuleMethod("ymt-sp", "putString", JSONArray.parseArray("[\"weex_last_tab\",\"mine\"]"));
        assertEquals("mine", page.callModuleMethod("ymt-sp", "getString", JSONArray.parseArray("[\"weex_last_tab\",\"none\"]")));
        assertEquals("none", page.callModuleMethod("ymt-sp", "getString", JSONArray.parseArray("[\"weex_never_set\",\"none\"]")));
    }

    @Test
    public void utilModuleAnswersThroughTheCallback() {
        Answers answers = new Answers();
        // isLogin takes only the callback and answers a Boolean.
        page.callModuleMethod("ymt-util", "isLogin", args(answers));
        // A guest whose phone number is not verified is not logged in.
        assertEquals(Boolean.FALSE, answers.await());
    }

    @Test
    public void apiModulePostsToTheBackendAndAnswersItsReply() throws Exception {
        Answers saved = new Answers();
        // post takes the API path, the body as JSON text and the callback; the reply is JSON text
        // with status 0 and a positive id for the saved note.
        page.callModuleMethod("ymt-api", "post", args("weex_note/v1/save_note", "{\"text\":\"早上好\"}", saved));
        JSONObject reply = new JSONObject((String) saved.await());
        assertEquals(0, reply.getInt("status"));
        assertTrue(reply.getLong("id") > 0);

        Answers listed = new Answers();
        // The list request is made only after await returned the save reply, so the first listed
        // note is the one just saved.
        page.callModuleMethod("ymt-api", "post", args("weex_note/v1/list_notes", "{}", listed));
        JSONObject list = new JSONObject((String) listed.await());
        assertEquals("早上好", list.getJSONArray("list").getJSONObject(0).getString("text"));
    }

    @Test
    public void toastModuleShowsThePagesText() {
        page.callModuleMethod("ymt-toast", "showToast", args("已保存"));
        // The looper is idled before reading, so the toast the module shows on the main thread has
        // appeared. Its text sits in the tv_msg view of a custom layout.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_msg);
        assertEquals("已保存", text.getText().toString());
    }

    @Test
    public void modulesRefuseTextThatIsNotJson() throws Exception {
        Answers refused = new Answers();
        // Text that is not JSON makes buildRequestPayload answer "{}" through the callback. fetch
        // with such a config instead throws, with the JSONException as the cause of a
        // RuntimeException.
        page.callModuleMethod("ymt-app", "buildRequestPayload", args("not json", refused));
        assertEquals("{}", refused.await());
        try {
            page.callModuleMethod("ymt-api", "fetch", args("not json", "{}", new Answers()));
            fail("a request config that is not JSON is refused");
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof JSONException);
        }

        Answers built = new Answers();
        // For valid text the answer puts the given object under "payload", adds customer_id there
        // and sets a non-empty client_id at the top level, so {"order_id":7} comes back with
        // payload.order_id equal to 7.
        page.callModuleMethod("ymt-app", "buildRequestPayload", args("{\"order_id\":7}", built));
        JSONObject payload = new JSONObject((String) built.await());
        assertEquals(7, payload.getJSONObject("payload").getInt("order_id"));
        assertTrue(payload.getJSONObject("payload").has("customer_id"));
        assertFalse(payload.getString("client_id").isEmpty());
    }

    @Test
    public void dbModuleAnswersACategoryLookupFromTheNetwork() {
        Answers answers = new Answers();
        // 12 is the category id; the answer is a map, compared with an empty HashMap.
        page.callModuleMethod("ymt-db", "queryThreeProductWithCategoryId", args(12, answers));
        // The backend stand-in knows no category groups: the lookup answers an empty map.
        assertEquals(new HashMap<>(), answers.await());
    }

    @Test
    public void locationViewAnswersNoPlaceForABlankCell() {
        // setup() creates, starts and resumes a SettingsActivity before the module is asked to
        // show its dialog.
        Robolectric.buildActivity(SettingsActivity.class).setup();
        Answers picked = new Answers();
        // The places go in as JSON text of id and name objects, followed by the callback.
        page.callModuleMethod("ymt-util", "showLocationView", args("[{\"id\":1,\"name\":\"北京\"},{\"id\":2,\"name\":\"上海\"}]", picked));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        RecyclerView places = ShadowDialog.getLatestDialog().findViewById(com.cyrotec.app.plugin.common.R.id.rv_menu);
        // Two places fill a row of three with a blank cell; tapping it picks nothing.
        assertEquals(3, places.getChildCount());
        // Index 2 is the blank third cell. Clicking the same view id there leaves the callback
        // without an answer, which is checked after idling.
        places.getChildAt(2).findViewById(2131231690).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picked.got.isEmpty());
        // Clicking the first cell answers text that names that cell's place.
        places.getChildAt(0).findViewById(2131231690).performClick();
        assertTrue(((String) picked.await()).contains("北京"));
    }

    /**
     * Keeps the given order, which is the positional argument form callModuleMethod receives in
     * these tests.
     */
    private static JSONArray args(Object... values) {
        JSONArray args = new JSONArray();
        for (Object v : values) {
            args.add(v);
        }
        return args;
    }

    /** The page's callback: keeps what the module answers. */
    static class Answers implements JSCallback {
        /**
         * Answers are kept in arrival order; await returns only the first.
         */
        final List<Object> got = new ArrayList<>();

        @Override
        public void invoke(Object data) {
            got.add(data);
        }

        /**
         * A kept-alive answer is recorded like a one-off, so either style of module reply
         * satisfies await.
         */
        @Override
        public void invokeAndKeepAlive(Object data) {
            got.add(data);
        }

        /** Waits (running the main looper) for the first answer. */
        Object await() {
            // At most 100 rounds, each idling the main looper and, if nothing has come yet,
            // sleeping 100 ms. That gives answers produced on background threads about ten seconds
            // to arrive.
            for (int i = 0; i < 100 && got.isEmpty(); i++) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                if (got.isEmpty()) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            // With no answer after all rounds the test fails with this message rather than an
            // index error from get(0).
            assertFalse("the module answered", got.isEmpty());
            return got.get(0);
        }
    }
}
