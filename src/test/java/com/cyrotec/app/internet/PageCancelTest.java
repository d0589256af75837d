/*
 * The test opens the main page through the agreed start and sends one fetch owned by that page. It
 * then destroys the page and sends a second fetch under a plain string tag. After the second
 * answer arrives, it waits a little longer before checking that only that answer was recorded.
 */
package com.cyrotec.app.internet;

import android.os.Looper;

import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.pd.api.SplashClientApi;
import com.cyrotec.app.pd.main.activity.MainActivity;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;

/**
 * A page that closes cancels its requests (PageEventActivity.onDestroy → API.cancel2 with the page's
 * api tag): their answers never reach the page's callback; other requests still do.
 */
@RunWith(RobolectricTestRunner.class)
public class PageCancelTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    /**
     * The callback records who only on completedResponse, so a failed or cancelled request adds
     * nothing to the list.
     */
    private static APICallback<SplashClientApi.SplashFetchResponse> into(List<String> answered, String who) {
        return new APICallback<SplashClientApi.SplashFetchResponse>() {
            @Override
            public void completedResponse(IAPIRequest request, SplashClientApi.SplashFetchResponse response) {
                answered.add(who);
            }
        };
    }

    @Test
    public void closedPageGetsNoAnswer() throws Exception {
        ActivityController<MainActivity> page = NetTestSupport.openMainPage();
        // The list is copy-on-write because callbacks may add to it from other threads while the
        // test reads it.
        List<String> answered = new CopyOnWriteArrayList<>();
        // Passing page.get() makes the page itself the owner, so its destroy can reach this
        // request.
        API.fetch(new SplashClientApi.SplashFetchRequest(1, Collections.emptySet()), into(answered, "page"), page.get());
        page.pause().destroy();
        API.fetch(new SplashClientApi.SplashFetchRequest(1, Collections.emptySet()), into(answered, "other"), "other-tag");
        NetTestSupport.waitFor(() -> answered.contains("other"));

        // The extra wait and idle give a late page answer time to arrive. Without them, the
        // assertion could pass only because that answer had not come in yet.
        Thread.sleep(300);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Comparing against singletonList also rules out "other" being recorded twice.
        assertEquals(Collections.singletonList("other"), answered);
    }
}
