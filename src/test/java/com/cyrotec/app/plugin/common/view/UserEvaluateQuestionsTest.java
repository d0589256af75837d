/*
 * Starts the app against a stub backend, moves from the main page to the settings page, and then
 * routes a popup link with show_type 408 and a chat payload. It polls until the latest dialog is a
 * UserEvaluateDialog, taps the first star and reads the texts of optionFlowLayout's children in
 * order, which must equal three expected options.
 */
package com.cyrotec.app.plugin.common.view;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.R;
import com.cyrotec.app.plugin.common.AppStart;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * An evaluation popup (show_type 408) over a page: a tapped score shows the options of that
 * score's question from the universal config (comment_questions_config) that the start fetched.
 */
@RunWith(RobolectricTestRunner.class)
public class UserEvaluateQuestionsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void aTappedScoreShowsItsQuestionsOptions() throws Exception {
        Activity main = AppStart.main();
        // Popups wait while the main page is in front: the user is on another page.
        PluginWorkHelper.jump("ymtpage://com.cyrotec.app.mass/settings");
        AppStart.open(AppStart.next(main));
        // The popup arrives as a JSON link, with its arguments nested under pop_payload.content.
        YmtRouter.route("ymtpopup://{\"show_type\":408,\"pop_payload\":{\"content\":{\"arg_title\":\"聊天\","
                + "\"arg_customer_id\":1000002,\"arg_type\":\"chat\",\"arg_related_id\":1,\"arg_name\":\"寿光蔬菜批发\"}}}");
        // Polls up to 100 rounds, each sleeping 50 ms and advancing looper time 100 ms, because
        // the popup appears asynchronously after routing.
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof UserEvaluateDialog); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // If the wait timed out, this cast or the click below fails.
        UserEvaluateDialog dialog = (UserEvaluateDialog) ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.rb_score1).performClick();
        List<String> options = new ArrayList<>();
        // Children are read in layout order, so the assertion checks order as well as content.
        for (int i = 0; i < dialog.optionFlowLayout.getChildCount(); i++) {
            options.add(((TextView) dialog.optionFlowLayout.getChildAt(i)).getText().toString());
        }
        assertEquals(List.of("态度差", "货不对板", "回复慢"), options);
    }
}
