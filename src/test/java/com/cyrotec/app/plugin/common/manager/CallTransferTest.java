package com.cyrotec.app.plugin.common.manager;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.plugin.common.AppStart;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A ymtaction://call_by_400 link asks the server how to call the user, with a progress dialog until it answers. */
@RunWith(RobolectricTestRunner.class)
public class CallTransferTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void callBy400LinkAsksTheServerAndClosesTheDialogOnItsAnswer() throws Exception {
        AppStart.main();

        PluginWorkHelper.jump("ymtaction://call_by_400?to_customer_id=88&related_id=r1&source=supply_detail");
        AppStart.idle();
        // The to_customer_id=88 from the link comes back as a long, hence 88L.
        assertEquals(88L, CallTransferManager.getInstance().getToCustomerId());
        assertEquals("r1", CallTransferManager.getInstance().getRelatedId());
        assertTrue(DialogHelper.mProgressDialog.isShowing());
        // Polls at most 200 times at 50 ms, about ten seconds, idling the main looper each round
        // so the answer can close the dialog; it stops early once the field is null.
        for (int i = 0; i < 200 && DialogHelper.mProgressDialog != null; i++) {
            Thread.sleep(50);
            AppStart.idle();
        }

        assertNull(DialogHelper.mProgressDialog);
    }
}
