/*
 * Checks how the network layer reports a request made after the device goes offline. The backend
 * is stopped and the shadowed ConnectivityManager reports a disconnected wifi network. A request
 * must then fail with status 0 while an alert with the network-settings message is shown. Unlike
 * the unreachable-backend case, the active network is marked disconnected, and that difference
 * selects this alert over the poor-signal one.
 */
package com.cyrotec.app.internet;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The device loses its network while the app runs: a failed request is told apart from a poor
 * signal (SKConnectivityManager) and the layer shows its network-settings alert.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityLostTest {

    /**
     * The server is kept in a field, unlike in the other network tests, because this test stops it
     * after the page is up.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendServer.start(0);
        System.setProperty(APIManager.API_BASE_PROPERTY, server.baseUrl());
    }

    @Test
    public void requestAfterTheNetworkDropsShowsTheNetworkSettingsAlert() throws Exception {
        NetTestSupport.openMainPage();
        // No alert may exist before the drop, so the alert found later can only come from the
        // failed request.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The device goes offline: the backend can no longer be reached and no network is active.
        server.stop();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the detailed and the plain state are DISCONNECTED on a wifi-type network, so any
        // check of the active network sees no connection.
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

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

        // The status is the same 0 as in the unreachable case; only the alert message tells the
        // two cases apart.
        assertEquals(0, (int) failed.get());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(alert);
        assertEquals("联网出错了啊:( 请您检查您的网络设置吧", Shadows.shadowOf(alert).getMessage().toString());
    }
}
