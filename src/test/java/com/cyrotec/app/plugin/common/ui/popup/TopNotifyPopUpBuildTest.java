/*
 * Checks the top notice popup built with chained setters and shown over a SettingsActivity. The
 * test reads its title and button, confirms the unset subtitle is hidden and that the button runs
 * its listener, then advances the looper clock to see it leave by itself.
 */
package com.cyrotec.app.plugin.common.ui.popup;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyrotec.app.pd.R;
import com.cyrotec.app.pd.main.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The top notice that a publish result shows over the current page: its title and button, and it
 * leaves by itself after two seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class TopNotifyPopUpBuildTest {

    @Test
    public void topNoticeShowsItsTitleRunsItsButtonAndLeaves() {
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        List<String> taps = new ArrayList<>();
        TopNotifyPopUpBuild popup = new TopNotifyPopUpBuild(page).setStatus(true).setTitle("视频上传成功")
                .setRightButton("去查看", v -> taps.add("去查看")).show();

        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        assertEquals("视频上传成功", ((TextView) content.findViewById(R.id.title)).getText().toString());
        TextView button = content.findViewById(R.id.right_button);
        assertEquals("去查看", button.getText().toString());
        // No subtitle was set, so its view must be GONE.
        assertEquals(View.GONE, content.findViewById(R.id.sub_title).getVisibility());
        button.performClick();
        assertEquals("[去查看]", taps.toString());

        // Moving the paused looper clock just past two seconds runs the delayed hide without any
        // real waiting.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertFalse(popup.isShowing());
    }
}
