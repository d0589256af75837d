/*
 * Pushes the backend past its request limit and checks both ends of the resulting 503. The failing
 * request's callback receives the status, and an alert with the server-busy message is shown. A
 * system property set once per class points APIManager at a backend started for this class.
 * openMainPage gives the alert a page to appear over.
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
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * An error answer (the backend is busy: 503) reaches the page's failedResponse, and the layer shows
 * the app's alert for it over the current page.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiErrorAlertTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // This is set before any test runs, so every request in the class goes to the backend
        // started here.
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void busyAnswerFailsTheRequestAndShowsTheServerBusyAlert() throws Exception {
        NetTestSupport.openMainPage();
        // The list is copy-on-write so failures can be added from whichever thread delivers them
        // while the test thread polls it.
        List<Integer> failed = new CopyOnWriteArrayList<>();
        // The backend takes 30 requests to one path within 10 s; the 31st is answered 503.
        for (int i = 0; i < 31; i++) {
            API.fetch(new SplashClientApi.SplashFetchRequest(1, Collections.emptySet()),
                    new APICallback<SplashClientApi.SplashFetchResponse>() {
                        @Override
                        public void completedResponse(IAPIRequest request, SplashClientApi.SplashFetchResponse response) {
                        }

                        @Override
                        public void failedResponse(int statusCode, String message, Header[] headers) {
                            failed.add(statusCode);
                        }
                    }, BaseYMTApp.getInstance().getStagPage());
        }
        // The wait requires both the failure and the dialog, since the assertions below need each
        // and the two need not arrive together.
        NetTestSupport.waitFor(() -> !failed.isEmpty() && ShadowAlertDialog.getLatestAlertDialog() != null);

        // There must be exactly one failure, and it must be 503. Any failure among the first 30
        // requests, or any other status, breaks this.
        assertEquals(Collections.singletonList(503), failed);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(alert);
        assertTrue(alert.isShowing());
        // The alert must be showing and carry exactly the server-busy text, so a different alert
        // chosen for 503 fails here.
        assertEquals("不好意思！我们的服务器已经超负荷工作了，需要做一些休整。请您稍后使用，给您造成的不便请您谅解！",
                Shadows.shadowOf(alert).getMessage().toString());
    }
}
