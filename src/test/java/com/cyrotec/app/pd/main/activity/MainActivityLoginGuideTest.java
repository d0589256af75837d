/*
 * Opens the main page while logged out and checks that the login guide fragment is visible. It
 * then logs in through the shared session helper. After that, the same guide must be hidden, the
 * home fragment visible and the bottom bar shown.
 */
package com.cyrotec.app.pd.main.activity;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.R;
import com.cyrotec.app.pd.ShellSession;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A login made while the main page shows the login guide: the guide goes and the tab that was asked
 * for (home) opens with the tab bar.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityLoginGuideTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Sets the API base system property to the stub backend's address once for the class, so
        // the login call below reaches it.
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void loginFromTheGuideOpensThePendingTab() throws Exception {
        MainActivity activity = ShellSession.open(ShellSession.agreedStart());
        Fragment guide = activity.getSupportFragmentManager().findFragmentByTag("tagLoginFragment");
        assertTrue(guide.isVisible());

        ShellSession.login("13812345678", 123);

        // The guide fragment is hidden rather than removed, which is why the reference taken
        // before login still resolves and reads hidden.
        assertTrue(guide.isHidden());
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("MainPageFragment");
        assertTrue(home.isVisible());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_bar).getVisibility());
    }
}
