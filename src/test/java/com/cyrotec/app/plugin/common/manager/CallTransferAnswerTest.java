/*
 * Starts the app through AppStart against a local BackendServer and follows a call_by_400 link
 * through PluginWorkHelper.jump twice, first without and then with the CALL_PHONE permission. The
 * await helper polls Robolectric's latest dialog until one of the wanted class is showing. The
 * dialled number is then read from the last activity the app started.
 */
package com.cyrotec.app.plugin.common.manager;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.plugin.common.AppStart;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.view.PopupViewConfirmDialog;
import com.cyrotec.app.plugin.common.view.PopupViewFloatWindow;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A call_by_400 link to a customer that the backend stand-in keeps: the app shows the server's
 * text and dials the customer's mobile, after the user confirms when the app may not call itself,
 * and after a float window that closes by itself when it may.
 */
@RunWith(RobolectricTestRunner.class)
public class CallTransferAnswerTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Port 0 takes any free port; the base address is set once, before the app starts and
        // makes requests.
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void callShowsTheTextThenDialsTheCustomersMobile() throws Exception {
        Activity main = AppStart.main();

        // 1000001 is 山东苹果合作社 (13800000001) in the stand-in's data/login.json.
        PluginWorkHelper.jump("ymtaction://call_by_400?to_customer_id=1000001&related_id=r1&source=supply_detail");
        // Without CALL_PHONE, the link brings up a confirm dialog instead of the float window.
        Dialog confirm = await(PopupViewConfirmDialog.class);
        assertEquals("正在为您接通山东苹果合作社", ((TextView) confirm.findViewById(R.id.tv_message)).getText().toString());
        // The right button confirms; the app then starts ACTION_DIAL, which needs no permission
        // and leaves placing the call to the user.
        confirm.findViewById(R.id.tv_right_button).performClick();
        // next looks at the application's started activities first, then at the main page's.
        Intent dial = AppStart.next(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());

        // With the permission now granted, the same link takes the float-window path.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        PluginWorkHelper.jump("ymtaction://call_by_400?to_customer_id=1000001&related_id=r1&source=supply_detail");
        Dialog notice = await(PopupViewFloatWindow.class);
        assertEquals("正在为您接通山东苹果合作社", ((TextView) notice.findViewById(R.id.tv_title)).getText().toString());
        // Moves the main looper's clock on by 3 seconds, so the window's delayed close and the
        // dial run.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // This time only the number is checked, not the intent's action.
        assertEquals("tel:13800000001", AppStart.next(main).getDataString());
    }

    private static Dialog await(Class<? extends Dialog> type) throws InterruptedException {
        Dialog dialog = null;
        // Polls up to 200 rounds of 50 ms, about 10 seconds, for the backend answer and the
        // dialog; a dialog of another class keeps it waiting.
        for (int i = 0; i < 200 && !type.isInstance(dialog); i++) {
            Thread.sleep(50);
            AppStart.idle();
            // getLatestDialog gives the most recently created dialog, so a newer dialog takes the
            // place of an earlier one here.
            dialog = ShadowDialog.getLatestDialog();
        }
        assertTrue(type.isInstance(dialog) && dialog.isShowing());
        return dialog;
    }
}
