/*
 * Drives the clip review page opened with source=market_publish. It registers nine one-second
 * frames for a small cache file with Robolectric's metadata retriever shadow, clicks the commit
 * view, and polls MediaCoverUtil's static cover lists until they fill. It then checks three
 * things: the page finished with the clip path in its result, both cover lists hold the nine
 * frames in time order, and the cover picker routed from the review page shows those frames with
 * the first one in its large image.
 */
package com.cyrotec.app.sdk.media.tool.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.tools.Pages;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.util.MediaCoverUtil;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Next step on the review page of a clip for publishing makes the frames that the cover picker shows, and returns the clip. */
@RunWith(RobolectricTestRunner.class)
public class VideoReviewV2ActivityCoverTest {

    @BeforeClass
    public static void backend() throws Exception {
        // BackendServer.start is given port 0, and the URL it reports becomes the API base before
        // any page is opened in this class.
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void nextStepMakesTheCoverFrames() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // The file is written so the path exists; the duration and frames the page reads come from
        // the shadow registrations below, which are keyed by this same path.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        // the device's decoder: a 9 s clip, one frame a second, each frame its own colour
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "9000");
        for (int s = 0; s < 9; s++) {
            Bitmap frame = Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888);
            // Red rises by 20 per second, so frame s is rgb(20*s, 100, 200): frame 8 is rgb(160,
            // 100, 200) and frame 4 is rgb(80, 100, 200), the values checked after the click.
            frame.eraseColor(Color.rgb(20 * s, 100, 200));
            // Frame times are given in microseconds, so second s is registered at s * 1,000,000.
            ShadowMediaMetadataRetriever.addFrame(video.getPath(), s * 1000_000L, frame);
        }
        // video_time=9 matches the 9000 ms duration registered above.
        Activity review = Pages.open("ymtpage://com.cyrotec.app.mass/video_review?videoPath=" + video.getPath() + "&source=market_publish&video_time=9");

        review.findViewById(R.id.tv_commit).performClick();
        // The cover list may still be null when the click returns, so this polls up to 100 times
        // at 50 ms, about 5 s; on timeout it falls through to the asserts, which then fail.
        for (int i = 0; i < 100 && MediaCoverUtil.getVideoCoverList() == null; i++) {
            Thread.sleep(50);
        }

        assertTrue(review.isFinishing());
        // The extra is URL-decoded before comparing, so an encoded path and a plain one both
        // match.
        assertEquals(video.getPath(), URLDecoder.decode(Shadows.shadowOf(review).getResultIntent().getStringExtra("videoPath"), "UTF-8"));
        // The small and the full-size lists must each hold one bitmap per second, indexed by
        // second.
        List<Bitmap> small = MediaCoverUtil.getVideoCoverSmallList();
        assertEquals(9, small.size());
        assertEquals(Color.rgb(160, 100, 200), small.get(8).getPixel(0, 0));
        assertEquals(9, MediaCoverUtil.getVideoCoverList().size());
        assertEquals(Color.rgb(80, 100, 200), MediaCoverUtil.getVideoCoverList().get(4).getPixel(0, 0));

        // the cover picker then shows those frames
        Activity cover = Pages.route(review, "ymtpage://com.cyrotec.app.mass/video_check_cover?filePathOrUrl=" + video.getPath() + "&videoDuration=9");
        // The picker is routed from the review page with the same path, and its grid must show one
        // row per frame.
        assertEquals(9, ((RecyclerView) cover.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        // The large image must hold the first frame of the full-size list.
        assertEquals(MediaCoverUtil.getVideoCoverList().get(0), ((BitmapDrawable) ((ImageView) cover.findViewById(R.id.iv_image_check)).getDrawable()).getBitmap());
    }
}
