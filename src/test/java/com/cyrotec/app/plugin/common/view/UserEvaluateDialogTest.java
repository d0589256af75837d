/*
 * Shows a UserEvaluateDialog on a settings page against a stub backend and drives it through its
 * view ids and fields. A submit without stars must only raise a toast and leave the submit button
 * enabled, and a tap on the fourth star followed by the score broadcast with 5 must set
 * selectedScore to 80 and then 100. A second submit with text is awaited until ignoreView turns
 * disabled, and after 2.1 seconds of looper time the success toast must have shown and the dialog
 * closed.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.R;
import com.cyrotec.app.pd.main.activity.SettingsActivity;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import com.cyrotec.app.pd.ShellSession;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The star evaluation dialog after a deal: submitting without stars is refused, stars come from a
 * tap or from the "set_evaluate_score" broadcast, and a sent evaluation thanks the user and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class UserEvaluateDialogTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void starsAreRequiredThenTheEvaluationIsSent() throws Exception {
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        UserEvaluateDialog dialog = new UserEvaluateDialog(page);
        dialog.setRequestInfo(1001, "chat", 2002);
        dialog.setDisplayInfo("", "李老板", "苹果批发", "", "", "", "");
        dialog.show();
        assertTrue(dialog.isShowing());
        assertEquals("李老板", ((TextView) dialog.findViewById(R.id.tv_name)).getText().toString());

        dialog.findViewById(R.id.btn_submit).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择评价的星级", ShellSession.latestToast());
        // The refused submit must leave the button enabled so the user can submit again.
        assertTrue(dialog.submitButton.isEnabled());

        dialog.findViewById(R.id.rb_score4).performClick();
        // Scores are 20 per star: four stars give 80 and five give 100.
        assertEquals(80, dialog.selectedScore);
        // sendBroadcastSync delivers to the receiver before it returns, so the score can be
        // checked at once.
        LocalBroadcastManager.getInstance(page).sendBroadcastSync(new Intent("set_evaluate_score").putExtra("score", 5));
        assertEquals(100, dialog.selectedScore);

        dialog.contentEditText.setText("发货快，货好");
        dialog.findViewById(R.id.btn_submit).performClick();
        // Polls up to 100 times every 50 ms, idling the main looper, until ignoreView is disabled
        // after the send.
        for (int i = 0; i < 100 && dialog.ignoreView.isEnabled(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(dialog.ignoreView.isEnabled());
        // Advances the main looper by 2.1 seconds so work posted with a delay up to that length
        // runs before the toast and closing are checked.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals("评价成功", ShellSession.latestToast());
        assertFalse(dialog.isShowing());
    }
}
