/*
 * Routes a ymtpage link whose data parameter carries URL-encoded JSON, opening the evaluation page
 * as an activity. It checks the title taken from that JSON, and that submitting an empty comment
 * shows a toast and keeps the page open. It also checks that tapping the second good tag writes it
 * into the comment, and that the left button swaps the tag row for the one bad tag.
 */
package com.cyrotec.app.plugin.common.ui.dialog;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrotec.app.pd.R;
import com.cyrotec.app.pd.main.activity.SettingsActivity;
import com.cyrotec.app.pd.tools.Pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The order evaluation dialog opened by its route: it refuses an empty comment, a tapped tag goes
 * into the comment, and "不满意" swaps in the bad tags.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderEvaluationDialogTest {

    @Test
    public void refusesEmptyCommentAndTakesTags() throws Exception {
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        String data = "{\"title\":\"确认收货\",\"good_tags\":[\"包装很好\",\"物流很快\"],\"bad_tags\":[\"质量不好\"]}";
        // Uri.encode escapes the JSON's quotes, braces and non-ASCII characters, so the whole
        // object stays one query value.
        Activity dialog = Pages.route(page, "ymtpage://com.cyrotec.app.mass/order_evaluation?like_type=1&data=" + Uri.encode(data));
        assertEquals("确认收货", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());

        dialog.findViewById(R.id.tv_submit).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The toast is a custom one, and its text is read from the view with id tv_msg.
        assertTrue(ShadowToast.showedCustomToast("请填写评价内容", R.id.tv_msg));
        assertFalse(dialog.isFinishing());

        ViewGroup tags = dialog.findViewById(R.id.ll_tag_container);
        // Index 1 is the second good tag, "物流很快", in the order given in good_tags.
        tags.getChildAt(1).performClick();
        assertEquals("物流很快", ((EditText) dialog.findViewById(R.id.et_comment)).getText().toString());
        dialog.findViewById(R.id.tv_left_button).performClick();
        // bad_tags holds one entry, so after the swap the container has exactly one child.
        assertEquals(1, tags.getChildCount());
        assertEquals("质量不好", ((TextView) tags.getChildAt(0)).getText().toString());
    }
}
