package com.cyrotec.app.sdk.media.video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The shared muted player plays one video after another, and each stopPlay stops the one playing. */
@RunWith(RobolectricTestRunner.class)
public class SingleVideoPlayerTest {

    @Test
    public void stopPlayStopsTheSecondVideoToo() {
        SingleVideoPlayer shared = SingleVideoPlayer.getDefault();
        shared.startPlay("https://video.example.com/a.mp4");
        shared.stopPlay();
        assertFalse(shared.getPlayer().isPlaying());

        shared.startPlay("https://video.example.com/b.mp4");
        assertTrue(shared.getPlayer().isPlaying());
        shared.stopPlay();
        assertFalse(shared.getPlayer().isPlaying());
    }
}
