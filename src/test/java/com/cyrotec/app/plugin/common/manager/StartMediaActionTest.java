/*
 * Grants camera and microphone, starts a page through Pages.start, routes a start_media link and
 * reads the next activity that page started. It must be MediaRecordActivity carrying an
 * UpLoadMediaView.Builder under Constants.MEDIA_BUILDER. A link with no source gives the builder
 * market_publish, and a link with no seconds gives record times 10 and 60. The later tests advance
 * the main looper's clock before routing.
 */
package com.cyrotec.app.plugin.common.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.pd.tools.Pages;
import com.cyrotec.app.plugin.common.view.UpLoadMediaView;
import com.cyrotec.app.router.constants.Constants;
import com.cyrotec.app.sdk.media.tool.activity.MediaRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** A ymtaction://start_media link, camera and microphone allowed, opens the media picker from the page in front. */
@RunWith(RobolectricTestRunner.class)
public class StartMediaActionTest {

    @Test
    public void startMediaOpensThePicker() throws Exception {
        // Both permissions are granted first, so the link goes straight to the picker.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity main = Pages.start();
        YmtRouter.route("ymtaction://start_media?minSecond=3&maxSecond=15");

        // The intent is read from the page in front, which shows the picker was started from
        // there.
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(MediaRecordActivity.class.getName(), next.getComponent().getClassName());
        // Only the builder's presence is checked here; its fields are checked in the other two
        // tests.
        assertNotNull(next.getSerializableExtra(Constants.MEDIA_BUILDER));
    }

    @Test
    public void startMediaWithoutASourcePicksForTheMarketPublish() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity main = Pages.start();
        // The picker opens at most once in 800 ms.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // minSecond 3 and maxSecond 15, with no source parameter.
        YmtRouter.route("ymtaction://start_media?minSecond=3&maxSecond=15");

        UpLoadMediaView.Builder builder = (UpLoadMediaView.Builder) Shadows.shadowOf(main).getNextStartedActivity()
                .getSerializableExtra(Constants.MEDIA_BUILDER);
        // With no source in the link, the builder's source is market_publish.
        assertEquals("market_publish", builder.getSource());
    }

    @Test
    public void startMediaWithoutSecondsOpensThePicker() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity main = Pages.start();
        // Lets the picker's 800 ms limit pass after any picker that an earlier test opened.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        YmtRouter.route("ymtaction://start_media");

        UpLoadMediaView.Builder builder = (UpLoadMediaView.Builder) Shadows.shadowOf(main).getNextStartedActivity()
                .getSerializableExtra(Constants.MEDIA_BUILDER);
        // Without minSecond and maxSecond, the builder falls back to 10 and 60.
        assertEquals(10, builder.getMin_record_time());
        assertEquals(60, builder.getMax_record_time());
    }
}
