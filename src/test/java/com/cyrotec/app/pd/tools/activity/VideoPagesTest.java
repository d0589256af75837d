/*
 * Opens the app's video pages by their ymtpage routes and checks what each one shows: the review
 * page's duration label and tool buttons, the edit page's cut-window hint, and the play page's
 * MediaPlayer. Each test writes its own file into the app cache directory, so every path it passes
 * exists on disk unless a missing file is the case under test. The player tests call
 * StartProgram.mediaPlayer() before writing a small MP4. They then idle the main looper for 300
 * ms, so the page's delayed start has run before the player is read by reflection.
 */
package com.cyrotec.app.pd.tools.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyrotec.app.StartProgram;
import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.tools.Pages;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The video review, edit and play pages open by their routes on a local video and show it with the tools they were asked for. */
@RunWith(RobolectricTestRunner.class)
public class VideoPagesTest {

    /**
     * Runs once for the class: it starts the local backend and puts its base URL under
     * APIManager.API_BASE_PROPERTY, so requests made by the opened pages go to that server.
     */
    @BeforeClass
    public static void backend() throws Exception {
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    /**
     * Writes 64 zero bytes to v.mp4 in the cache directory, replacing any earlier file, and
     * returns the absolute path passed through Uri.encode. The slashes in the path are escaped, so
     * the path stays a single query value inside a route. The bytes form no video, and the review
     * and edit tests only check text and visibility.
     */
    private static String video() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "v.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[64]);
        }
        return Uri.encode(file.getAbsolutePath());
    }

    @Test
    public void reviewShowsTheVideoTimeAndTheAskedTools() throws Exception {
        // video_time=12 and add_bgm=true are the inputs under test: the time label should be built
        // from the 12, the music tool should be visible, and the gif tool, which was not asked
        // for, should be gone.
        Activity page = Pages.open("ymtpage://com.cyrotec.app.mass/video_review?video_time=12&add_bgm=true&videoPath=" + video());
        assertTrue(page instanceof VideoReviewV2Activity);
        assertFalse(page.isFinishing());
        assertEquals("12秒", ((TextView) page.findViewById(R.id.iv_time)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_music).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_gif).getVisibility());
    }

    @Test
    public void editShowsTheCutWindowOfTheAskedLength() throws Exception {
        // max_record_time=10 should appear as the 10' at the end of the cut hint. The isFinishing
        // check shows the page accepted edit_path.
        Activity page = Pages.open("ymtpage://com.cyrotec.app.mass/video_editor?max_record_time=10&edit_path=" + video());
        assertTrue(page instanceof VideoEditActivity);
        assertFalse(page.isFinishing());
        assertEquals("拖动黄框选择要上传的片段 10'", ((TextView) page.findViewById(R.id.tv_cut_duration)).getText().toString());
    }

    @Test
    public void playerPlaysAVideoThatExistsAndClosesOnAMissingOne() throws Exception {
        StartProgram.mediaPlayer();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "m.mp4");
        // An MP4 whose movie header names 3 s: timescale 1000, duration 3000.
        Files.write(file.toPath(), ByteBuffer.allocate(116).putInt(116).put("moov".getBytes()).putInt(108).put("mvhd".getBytes())
                .putInt(0).putInt(0).putInt(0).putInt(1000).putInt(3000).array());
        // Both play pages are routed from this one main activity, so each started intent is read
        // from it.
        Activity main = Pages.start();
        Activity page = Pages.route(main, "ymtpage://com.cyrotec.app.mass/video_play?videoFileType=1&filePathOrUrl=" + Uri.encode(file.getAbsolutePath()));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the page starts the player after 300 ms
        // The page's private field named mediaPlayer is read by reflection, so renaming that field
        // breaks this test.
        MediaPlayer player = ReflectionHelpers.getField(page, "mediaPlayer");
        assertFalse(page.isFinishing());
        assertTrue(player.isPlaying());
        assertEquals(3000, player.getDuration());
        // This is the same path with .gone appended, a file that was never written. The page
        // should finish at once and show its message as a custom toast on the tv_msg view.
        Activity missing = Pages.route(main, "ymtpage://com.cyrotec.app.mass/video_play?videoFileType=1&filePathOrUrl=" + Uri.encode(file.getAbsolutePath() + ".gone"));
        assertTrue(missing.isFinishing());
        assertTrue(ShadowToast.showedCustomToast("还没有录制的视频", R.id.tv_msg));
    }

    @Test
    public void deleteTappedWhilePlayingPausesTheVideo() throws Exception {
        StartProgram.mediaPlayer();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "d.mp4");
        // This writes the same 116-byte box as the previous test. Only the first 36 bytes are set
        // and the rest stay zero, so the moov size of 116 and the mvhd size of 108 (116 minus the
        // 8-byte moov header) match the file length.
        Files.write(file.toPath(), ByteBuffer.allocate(116).putInt(116).put("moov".getBytes()).putInt(108).put("mvhd".getBytes())
                .putInt(0).putInt(0).putInt(0).putInt(1000).putInt(3000).array());
        Activity page = Pages.open("ymtpage://com.cyrotec.app.mass/video_play?videoFileType=1&filePathOrUrl=" + Uri.encode(file.getAbsolutePath()));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        MediaPlayer player = ReflectionHelpers.getField(page, "mediaPlayer");
        assertTrue(player.isPlaying());
        page.findViewById(R.id.btn_delete_video).performClick();
        // Running the looper lets anything the click posted complete before the player is checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.isPlaying());
    }
}
