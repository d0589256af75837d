/*
 * Runs the agreed start and checks that PreloadApp's event bus bindings act on posted events. A
 * logout event empties the saved cookie. Background and foreground events set and clear
 * wasBackgrounded. Login status codes and a session-key update each record a different login way.
 * initServices is called twice to check that it returns one shared instance.
 */
package com.cyrotec.app.pd.preload;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.ShellSession;
import com.cyrotec.app.pd.user.CommonLibraryPrefrences;
import com.cyrotec.app.plugin.common.manager.PhoneNumberManagerHelp;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * PreloadApp runs inside the app and its event bindings act: the "logout" event clears the login
 * cookie the login page saved, a background event marks the app as backgrounded until the next
 * foreground event, and the server's login status codes record how a login was started.
 */
@RunWith(RobolectricTestRunner.class)
public class PreloadAppEventsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Sets the API base system property to the stub backend's address once for the class,
        // before any login.
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void logoutEventClearsTheCookieAndBackgroundingIsKept() throws Exception {
        ShellSession.agreedStart();
        ShellSession.login("13812345678", 123);
        // The instance returned here is compared at the end with a second call, which must return
        // the same object.
        PreloadApp preload = PreloadApp.initServices();
        assertTrue(preload != null);

        // The cookie saved through the common library preferences is read back through
        // PreloadPreferences, so both classes must use the same stored value.
        CommonLibraryPrefrences.getInstance().saveCookie("session=abc");
        assertEquals("session=abc", PreloadPreferences.getInstance().getCookie());
        RxEvents.getInstance().post("logout", "logout");
        // The logout handler runs only after the main looper is idled, so the cookie is checked
        // after that.
        ShellSession.idle();
        assertEquals("", PreloadPreferences.getInstance().getCookie());

        RxEvents.getInstance().post("AppActivityManagerAppBackgroundedEvent", "AppActivityManagerAppBackgroundedEvent");
        // Checked without idling, so the background handling takes effect during post itself. The
        // foreground case below is idled before its check.
        assertTrue(preload.wasBackgrounded);
        RxEvents.getInstance().post("AppActivityManagerAppForegroundedEvent", "AppActivityManagerAppForegroundedEvent");
        ShellSession.idle();
        assertFalse(preload.wasBackgrounded);
        assertSame(preload, PreloadApp.initServices());
    }

    @Test
    public void loginStatusEventsRecordHowTheLoginStarted() throws Exception {
        ShellSession.agreedStart();

        // Status codes 1 and 2994 map to two different login ways, and a session-key update sets a
        // third. Each post overwrites the previous value.
        RxEvents.getInstance().post(PreloadApp.HANDLER_STATUS_EVENT, 1);
        assertEquals("非插件登录场景", PhoneNumberManagerHelp.getInstance().getLoginWay());
        RxEvents.getInstance().post(PreloadApp.HANDLER_STATUS_EVENT, 2994);
        assertEquals("接口发起登录", PhoneNumberManagerHelp.getInstance().getLoginWay());
        RxEvents.getInstance().post("event_session_key_update", "event_session_key_update");
        assertEquals("后端发起登录", PhoneNumberManagerHelp.getInstance().getLoginWay());
    }
}
