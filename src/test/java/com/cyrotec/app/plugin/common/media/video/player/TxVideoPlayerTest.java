/*
 * Uses a settings activity as the host context and creates a player through the factory. It
 * records start and pause calls from the player's listener, then sets a video URI, starts and
 * pauses. Finally it checks the play status and the order of the listener calls.
 */
package com.cyrotec.app.plugin.common.media.video.player;

import android.net.Uri;
import android.os.Looper;

import com.cyrotec.app.pd.main.activity.SettingsActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app's player view: given a video and started, it plays and tells its listener so. */
@RunWith(RobolectricTestRunner.class)
public class TxVideoPlayerTest {

    @Test
    public void startedPlayerReportsStart() {
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        AbstractPlayer player = AbstractPlayer.VideoPlayerFactor.createPlayer(page);
        List<String> states = new ArrayList<>();
        player.setOnPlayStateChangedListener(new OnVideoPlayListener() {
            public void onStart() { states.add("start"); }
            public void onPause() { states.add("pause"); }
        });
        player.setVideoURI(Uri.parse("https://video.example.com/a.mp4"));
        player.start();
        Shadows.shadowOf(Looper.getMainLooper()).idle(); // the player reports on the main thread
        // The status is read only after the looper has run, because the start report has to be
        // delivered first.
        assertTrue(player.getPlayStatus());
        player.pause();
        // No idle follows pause(), so this assertion relies on the pause report reaching the list
        // during the call itself; the list must hold exactly start then pause.
        assertEquals("[start, pause]", states.toString());
    }
}
