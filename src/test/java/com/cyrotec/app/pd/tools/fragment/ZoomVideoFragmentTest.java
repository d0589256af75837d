/*
 * Opens the media preview route with a bigPics JSON list that holds one entry, with file_type 1
 * and a video_url. It then inspects the first fragment in the activity's support fragment manager.
 * The test reads videoPlayer, playButton and coverImage directly off the fragment, so those fields
 * must stay reachable from this package.
 */
package com.cyrotec.app.pd.tools.fragment;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.tools.Pages;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The media preview plays a listed video at once: when the player reports its start, the cover and play button go away. */
@RunWith(RobolectricTestRunner.class)
public class ZoomVideoFragmentTest {

    @BeforeClass
    public static void backend() throws Exception {
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void videoPlaysWithoutCoverOrPlayButton() throws Exception {
        // The JSON array is URI-encoded so that its quotes, braces and colons pass through the
        // route as one query value.
        Activity page = Pages.open("ymtpage://com.cyrotec.app.mass/media_preview?bigPics="
                + Uri.encode("[{\"img_url\":\"https://img.example.com/a.jpg\",\"video_url\":\"https://video.example.com/a.mp4\",\"file_type\":1}]"));
        // get(0) relies on the single preview entry being the first fragment the activity added.
        ZoomVideoFragment video = (ZoomVideoFragment) ((FragmentActivity) page).getSupportFragmentManager().getFragments().get(0);
        assertTrue(video.videoPlayer.getPlayStatus());
        assertEquals(View.GONE, video.playButton.getVisibility());
        assertEquals(View.GONE, video.coverImage.getVisibility());
    }
}
