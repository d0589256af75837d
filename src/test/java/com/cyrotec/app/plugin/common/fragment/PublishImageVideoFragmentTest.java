/*
 * Exercises PublishImageVideoFragment on a live SettingsActivity against a local BackendServer,
 * whose address is put into a system property once before the tests. The first test feeds a
 * recorder broadcast, then retries a failed picture and polls until the fragment holds an uploaded
 * file name. The second checks that both publish fragments build their grids again after a
 * back-stack pop. The third checks the static picture-address prefix that formatPicStr derives,
 * and puts back the old values because they are shared static state.
 */
package com.cyrotec.app.plugin.common.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.R;
import com.cyrotec.app.pd.main.activity.SettingsActivity;
import com.cyrotec.app.plugin.common.entity.VideoPicPreviewEntity;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The publish grid of a supply page: a recorded video joins the grid from the recorder's
 * broadcast, and a picture goes up to the backend and is handed on under its stored address.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishImageVideoFragmentTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Port 0 takes any free port; the base address is set once for the class, before any test
        // talks to the backend.
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void recordedVideoJoinsAndPictureUploads() throws Exception {
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PublishImageVideoFragment publish = new PublishImageVideoFragment();
        publish.setArguments(PublishImageVideoFragment.getBundle2Me(page, 9, true, true, true, "最多上传9张图片"));
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, publish).commitNow();
        GridView grid = publish.getView().findViewById(R.id.gv_selectedpics);

        // sendBroadcastSync delivers to the registered receiver on this thread before it returns,
        // so the next assertions see the video without idling.
        LocalBroadcastManager.getInstance(page).sendBroadcastSync(new Intent(PublishImageVideoFragment.INTENT_VIDEO_RECORDER_DONE)
                .putExtra("videoPreviewFilePath", "/sdcard/cover.jpg").putExtra("videoFilePath", "/sdcard/orchard.mp4"));
        assertEquals(Collections.singletonList("/sdcard/orchard.mp4"), publish.getVideoPath());
        assertEquals(2, grid.getAdapter().getCount()); // the video and the add cell

        File picture = new File(page.getCacheDir(), "apple.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        VideoPicPreviewEntity entity = new VideoPicPreviewEntity();
        entity.setFile_type(0);
        entity.setPre_url(picture.getAbsolutePath());
        // The entry starts as FAIL, so retry has something to send again.
        entity.setStatus(VideoPicPreviewEntity.FAIL);
        ArrayList<VideoPicPreviewEntity> pictures = new ArrayList<>();
        pictures.add(entity);
        // retry is given an entry that the fragment already holds through setVideoPicEntities.
        publish.setVideoPicEntities(pictures);
        publish.retry(entity);
        // The upload finishes later; this polls for the stored file name for up to about 5
        // seconds, idling the main looper each round.
        for (int i = 0; i < 100 && publish.getStringListFileName().isEmpty(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        // After the upload, the entry's status has moved from FAIL to 1.
        assertEquals(1, entity.getStatus());
        assertEquals(1, publish.getStringListFileName().size());
        // The message argument shows the actual name on failure; the check only requires /files/
        // in it.
        assertTrue(publish.getStringListFileName().get(0), publish.getStringListFileName().get(0).contains("/files/"));
        // With the upload done, confirm must report true.
        assertTrue(publish.confirm());
    }

    @Test
    public void gridsShowAgainAfterTheBackStack() {
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PublishImageFragment pictures = new PublishImageFragment();
        pictures.setArguments(PublishImageFragment.getBundle2Me(page, 9, true, true, true));
        PublishImageVideoFragment publish = new PublishImageVideoFragment();
        publish.setArguments(PublishImageVideoFragment.getBundle2Me(page, 9, true, true, true, "最多上传9张图片"));
        FragmentManager fragments = page.getSupportFragmentManager();
        // Both fragments share the content container and are added in one transaction.
        fragments.beginTransaction().add(android.R.id.content, pictures).add(android.R.id.content, publish).commitNow();
        // Removing both while adding a placeholder on the back stack takes down their views
        // without destroying the fragments; popping makes their views again.
        fragments.beginTransaction().remove(pictures).remove(publish).add(android.R.id.content, new Fragment())
                .addToBackStack(null).commit();
        // commit does not run at once, so the pending transactions are run before the pop.
        fragments.executePendingTransactions();
        fragments.popBackStackImmediate();
        // The grid id of the picture fragment comes from the plugin module's R, not the app's.
        assertNotNull(pictures.getView().findViewById(com.cyrotec.app.plugin.common.R.id.gv_pics));
        assertNotNull(publish.getView().findViewById(R.id.gv_selectedpics));
    }

    @Test
    public void picAddressIsTheBaseBeforeTheAppFolder() {
        // picUrl is static on both classes, so the old values are kept here to put back at the
        // end, and the test's value does not reach other tests.
        String video = PublishImageVideoFragment.picUrl, pictures = PublishImageFragment.picUrl;
        PublishImageVideoFragment.formatPicStr("http://pic.example/app/supply/1.jpg");
        PublishImageFragment.formatPicStr("http://pic.example/app/supply/1.jpg");
        assertEquals("http://pic.example/", PublishImageVideoFragment.picUrl);
        assertEquals("http://pic.example/", PublishImageFragment.picUrl);
        PublishImageVideoFragment.picUrl = video;
        PublishImageFragment.picUrl = pictures;
    }
}
