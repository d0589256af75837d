/*
 * Checks the after-call evaluation popup against an AnswerServer that has a canned reply for the
 * phone submit path. The test builds a CallPopupEntity with two satisfied tags and one
 * dissatisfied tag and shows it. It then follows tag picking and a switch of side, and checks the
 * submitted body and a later cancel request. The tags helper makes the Tag instances with
 * positional codes.
 */
package com.cyrotec.app.plugin.common.ui.popup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.R;
import com.cyrotec.app.pd.main.activity.SettingsActivity;
import com.cyrotec.app.plugin.common.apiEntity.CallPopupEntity;
import com.cyrotec.app.plugin.common.manager.AnswerServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The after-call evaluation: it shows the call's title with the tags of the chosen side, a tapped
 * tag is picked for submission, and switching to the other side shows that side's tags with none
 * picked. The submit sends the side, the tags and the comment; the backend's answer closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class CallEvaluationPopUpBuildTest {
    /**
     * The server is static and its requests list builds up over the class. requests.get(0) below
     * therefore expects the submit to be the first request the popup makes.
     */
    static AnswerServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AnswerServer();
        // Status 0 with a thanks message and an empty recommendSupply list is the answer that
        // should let the popup close.
        server.answers.put("/comment-core/comment/tel/v2/submit", "{\"status\":0,\"result\":{\"msg\":\"感谢您的评价\",\"recommendSupply\":[]}}");
        System.setProperty(APIManager.API_BASE_PROPERTY, server.base());
    }

    @Test
    public void showsTagsOfTheChosenSideAndSubmitsThePickedOnes() throws Exception {
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        CallPopupEntity call = new CallPopupEntity();
        call.mainTitle = "请评价本次通话";
        call.shopName = "山东苹果合作社";
        call.busId = 42;
        call.satisfied = tags(call, "态度好", "货源真实");
        call.dissatisfied = tags(call, "无人接听");

        // busId 42 on the entity matches the 42 passed to show, and the submit body is later
        // checked for "busId":42.
        CallEvaluationPopUpBuild popup = new CallEvaluationPopUpBuild(page).show(1, 42, false, call);
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        assertEquals("请评价本次通话", ((TextView) content.findViewById(R.id.main_title_view)).getText().toString());
        assertEquals("山东苹果合作社", ((TextView) content.findViewById(R.id.shop_name_view)).getText().toString());
        assertEquals(View.VISIBLE, content.findViewById(R.id.submit_button).getVisibility());
        ViewGroup tagLayout = content.findViewById(R.id.tag_flow_layout);
        // The popup opens on the satisfied side, so the flow layout holds that side's two tags.
        assertEquals(2, tagLayout.getChildCount());
        assertEquals("货源真实", ((TextView) tagLayout.getChildAt(1)).getText().toString());

        tagLayout.getChildAt(1).performClick();
        // A tap adds the Tag object itself to selectedTags, so its tagName can be read back.
        assertEquals(1, popup.selectedTags.size());
        assertEquals("货源真实", popup.selectedTags.get(0).tagName);

        content.findViewById(R.id.dissatisfied_button).performClick();
        // Switching side clears the selection and rebuilds the layout with the other side's single
        // tag.
        assertEquals(0, popup.selectedTags.size());
        assertEquals(1, tagLayout.getChildCount());
        assertEquals("无人接听", ((TextView) tagLayout.getChildAt(0)).getText().toString());

        tagLayout.getChildAt(0).performClick();
        ((EditText) content.findViewById(R.id.comment_edit_text)).setText("一直占线 ");
        content.findViewById(R.id.submit_button).performClick();
        ChatEvaluationPopUpBuildTest.waitFor(() -> !popup.isShowing());
        String submit = server.requests.get(0);
        // Recorded requests are the path followed by the body. The dissatisfied side is sent as
        // comment "不满意", and the typed text goes under "other".
        assertTrue(submit, submit.startsWith("/comment-core/comment/tel/v2/submit") && submit.contains("\"busId\":42")
                && submit.contains("\"comment\":\"不满意\"") && submit.contains("\"other\":\"一直占线\"") && submit.contains("\"tagName\":\"无人接听\""));
        // After the popup closes, exactly one cancel request with busId 42 must arrive, and the
        // test waits because it is sent asynchronously.
        ChatEvaluationPopUpBuildTest.waitFor(() -> server.count("/comment-core/comment/tel/cancel {\"busId\":42") == 1);
    }

    private static List<CallPopupEntity.Tag> tags(CallPopupEntity call, String... names) {
        List<CallPopupEntity.Tag> tags = new ArrayList<>();
        for (String name : names) {
            CallPopupEntity.Tag tag = call.new Tag();
            tag.tagName = name;
            // Codes follow list position, so the satisfied tags get comment_tel_0 and
            // comment_tel_1. The dissatisfied tag also gets comment_tel_0, because each call
            // starts a new list.
            tag.tagCode = "comment_tel_" + tags.size();
            tags.add(tag);
        }
        return tags;
    }
}
