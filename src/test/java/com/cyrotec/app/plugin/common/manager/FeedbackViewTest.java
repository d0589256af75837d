/*
 * Injects a client_config whose movable_view_config is keyed by the main activity's simple class
 * name and announces the change on the RxEvents bus. It then runs FeedbackViewManager through
 * onStart and onStop on that activity, checking the view's visibility, its label and the popup
 * state between them.
 */
package com.cyrotec.app.plugin.common.manager;

import android.app.Activity;
import android.view.View;

import com.cyrotec.app.plugin.common.AppStart;
import com.cyrotec.app.rxbus.RxEvents;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The floating feedback view shows on a page that the client config lists, with its text, and hides on stop. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackViewTest {

    @Test
    public void feedbackViewShowsOnAConfiguredPageAndHidesOnStop() {
        Activity main = AppStart.main();
        UniversalConfigManager.getInstance().getYmtConfig("client_config");
        // The page key must equal getSimpleName() of the started activity, or the page is not a
        // configured one.
        UniversalConfigManager.ymtConfigMag.put("client_config", "{\"movable_view_config\":{\""
                + main.getClass().getSimpleName() + "\":{\"text\":\"联系客服\",\"target_url\":\"ymtpage://com.cyrotec.app.mass/settings\"}}}");
        // The event payload is an empty JSONObject; the config the test needs is already in
        // ymtConfigMag.
        RxEvents.getInstance().post(UniversalConfigManager.UNIVERSAL_CONFIG_UPDATE, new JSONObject());

        FeedbackViewManager.getInstance().onStart(main);
        // Idling runs whatever onStart posted to the main looper before the view is checked.
        AppStart.idle();
        assertEquals(View.VISIBLE, FeedbackViewManager.getInstance().feedbackView.getVisibility());
        assertEquals("联系客服", FeedbackViewManager.getInstance().feedbackText.getText().toString());
        assertTrue(FeedbackViewManager.getInstance().movableView.isShowing());

        // onStop takes no activity, and the popup is checked as closed at once, with no idle.
        FeedbackViewManager.getInstance().onStop();
        assertFalse(FeedbackViewManager.getInstance().movableView.isShowing());
    }
}
