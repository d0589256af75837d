/*
 * Checks two fresh-install openings against a backend whose URL is kept in base: the
 * supply-details route, and the mine tab of MainActivity after a login. Each must render a
 * TextView whose text starts with the Weex page prefix followed by the bundle URL built from base.
 */
package com.cyrotec.app.pd.weex;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.ShellSession;
import com.cyrotec.app.pd.main.activity.MainActivity;
import com.cyrotec.app.pd.weex.activity.WXPageActivity;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** On a fresh install a Weex page's config comes from the backend, and the page (a route's, the mine tab's) shows its bundle. */
@RunWith(RobolectricTestRunner.class)
public class WeexPageConfigTest {

    /**
     * Kept so the expected bundle URL is built from the same address the app was given.
     */
    private static String base;

    @BeforeClass
    public static void startBackend() throws Exception {
        base = BackendServer.start(0).baseUrl();
        System.setProperty(APIManager.API_BASE_PROPERTY, base);
    }

    @Test
    public void supplyDetailsRouteOpensItsPageOnAFreshInstall() throws Exception {
        WXPageActivity page = (WXPageActivity) new AgreedApp().route("ymtpage://com.cyrotec.app.mass/supply_details?supply_id=7");

        TextView rendered = AgreedApp.rendered(page);
        assertNotNull("the page's bundle is rendered", rendered);
        // The rendered text begins "Weex 页面 " and then the full bundle URL, here base plus
        // /weex/supply_detail.js.
        assertTrue(rendered.getText().toString().startsWith("Weex 页面 " + base + "/weex/supply_detail.js"));
        // Six seconds of looper time later the page must still be open and shown, so no delayed
        // step closes or hides it.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(page.isFinishing());
        assertTrue(rendered.isShown());
    }

    @Test
    public void mineTabShowsItsPageOnAFreshInstall() throws Exception {
        // The launch Intent comes from agreedStart, login runs with a phone number, and only then
        // is MainActivity opened; clicking tab_2 must bring up the mine page.
        Intent main = ShellSession.agreedStart();
        ShellSession.login("13812345678", 123);
        MainActivity activity = ShellSession.open(main);
        activity.findViewById(R.id.tab_2).performClick();

        TextView rendered = AgreedApp.rendered(activity);
        assertNotNull("the mine page's bundle is rendered", rendered);
        assertTrue(rendered.getText().toString().startsWith("Weex 页面 " + base + "/weex/mine_page_pd.js"));
        assertTrue(rendered.isShown());
    }
}
