package com.cyrotec.app.internet;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.interfaces.IUserInfoProvider;
import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.stub.backend.BackendServer;
import com.cyrotec.app.util.NotificationCenter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The guest session of a first start: API.init2 (run by the app's init) asks the backend for a
 * guest user, stores the user id and session key and posts eventSessionKeyReady.
 */
@RunWith(RobolectricTestRunner.class)
public class GuestSessionTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void firstStartGetsAGuestSessionAndAnnouncesIt() throws Exception {
        AtomicInteger ready = new AtomicInteger();
        NotificationCenter.getInstance().addObserver((event, args) -> ready.incrementAndGet(),
                new String[]{API.eventSessionKeyReady});

        NetTestSupport.agreedStart();
        NetTestSupport.waitFor(() -> ready.get() > 0);

        assertTrue(API.isInitialized());
        assertEquals(1, ready.get());
        IUserInfoProvider user = BaseYMTApp.getInstance().getUserInfoProvider();
        assertTrue(user.hasSessionKey());
        // The backend numbers its guest users from 100001.
        assertEquals("100001", user.getUserId());
        assertFalse(user.getSid().isEmpty());
    }
}
