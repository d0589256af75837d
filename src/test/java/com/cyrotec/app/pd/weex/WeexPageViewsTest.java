/*
 * Covers two failure paths of WXPageActivity: a page name with no config, and a page whose config
 * points at a bundle the backend does not serve. Both poll the main looper in 100 ms steps for up
 * to 100 rounds, since the outcome waits on network replies that arrive off the main thread.
 */
package com.cyrotec.app.pd.weex;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.weex.activity.WXPageActivity;
import com.cyrotec.app.stub.backend.BackendServer;
import com.tencent.mmkv.MMKV;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A Weex page that has not drawn within a second shows its loading view; one whose bundle can't be had, its failed view. */
@RunWith(RobolectricTestRunner.class)
public class WeexPageViewsTest {

    private static String base;

    @BeforeClass
    public static void startBackend() throws Exception {
        base = BackendServer.start(0).baseUrl();
        System.setProperty(APIManager.API_BASE_PROPERTY, base);
    }

    @Test
    public void pageWithNoConfigShowsLoadingThenTellsTheUser() throws Exception {
        WXPageActivity page = (WXPageActivity) new AgreedApp().route("ymtpage://com.cyrotec.app.mass/weex?page_name=no_such_page");
        // After one second of looper time the empty container is visible and the fragment's
        // progress bar exists.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_empty_container).getVisibility());
        assertNotNull(page.getFragment().mProgressBar);

        // The backend holds no such page: once its configs arrive, the user is told and the page closes.
        for (int i = 0; i < 100 && !page.isFinishing(); i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(page.isFinishing());
        // The message is read from the custom toast layout's tv_msg view and says the page's
        // config was not found.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_msg);
        assertEquals("页面找不到配置，请检查程序的版本是否最新", toast.getText().toString());
    }

    @Test
    public void pageWhoseBundleIsGoneShowsTheFailedView() throws Exception {
        AgreedApp app = new AgreedApp();
        // The config is written under gone_page in the default_weex_config MMKV store before
        // routing, so the page has a URL to fetch.
        MMKV.mmkvWithID("default_weex_config", MMKV.SINGLE_PROCESS_MODE, null).encode("gone_page",
                "{\"name\":\"gone_page\",\"ver\":1,\"url\":\"" + base + "/weex/gone_page.js\"}");
        WXPageActivity page = (WXPageActivity) app.route("ymtpage://com.cyrotec.app.mass/weex?page_name=gone_page");
        // Polls until the fragment has created its failed view, then checks that the failed
        // container is visible.
        for (int i = 0; i < 100 && page.getFragment().mRenderFailView == null; i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_failed_container).getVisibility());
    }
}
