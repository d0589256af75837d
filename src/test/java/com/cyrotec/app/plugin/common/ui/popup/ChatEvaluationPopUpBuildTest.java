/*
 * Checks the chat evaluation popup against an AnswerServer that answers the chat info lookup with
 * a title, dialog id, shop and one tag per side. The test shows the popup for dialog d9 and waits,
 * because it appears only after that answer arrives. A submit with no tag must send nothing, and a
 * submit with a tag and a padded comment must send a trimmed, popup-marked body. The static
 * waitFor and idle helpers are package-wide and also serve the other popup tests.
 */
package com.cyrotec.app.plugin.common.ui.popup;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.main.activity.SettingsActivity;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.manager.AnswerServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The chat evaluation: it shows once the backend gives the chat's evaluation info, a submit with no
 * tag picked sends nothing, and the rating with its tag and comment is submitted, marked as from the
 * popup, and closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatEvaluationPopUpBuildTest {
    static AnswerServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AnswerServer();
        server.answers.put("/comment-core/comment/chat/findPopInfo", "{\"status\":0,\"result\":{\"mainTitle\":\"请评价本次沟通\","
                + "\"dialogId\":\"d9\",\"shopName\":\"山东苹果合作社\",\"satisfied\":[{\"tagName\":\"回复及时\",\"tagCode\":\"chat_01\"}],"
                + "\"dissatisfied\":[{\"tagName\":\"答非所问\",\"tagCode\":\"chat_02\"}]}}");
        System.setProperty(APIManager.API_BASE_PROPERTY, server.base());
    }

    @Test
    public void ratingWithATagAndCommentIsSubmittedAndCloses() throws Exception {
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // show() returns before the popup is visible; it appears once the info request is
        // answered, hence the wait.
        ChatEvaluationPopUpBuild popup = new ChatEvaluationPopUpBuild(page).show("d9", "c1");
        waitFor(popup::isShowing);
        View content = popup.getContentView();
        // count matches a substring of the recorded "path body" string, so this checks that
        // exactly one info request named dialog d9.
        assertEquals(1, server.count("chat/findPopInfo {\"dialogId\":\"d9\""));
        assertEquals("请评价本次沟通", ((TextView) content.findViewById(R.id.tv_main_title)).getText().toString());

        content.findViewById(R.id.tv_satisfied).performClick();
        // Satisfied is chosen but no tag is picked, and idling gives any request a chance to start
        // before the zero count is checked.
        content.findViewById(R.id.bt_submit).performClick();
        idle();
        assertEquals(0, server.count("chat/submit"));

        ((ViewGroup) content.findViewById(R.id.tag_layout)).getChildAt(0).performClick();
        ((EditText) content.findViewById(R.id.edit_comment)).setText(" 回复很快 ");
        content.findViewById(R.id.bt_submit).performClick();
        waitFor(() -> server.count("chat/submit") == 1);
        // The newest request is the submit, because the info request came first.
        String submit = server.requests.get(server.requests.size() - 1);
        assertTrue(submit, submit.contains("\"dialogId\":\"d9\"") && submit.contains("\"comment\":\"满意\"")
                && submit.contains("\"other\":\"回复很快\"") && submit.contains("\"tagName\":\"回复及时\"")
                && submit.contains("\"popFlag\":true"));
        waitFor(() -> !popup.isShowing());
    }

    /**
     * Polls up to 300 rounds of a 20 ms real sleep plus an idle, about six seconds of real time.
     * Each idle also advances the looper clock by 100 ms, so delayed tasks can come due. The final
     * assertion makes a timeout fail the test instead of passing silently.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static void idle() {
        // idleFor moves the paused main looper clock forward 100 ms and runs every message due by
        // then, including delayed ones.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }
}
