/*
 * Builds a settings page under Robolectric, shows a tip at x 10 and y 200 in the page's content
 * frame, and then inspects the frame's last child as the bubble: its position, an image child
 * first and a text child second, and its visibility after dismissal. Because the bubble is taken
 * as the frame's last child, the tip must be added after everything else already in that frame.
 */
package com.cyrotec.app.plugin.common.ui.tips;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrotec.app.pd.R;
import com.cyrotec.app.pd.main.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A tip bubble on a page: near the left edge it is kept inside the page, its arrow points up
 * above the text when asked, and dismissing hides it.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonTipsTest {

    @Test
    public void tipStaysInsideThePageAndDismisses() {
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        FrameLayout root = page.findViewById(android.R.id.content);
        CommonTips tips = new CommonTips(page);
        tips.displayTips(root, 10, 200, "点这里查看买家", true);

        assertTrue(tips.isDisplay());
        LinearLayout bubble = (LinearLayout) root.getChildAt(root.getChildCount() - 1);
        // The requested x of 10 is expected to become the px_24 dimension, so the bubble is pushed
        // in from the left edge; the 0.5 delta absorbs float rounding of pixel positions.
        assertEquals(page.getResources().getDimensionPixelSize(R.dimen.px_24), bubble.getX(), 0.5f);
        assertEquals(200f, bubble.getY(), 0.5f);
        // With the last argument true, the arrow image must come before the text.
        assertTrue(bubble.getChildAt(0) instanceof ImageView);
        assertEquals("点这里查看买家", ((TextView) bubble.getChildAt(1)).getText().toString());

        tips.dismiss();
        assertFalse(tips.isDisplay());
        // After dismiss the bubble stays in the frame but is hidden with GONE, so the same
        // reference can still be checked.
        assertEquals(View.GONE, bubble.getVisibility());
    }
}
