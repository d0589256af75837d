/*
 * Adds PhotoAlbumFragment to a live SettingsActivity with a VideoPicPreviewEntity and checks its
 * views once loading settles. Loading is not finished when commitNow returns. waitFor therefore
 * polls a condition, sleeping and draining the main looper up to 100 times. The picture is a small
 * PNG written to the cache directory, so it comes from the device and not from the network.
 */
package com.cyrotec.app.plugin.common.fragment;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.cyrotec.app.pd.R;
import com.cyrotec.app.pd.main.activity.SettingsActivity;
import com.cyrotec.app.plugin.common.entity.VideoPicPreviewEntity;
import com.cyrotec.app.plugin.common.media.video.player.AbsPlayerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The album page: a picture on the device shows and its progress bar goes; a video plays in the
 * page's player under its cover picture and stops when the page is swiped away.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumFragmentTest {
    @Test
    public void albumPageShowsAPicture() throws Exception {
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        VideoPicPreviewEntity entity = new VideoPicPreviewEntity();
        // No video address is set here, only the picture path.
        entity.setPre_url(pictureOnTheDevice(page));
        PhotoAlbumFragment album = PhotoAlbumFragment.getInstance(entity);
        // commitNow brings the fragment up to its view at once, so getView is non-null on the next
        // line.
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, album).commitNow();
        View root = album.getView();
        // Waits for the progress bar to leave VISIBLE; the next line then requires GONE, not
        // INVISIBLE.
        waitFor(() -> root.findViewById(R.id.pbProgress).getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, root.findViewById(R.id.pbProgress).getVisibility());
        // For an entry with only a picture, the player container stays hidden.
        assertEquals(View.GONE, root.findViewById(R.id.container).getVisibility());
        // A drawable on the zoom view shows the decoded file reached it.
        assertNotNull(((ImageView) root.findViewById(R.id.zoom_image_view)).getDrawable());
    }

    @Test
    public void albumPagePlaysAVideoWhileShown() throws Exception {
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        VideoPicPreviewEntity entity = new VideoPicPreviewEntity();
        entity.setV_url("https://video.example.com/a.mp4");
        entity.setPre_url(pictureOnTheDevice(page));
        PhotoAlbumFragment album = PhotoAlbumFragment.getInstance(entity, "供应详情", true);
        // Set before the add, so the fragment is already marked visible when its view and player
        // are created.
        album.setUserVisibleHint(true);
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, album).commitNow();
        // Drains the work the add posted to the main looper before the player is looked up.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, album.getView().findViewById(R.id.pbProgress).getVisibility());
        // The player is a child fragment held in the album's container view.
        AbsPlayerFragment player = (AbsPlayerFragment) album.getChildFragmentManager().findFragmentById(R.id.container);
        assertTrue(player.getPlayStatus());
        ImageView cover = player.getView().findViewById(R.id.cover_view_imageview);
        // The cover picture is polled for, while the play status above was read without waiting.
        waitFor(() -> cover.getDrawable() != null);
        assertNotNull(cover.getDrawable());

        // Hiding the page stands for the swipe away; the player must stop at once, with no looper
        // idling in between.
        album.setUserVisibleHint(false);
        assertFalse(player.getPlayStatus());
    }

    /** A picture on the device, as the album is handed it. */
    private static String pictureOnTheDevice(SettingsActivity page) throws Exception {
        File picture = new File(page.getCacheDir(), "apple.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a 40 by 30 ARGB bitmap as PNG; PNG is lossless and ignores the quality value
            // of 100.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The absolute path is what the entity carries as its pre_url.
        return picture.getAbsolutePath();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 rounds of 50 ms, about 5 seconds. It returns quietly on timeout and
        // leaves the caller's assertion to fail.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Idling after each sleep runs the callbacks that background work has posted to the
            // main thread.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
