/*
 * Starts the app, opens settings through its link and finds the view showing the privacy row's
 * text. It then walks up the parents to the first one with a click listener, clicks it and checks
 * the next started activity. That activity must be CapacitorActivity with the expected token in
 * its URI.
 */
package com.cyrotec.app.pd.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cyrotec.app.StartProgram;
import com.cyrotec.app.pd.tools.Pages;
import com.cyrotec.app.pd.tools.activity.CapacitorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Settings' 隐私协议 row opens the privacy page through the app's router, as the agreement row does. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPrivacyRowTest {

    @Test
    public void privacyRowOpensItsPage() throws Exception {
        Activity settings = Pages.open("ymtpage://com.cyrotec.app.mass/settings");
        View row = StartProgram.withText(settings.getWindow().getDecorView(), "隐私协议");
        // The text view itself may carry no listener; the click handler sits on an ancestor, so
        // the loop climbs until it finds one.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();

        // The intent is read from the application, where the router starts the page.
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CapacitorActivity.class.getName(), next.getComponent().getClassName());
        // Passing the URI as the message shows it whenever the check fails.
        assertTrue(next.toUri(0), next.toUri(0).contains("fbcBu3cj"));
    }
}
