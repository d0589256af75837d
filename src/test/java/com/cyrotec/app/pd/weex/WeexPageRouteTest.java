package com.cyrotec.app.pd.weex;

import android.widget.TextView;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.weex.activity.WXPageActivity;
import com.cyrotec.app.stub.backend.BackendServer;
import com.tencent.mmkv.MMKV;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A Weex page opens by its ymtpage:// route from the running app and shows its rendered view. */
@RunWith(RobolectricTestRunner.class)
public class WeexPageRouteTest {

    private static String base;

    @BeforeClass
    public static void startBackend() throws Exception {
        base = BackendServer.start(0).baseUrl();
        System.setProperty(APIManager.API_BASE_PROPERTY, base);
    }

    @Test
    public void weexRouteOpensThePageAndRendersIt() throws Exception {
        AgreedApp app = new AgreedApp();
        // The page's bundled (fallback) config, as the app ships it; its bundle is served by the backend.
        MMKV.mmkvWithID("default_weex_config", MMKV.SINGLE_PROCESS_MODE, null).encode("mine_page_pd",
                "{\"name\":\"mine_page_pd\",\"ver\":1,\"desc\":\"我的\",\"url\":\"" + base + "/weex/mine_page_pd.js\"}");

        WXPageActivity page = (WXPageActivity) app.route("ymtpage://com.cyrotec.app.mass/weex?page_name=mine_page_pd");

        assertEquals("mine_page_pd", page.getIntent().getStringExtra("page_name"));
        assertNotNull(page.getFragment());
        TextView rendered = AgreedApp.rendered(page);
        assertNotNull("the page's rendered view is shown", rendered);
        assertTrue(rendered.getText().toString().contains(base + "/weex/mine_page_pd.js"));
        assertTrue(rendered.isShown());
    }
}
