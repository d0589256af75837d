package com.cyrotec.app.plugin.common.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.plugin.common.AppStart;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.view.PopupViewFloatWindow;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * When the server answers a call_by_400 link with handle_type 10, the app shows the server's text in
 * a float window that closes by itself and then dials the server's number.
 */
@RunWith(RobolectricTestRunner.class)
public class CallTransferAnswerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AnswerServer server = new AnswerServer();
        server.answers.put("/comm/call/info/v2kick.json", "{\"status\":0,\"handle_type\":10,\"id\":7,"
                + "\"dialog_msg\":[\"正在为您接通山东苹果合作社\",\"将通过平台号码为您转接\"],\"phone\":\"13800000000\"}");
        System.setProperty(APIManager.API_BASE_PROPERTY, server.base());
    }

    @Test
    public void handleType10ShowsTheTextThenDialsTheServersNumber() throws Exception {
        Activity main = AppStart.main();

        PluginWorkHelper.jump("ymtaction://call_by_400?to_customer_id=88&related_id=r1&source=supply_detail");
        Dialog dialog = null;
        for (int i = 0; i < 200 && !(dialog instanceof PopupViewFloatWindow); i++) {
            Thread.sleep(50);
            AppStart.idle();
            dialog = ShadowDialog.getLatestDialog();
        }
        assertTrue(dialog != null && dialog.isShowing());
        assertEquals("正在为您接通山东苹果合作社", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());

        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent dial = AppStart.next(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());
    }
}
