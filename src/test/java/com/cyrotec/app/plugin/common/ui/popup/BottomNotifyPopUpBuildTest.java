/*
 * Checks the award notice popup with PublishVideoAwardEntity objects built by hand. Each test
 * fills award.text with AwardText lines and calls initData and then showPopup on a page. The first
 * test checks which block is visible, the styling of each line, the button's fallback text, and
 * that closing clears the static currentPopup. The second uses a size of 27, which the class
 * comment says has no dimension of its own, and checks that its line still shows.
 */
package com.cyrotec.app.plugin.common.ui.popup;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.cyrotec.app.pd.R;
import com.cyrotec.app.pd.main.activity.SettingsActivity;
import com.cyrotec.app.plugin.common.apiEntity.PublishVideoAwardEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The award notice at the bottom of the page after a video publish: the award's text lines fill the
 * text block (not the list), the button falls back to its own words, and the close icon dismisses it.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomNotifyPopUpBuildTest {

    @Test
    public void awardTextShowsAndCloseDismisses() {
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PublishVideoAwardEntity award = new PublishVideoAwardEntity();
        award.text = new ArrayList<>();
        // AwardText is an inner class, so each instance is created through the award that holds
        // it.
        PublishVideoAwardEntity.AwardText first = award.new AwardText();
        first.name = "恭喜获得流量红包";
        first.bold = true;
        // The first line gets bold and this colour string; the test expects getCurrentTextColor to
        // return it as the opaque value 0xFFFF5500.
        first.color = "#FF5500";
        PublishVideoAwardEntity.AwardText second = award.new AwardText();
        second.name = "视频曝光+500";
        // Size 28 is used here; the second test uses 27 for a size with no dimension of its own.
        second.size = 28;
        award.text.add(first);
        award.text.add(second);

        BottomNotifyPopUpBuild popup = new BottomNotifyPopUpBuild(page);
        popup.initData(award);
        popup.showPopup(page);
        assertTrue(popup.isShowing());
        // currentPopup is static state shared by every test in the process. Showing the popup sets
        // it, and the close tap below must reset it to null, or the next test would see a stale
        // popup.
        assertSame(popup, BottomNotifyPopUpBuild.currentPopup);

        View content = popup.getContentView();
        assertEquals(View.VISIBLE, content.findViewById(R.id.layout_text_notity).getVisibility());
        assertEquals(View.GONE, content.findViewById(R.id.ry_notify_list).getVisibility());
        TextView line1 = content.findViewById(R.id.text_notify_1);
        assertEquals("恭喜获得流量红包", line1.getText().toString());
        assertEquals(0xFFFF5500, line1.getCurrentTextColor());
        assertEquals(Typeface.BOLD, line1.getTypeface().getStyle());
        assertEquals("视频曝光+500", ((TextView) content.findViewById(R.id.text_notify_2)).getText().toString());
        // The award sets no button text, so the button must fall back to its built-in words.
        assertEquals("再拍一条，拿流量红包", ((TextView) content.findViewById(R.id.button_notify_action)).getText().toString());

        // The close tap dismisses synchronously, so no looper idle is needed before the next
        // checks.
        content.findViewById(R.id.image_close_action).performClick();
        assertFalse(popup.isShowing());
        assertEquals(null, BottomNotifyPopUpBuild.currentPopup);
    }

    /** A text size that has no dimension of its own keeps the line's default size. */
    @Test
    public void awardTextOfAnUnlistedSizeStillShows() {
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PublishVideoAwardEntity award = new PublishVideoAwardEntity();
        award.text = new ArrayList<>();
        PublishVideoAwardEntity.AwardText line = award.new AwardText();
        line.name = "视频曝光+500";
        // 27 takes the path where no dimension matches, and the line must still be shown in
        // text_notify_1.
        line.size = 27;
        award.text.add(line);

        BottomNotifyPopUpBuild popup = new BottomNotifyPopUpBuild(page);
        popup.initData(award);
        popup.showPopup(page);
        assertTrue(popup.isShowing());
        assertEquals("视频曝光+500", ((TextView) popup.getContentView().findViewById(R.id.text_notify_1)).getText().toString());
    }
}
