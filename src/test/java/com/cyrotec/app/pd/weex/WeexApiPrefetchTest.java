package com.cyrotec.app.pd.weex;

import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.weex.activity.WXPageActivity;
import com.cyrotec.app.stub.backend.BackendServer;
import com.taobao.weex.WXSDKInstance;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Opening a page that has a prefetch API sends its first request at once; the page's own request for
 * it is then answered from the prefetched reply, without asking the backend again.
 */
@RunWith(RobolectricTestRunner.class)
public class WeexApiPrefetchTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void visitorPageRequestIsAnsweredFromThePrefetch() throws Exception {
        WXPageActivity page = (WXPageActivity) new AgreedApp().route("ymtpage://com.cyrotec.app.mass/weex?page_name=visitor_view_mine");
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }

        WXSDKInstance script = new WXSDKInstance(page);
        WeexModuleCallTest.Answers prefetched = new WeexModuleCallTest.Answers();
        script.callModuleMethod("ymt-api", "post", args("visitor/v3/history_visitor", "{\"offset\":0,\"page_size\":10,\"filter\":0}", prefetched));
        // Answered at once, from the reply that arrived while the page was opening.
        assertFalse(prefetched.got.isEmpty());
        assertEquals(1, new JSONObject((String) prefetched.got.get(0)).getInt("hits"));

        // The same request again goes to the backend.
        WeexModuleCallTest.Answers fetched = new WeexModuleCallTest.Answers();
        script.callModuleMethod("ymt-api", "post", args("visitor/v3/history_visitor", "{\"offset\":0,\"page_size\":10,\"filter\":0}", fetched));
        assertEquals(2, new JSONObject((String) fetched.await()).getInt("hits"));
    }

    private static JSONArray args(Object... values) {
        JSONArray args = new JSONArray();
        for (Object v : values) {
            args.add(v);
        }
        return args;
    }
}
