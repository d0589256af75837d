package com.cyrotec.app.plugin.common.manager;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.plugin.common.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A ymtaction://share link opens the share drawer; every share type but 16 also asks an unverified user to log in. */
@RunWith(RobolectricTestRunner.class)
public class ShareActionTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The server reference stays local; only its base URL outlives this method, through the
        // system property.
        AnswerServer server = new AnswerServer();
        // The pre-share answer of share type 1 without an image.
        server.answers.put("/uc/ucenter/share/app_prepare.json", "{\"status\":0,\"share\":{\"h5url\":\"\"}}");
        System.setProperty(APIManager.API_BASE_PROPERTY, server.base());
    }

    @Test
    public void shareLinkOpensTheShareDrawerAndAsksForLoginExceptForType16() {
        Activity main = AppStart.main();

        PluginWorkHelper.jump("ymtaction://share?single_channel=0&share_type=16&title=T&summary=S");
        AppStart.idle();
        PopupWindow drawer = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(drawer.isShowing());
        // No started activity after type 16 means no login was asked for.
        assertNull(AppStart.next(main));

        PluginWorkHelper.jump("ymtaction://share?single_channel=0&share_type=2&title=T&summary=S");
        AppStart.idle();
        // For share type 2, the next started activity is the login route for the unverified user.
        Intent login = AppStart.next(main);
        assertEquals(YmtRouter.buildIntent("sms_login").getComponent(), login.getComponent());
    }

    @Test
    public void shareType1DrawerShowsWhenThePreShareHasNoImage() throws Exception {
        AppStart.main();

        PluginWorkHelper.jump("ymtaction://share?single_channel=0&share_type=1&title=T&summary=S");
        PopupWindow drawer = null;
        // Up to 100 rounds of 50 ms, each idling and reading the latest popup window, give the
        // pre-share answer time to arrive; the loop stops once a drawer shows.
        for (int i = 0; i < 100 && (drawer == null || !drawer.isShowing()); i++) {
            Thread.sleep(50);
            AppStart.idle();
            drawer = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        }
        assertTrue(drawer != null && drawer.isShowing());
    }
}
