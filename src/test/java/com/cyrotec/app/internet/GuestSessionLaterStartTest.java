package com.cyrotec.app.internet;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.stub.backend.BackendServer;
import com.cyrotec.app.util.NotificationCenter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertTrue;

/**
 * The guest session of a later start (a start of its own, as the device ids are fetched once a
 * process): the first start saved the device key but got no session, so this one asks for it.
 */
@RunWith(RobolectricTestRunner.class)
public class GuestSessionLaterStartTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void laterStartAsksAgainWhenTheFirstGotNoSession() throws Exception {
        BaseYMTApp.getInstance().getDeviceInfoProvider().saveRunningKey();
        AtomicInteger ready = new AtomicInteger();
        NotificationCenter.getInstance().addObserver((event, args) -> ready.incrementAndGet(),
                new String[]{API.eventSessionKeyReady});

        NetTestSupport.agreedStart();
        NetTestSupport.waitFor(() -> ready.get() > 0);

        assertTrue(BaseYMTApp.getInstance().getUserInfoProvider().hasSessionKey());
    }
}
