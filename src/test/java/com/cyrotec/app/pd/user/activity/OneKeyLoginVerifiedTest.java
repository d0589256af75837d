/*
 * Starts the app past the agreement, opens its main activity and logs a user in. It then routes to
 * sms_login and builds the activity that the main activity started. The login page must already be
 * finishing, and since et_phone is not found, the SMS form must never have been shown.
 */
package com.cyrotec.app.pd.user.activity;

import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.ShellSession;
import com.cyrotec.app.pd.main.activity.MainActivity;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The login page (sms_login) for a user who is already logged in closes at once, without showing
 * the SMS form.
 */
@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginVerifiedTest {

    /**
     * Points the API base at a freshly started local backend once for the class, before the test
     * runs.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void loggedInUserIsNotAskedToLogInAgain() throws Exception {
        MainActivity main = ShellSession.open(ShellSession.agreedStart());
        ShellSession.login("13812345678", 123);

        YmtRouter.route("ymtpage://com.cyrotec.app.mass/sms_login");
        // idle() lets the routed start happen. nextStarted(main) takes the intent that main
        // started, and ShellSession.open builds that activity.
        ShellSession.idle();
        OneKeyLoginActivity login = ShellSession.open(ShellSession.nextStarted(main));

        assertTrue(login.isFinishing());
        assertNull(login.findViewById(com.cyrotec.app.pd.R.id.et_phone));
    }
}
