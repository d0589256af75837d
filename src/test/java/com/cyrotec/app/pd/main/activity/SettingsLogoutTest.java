/*
 * Logs in, opens the main page, routes the settings link and builds the activity it started. It
 * then clicks the logout row, confirms in the latest dialog, and checks the dialog closed and
 * settings finished. It also checks the account fields were emptied, the phone was unverified and
 * the main page showed its login guide again. Every click is followed by idling the main looper so
 * posted work runs before the next check.
 */
package com.cyrotec.app.pd.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.R;
import com.cyrotec.app.pd.ShellSession;
import com.cyrotec.app.pd.manager.PhoneNumberManager;
import com.cyrotec.app.pd.manager.UserAccountManager;
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A logged-in user logs out on the settings page: the logout row asks for confirmation, and
 * confirming clears the user (session, customer, phone number), closes the page and puts the main
 * page back on the login guide.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsLogoutTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Sets the API base system property to the stub backend's address once for the class, so
        // the login reaches it.
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void confirmedLogoutClearsTheUser() throws Exception {
        Intent start = ShellSession.agreedStart();
        ShellSession.login("13812345678", 123);
        MainActivity main = ShellSession.open(start);
        // Confirms the login really set the verified flag, so its false value at the end comes
        // from the logout.
        assertTrue(PhoneNumberManager.getInstance().isPhoneNumberVerified());

        YmtRouter.route("ymtpage://com.cyrotec.app.mass/settings");
        ShellSession.idle();
        SettingsActivity settings = ShellSession.open(ShellSession.nextStarted(main));

        ViewGroup logoutRow = settings.findViewById(R.id.layout_logout);
        assertNotNull(ShellSession.findText(logoutRow, "退出登录"));
        // The click goes to the layout's first child, the view placed inside the logout row.
        logoutRow.getChildAt(0).performClick();
        ShellSession.idle();
        // getLatestDialog returns the last dialog shown under Robolectric, here the confirmation
        // opened by the click.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        ShellSession.findText(confirm.getWindow().getDecorView(), "确定").performClick();
        ShellSession.idle();

        assertFalse(confirm.isShowing());
        assertTrue(settings.isFinishing());
        assertEquals("", UserAccountManager.getInstance().getSid());
        assertEquals("", UserAccountManager.getInstance().getCustomerId());
        // The cached phone number may be null after logout; null is folded to "" so both null and
        // empty pass.
        assertEquals("", PhoneNumberManager.getInstance().getCachedPhoneNumber() == null ? "" : PhoneNumberManager.getInstance().getCachedPhoneNumber());
        assertFalse(PhoneNumberManager.getInstance().isPhoneNumberVerified());
        assertFalse(UserInfoManager.getInstance().isLogin());
        // The main page, still alive under settings, has switched back to the login guide
        // fragment.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tagLoginFragment").isVisible());
    }
}
