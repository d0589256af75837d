/*
 * Points the network layer at a backend that was started and then stopped, so its address is well
 * formed but nothing answers. A request must then fail with status 0, and the poor-signal alert
 * must be shown over the main page. Connectivity is never changed here, and that is what separates
 * this case from the lost-network one.
 */
package com.cyrotec.app.internet;

import android.app.AlertDialog;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.pd.api.SplashClientApi;
import com.cyrotec.app.stub.backend.BackendServer;

import org.apache.http.Header;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * A backend that cannot be reached while the device is online: the request fails with no HTTP
 * status and the layer shows its poor-signal alert.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiUnreachableTest {

    @BeforeClass
    public static void pointAtAStoppedBackend() throws Exception {
        // Starting and then stopping the server yields an address nothing listens on. baseUrl is
        // still read after stop.
        BackendServer server = BackendServer.start(0);
        server.stop();
        System.setProperty(APIManager.API_BASE_PROPERTY, server.baseUrl());
    }

    @Test
    public void failedConnectionFailsTheRequestAndShowsThePoorSignalAlert() throws Exception {
        NetTestSupport.openMainPage();
        AtomicReference<Integer> failed = new AtomicReference<>();
        API.fetch(new SplashClientApi.SplashFetchRequest(1, Collections.emptySet()),
                new APICallback<SplashClientApi.SplashFetchResponse>() {
                    @Override
                    public void completedResponse(IAPIRequest request, SplashClientApi.SplashFetchResponse response) {
                    }

                    @Override
                    public void failedResponse(int statusCode, String message, Header[] headers) {
                        failed.set(statusCode);
                    }
                }, BaseYMTApp.getInstance().getStagPage());
        // The test waits for both the failure and the alert, because they can arrive separately.
        NetTestSupport.waitFor(() -> failed.get() != null && ShadowAlertDialog.getLatestAlertDialog() != null);

        // Status 0 means no HTTP status, as the connection got no answer at all.
        assertEquals(0, (int) failed.get());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(alert);
        // Only this message text distinguishes the poor-signal alert from the network-settings one
        // for the same status 0.
        assertEquals("信号不好，请您稍后再试。", Shadows.shadowOf(alert).getMessage().toString());
    }
}
