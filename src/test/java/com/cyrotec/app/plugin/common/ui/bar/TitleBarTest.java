/*
 * Opens the settings activity and finds its title bar by id. It checks that the bar shows the
 * page's title text, and that clicking the back view leaves the activity finishing once the main
 * looper has run.
 */
package com.cyrotec.app.plugin.common.ui.bar;

import android.os.Looper;

import com.cyrotec.app.pd.R;
import com.cyrotec.app.pd.main.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The settings page's title bar: it shows the page's title and its back button leaves the page. */
@RunWith(RobolectricTestRunner.class)
public class TitleBarTest {

    @Test
    public void titleBarShowsTheTitleAndGoesBack() {
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TitleBar bar = page.findViewById(R.id.title_bar);
        assertEquals("设置", bar.getTitleView().getText().toString());

        bar.getBackView().performClick();
        // Idling lets any work posted by the back click run before isFinishing is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }
}
