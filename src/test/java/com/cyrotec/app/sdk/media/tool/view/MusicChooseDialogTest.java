/*
 * Seeds the backend with one music track through an API request, opens the review page with
 * add_bgm=true, and opens the music dialog from the page's music view. The dialog's list must show
 * two rows, a 无音乐 entry first and then the seeded track. Clicking the track's row and then the
 * finish button must close the dialog and leave that same MusicEntity in the page's private
 * musicEntitySelect field, which is read by reflection.
 */
package com.cyrotec.app.sdk.media.tool.view;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.pd.tools.Pages;
import com.cyrotec.app.sdk.media.tool.activity.VideoReviewV2Activity;
import com.cyrotec.app.sdk.media.tool.entity.MusicEntity;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The review page's music button lists the backend's music after "无音乐", and the chosen track becomes the page's music. */
@RunWith(RobolectricTestRunner.class)
public class MusicChooseDialogTest {
    /**
     * Set once in the class setup; AddBgmRequest reads it in a field initializer, so the request
     * must be built after setup has run.
     */
    private static String base;

    @BeforeClass
    public static void backend() throws Exception {
        base = BackendServer.start(0).baseUrl();
        System.setProperty(APIManager.API_BASE_PROPERTY, base);
    }

    /** Puts one track into the music folder of the backend. */
    @Post("uc/ucenter/dynamic/add_bgm.json")
    public static class AddBgmRequest extends YmtRequest<YmtResponse> {
        /**
         * The title is the text the dialog's second row must show; the link points into the
         * backend's own files path.
         */
        public String title = "田园晨曲";
        public String link = base + "/files/bgm.mp3";
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Sleeps, then idles the main looper, for up to 500 rounds of 20 ms, about 10 s, before
        // the final assert.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void chosenTrackBecomesThePagesMusic() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "v.mp4");
        Files.write(video.toPath(), new byte[64]);
        // The path is Uri-encoded so it stays a single query value.
        Activity page = Pages.open("ymtpage://com.cyrotec.app.mass/video_review?video_time=12&add_bgm=true&videoPath=" + Uri.encode(video.getAbsolutePath()));
        AtomicBoolean stored = new AtomicBoolean();
        // stored becomes true only when the response is not a status error, and waitFor fails the
        // test if that never happens.
        API.fetch(new AddBgmRequest(), new APICallback<YmtResponse>() {
            @Override
            public void completedResponse(IAPIRequest request, YmtResponse response) {
                stored.set(!response.isStatusError());
            }
        }, BaseYMTApp.getInstance().getStagPage());
        waitFor(stored::get);

        page.findViewById(R.id.tv_music).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.list_view);
        // The list's adapter may be set after the dialog opens, so the test waits for it.
        waitFor(() -> list.getAdapter() != null);
        ListAdapter rows = list.getAdapter();
        // Two rows: the no-music entry at index 0 and the one seeded track.
        assertEquals(2, rows.getCount());
        assertEquals("无音乐", ((MusicEntity) rows.getItem(0)).title);
        MusicEntity track = (MusicEntity) rows.getItem(1);
        assertEquals("田园晨曲", track.title);

        // Builds the view for row 1 and clicks its view_click target to select the track before
        // finishing.
        rows.getView(1, null, list).findViewById(R.id.view_click).performClick();
        dialog.findViewById(R.id.tv_btn_finish).performClick();
        assertFalse(dialog.isShowing());
        // musicEntitySelect is private, so reflection reads it; assertSame needs the exact object
        // from the adapter, not an equal copy.
        Field chosen = VideoReviewV2Activity.class.getDeclaredField("musicEntitySelect");
        chosen.setAccessible(true);
        assertSame(track, chosen.get(page));
    }
}
