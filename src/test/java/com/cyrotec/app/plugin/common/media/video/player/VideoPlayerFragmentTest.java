package com.cyrotec.app.plugin.common.media.video.player;

import android.os.Looper;
import android.view.View;

import com.cyrotec.app.pd.main.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The video fragment on a page: it loads its video without playing, a tap plays it (the player
 * reports the start) and a second tap pauses it with the pause icon shown.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerFragmentTest {

    @Test
    public void tapPlaysThenPausesTheVideo() {
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        VideoPlayerFragment video = VideoPlayerFactory.createVideoFragmentV2();
        video.setArguments(VideoPlayerFragment.getBundle("https://video.example.com/a.mp4", null));
        List<Integer> events = new ArrayList<>();
        video.setPlayerCallback((player, event, bundle) -> events.add(event));
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, video).commitNow();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(video.getPlayStatus());

        video.onClickPlay();
        Shadows.shadowOf(Looper.getMainLooper()).idle(); // the player reports on the main thread
        assertTrue(video.getPlayStatus());
        assertEquals(View.GONE, video.getIvPause().getVisibility());
        assertEquals("[2013, 2004]", events.toString());

        video.onClickPlay();
        assertFalse(video.getPlayStatus());
        assertEquals(View.VISIBLE, video.getIvPause().getVisibility());
    }
}
