/*
 * Covers three outcomes of the clip review page. For a clip from source=shoot, a commit click
 * finishes the page with RESULT_OK and a different file whose bytes equal the original. If the
 * file is deleted before the click, the page stays open with its commit view enabled and a dialog
 * that is no longer showing. For source=market_publish, the delete view opens the supply list and
 * its close view hides it again. Each test writes its own small file in the app's cache directory
 * and opens the page by route with that path, a source and video_time=3.
 */
package com.cyrotec.app.sdk.media.tool.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.tools.Pages;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Next step on the review page of a shot clip re-encodes it and returns the new file. */
@RunWith(RobolectricTestRunner.class)
public class VideoReviewV2ActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        // The backend's URL is set as the API base before any test in the class opens a page.
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void nextStepReturnsTheReencodedVideo() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.mp4");
        // These bytes are what the returned file must reproduce byte for byte.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 7});
        Activity review = Pages.open("ymtpage://com.cyrotec.app.mass/video_review?videoPath=" + video.getPath() + "&source=shoot&video_time=3");

        // No wait follows the click, so this test passes only if the re-encode and the finish
        // complete before performClick returns.
        review.findViewById(R.id.tv_commit).performClick();

        assertTrue(review.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(review).getResultCode());
        Intent result = Shadows.shadowOf(review).getResultIntent();
        // The returned extra is URL-decoded to rebuild the output File.
        File out = new File(URLDecoder.decode(result.getStringExtra("videoPath"), "UTF-8"));
        // The output must be a separate file whose content equals the input, so for this input the
        // re-encode yields the same bytes.
        assertNotEquals(video, out);
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(out.toPath()));
    }

    @Test
    public void failedReencodeLeavesThePageUsable() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 7});
        Activity review = Pages.open("ymtpage://com.cyrotec.app.mass/video_review?videoPath=" + video.getPath() + "&source=shoot&video_time=3");
        Files.delete(video.toPath()); // the clip can no longer be read, so the re-encoding fails

        review.findViewById(R.id.tv_commit).performClick();

        // On failure the page must not finish, and the commit view must be enabled again so the
        // user can retry.
        assertFalse(review.isFinishing());
        assertTrue(review.findViewById(R.id.tv_commit).isEnabled());
        // A dialog must have been created by the page, and it must be dismissed by the time the
        // failure is handled.
        assertTrue(ShadowDialog.getLatestDialog() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void openedSupplyListCanBeClosed() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "publish.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 7});
        Activity review = Pages.open("ymtpage://com.cyrotec.app.mass/video_review?videoPath=" + video.getPath() + "&source=market_publish&video_time=3");

        // On the publishing source the delete view shows the supply list panel together with its
        // close view.
        review.findViewById(R.id.iv_del).performClick();
        assertEquals(View.VISIBLE, review.findViewById(R.id.rl_supply_list_all).getVisibility());
        assertEquals(View.VISIBLE, review.findViewById(R.id.iv_close).getVisibility());
        // Closing hides the whole panel and shows the delete view again, so the list can be
        // reopened.
        review.findViewById(R.id.iv_close).performClick();

        assertEquals(View.GONE, review.findViewById(R.id.rl_supply_list_all).getVisibility());
        assertEquals(View.VISIBLE, review.findViewById(R.id.iv_del).getVisibility());
    }
}
