/*
 * Runs UpLoadImageVideoFragment and its grid adapter on a live SettingsActivity against a local
 * BackendServer. The main test writes a small video file, announces it through the recorder
 * broadcast, and polls until the fragment reports the upload complete. It then checks the first
 * and last reports of the upload callback. A second broadcast with a missing file must leave the
 * fragment complete but not successful. The other tests build the adapter directly, or call
 * onActivityResult by hand to check a cancelled pick.
 */
package com.cyrotec.app.plugin.common.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.main.activity.SettingsActivity;
import com.cyrotec.app.plugin.common.adapter.UpLoadImageVideoAdapter;
import com.cyrotec.app.plugin.common.entity.VideoPicUploadEntity;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The upload grid: a video from the recorder goes up to the backend at once and the page hears
 * when all is uploaded; a recorded file that is gone is marked failed.
 */
@RunWith(RobolectricTestRunner.class)
public class UpLoadImageVideoFragmentTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void recordedVideoUploadsAndAGoneFileFails() throws Exception {
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        UpLoadImageVideoFragment upload = new UpLoadImageVideoFragment();
        Bundle args = UpLoadImageVideoFragment.getBundle2Me(page, 9, true, true, true);
        // The bucket name goes into the arguments alongside what getBundle2Me puts there.
        args.putString(UpLoadImageVideoFragment.BUCKET, "video");
        upload.setArguments(args);
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, upload).commitNow();
        List<Boolean> reports = new ArrayList<>();
        // Only the complete flag of each report is kept, in call order.
        upload.setUploadFileCallback((complete, list) -> reports.add(complete));

        File video = new File(page.getCacheDir(), "orchard.mp4");
        // A short file of fixed bytes, so the path exists and has content to send.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        // The broadcast is delivered synchronously, but the upload it starts finishes later, hence
        // the polling below.
        LocalBroadcastManager.getInstance(page).sendBroadcastSync(new Intent(UpLoadImageVideoFragment.INTENT_VIDEO_RECORDER_DONE)
                .putExtra("videoPreviewFilePath", "/sdcard/cover.jpg").putExtra("videoFilePath", video.getAbsolutePath()));
        // Polls up to 100 rounds of 50 ms, idling the main looper after each sleep.
        for (int i = 0; i < 100 && !upload.isCompleteUpLoad(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        VideoPicUploadEntity uploaded = upload.getUpLoadEntities().get(0);
        // After the upload, the single entry's status is 1.
        assertEquals(1, uploaded.getStatus());
        // The stored video address must contain /files/; the message argument shows it on failure.
        assertTrue(uploaded.getV_url(), uploaded.getV_url().contains("/files/"));
        assertTrue(upload.isSuccessUpLoad());
        // The first report has complete false, before the upload ends; the last has complete true.
        assertEquals(Boolean.FALSE, reports.get(0));
        assertEquals(Boolean.TRUE, reports.get(reports.size() - 1));

        // This broadcast names a file that was never written and carries no preview path.
        LocalBroadcastManager.getInstance(page).sendBroadcastSync(new Intent(UpLoadImageVideoFragment.INTENT_VIDEO_RECORDER_DONE)
                .putExtra("videoFilePath", new File(page.getCacheDir(), "deleted.mp4").getAbsolutePath()));
        // Checked right after the synchronous send with no idling, so the missing file is handled
        // during delivery.
        assertTrue(upload.isCompleteUpLoad());
        assertFalse(upload.isSuccessUpLoad());
        // The entry count stays at one after the failed file.
        assertEquals(1, upload.getUpLoadEntities().size());
    }

    @Test
    public void withoutAnAddCellThePlaceholdersOpenNoPicker() {
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        List<VideoPicUploadEntity> picked = new ArrayList<>();
        picked.add(new VideoPicUploadEntity());
        // Built directly with a single picked entry and no fragment around it.
        UpLoadImageVideoAdapter grid = new UpLoadImageVideoAdapter(page, 9, true, true, true, false, null, "", 15,
                picked, 4, 2, "");
        // Clicks are enabled with setIsCanChick(true), so a placeholder that still has no listener
        // is left unclickable by the adapter itself.
        grid.setIsCanChick(true);
        assertEquals(3, grid.getCount()); // the picture and two placeholders
        // Position 1 is the first placeholder; a FrameLayout serves as the parent because only the
        // returned view is checked.
        assertFalse(grid.getView(1, null, new FrameLayout(page)).hasOnClickListeners());
    }

    @Test
    public void cancelledPickLeavesNoSpinner() throws Exception {
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        UpLoadImageVideoFragment upload = new UpLoadImageVideoFragment();
        Bundle args = UpLoadImageVideoFragment.getBundle2Me(page, 9, true, true, true);
        args.putString(UpLoadImageVideoFragment.BUCKET, "video");
        upload.setArguments(args);
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, upload).commitNow();

        // The result goes straight to the fragment with request code 1111, as a cancelled pick
        // with no data.
        upload.onActivityResult(1111, Activity.RESULT_CANCELED, null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // The progress dialog is a static field on DialogHelper and may be null if none was ever
        // shown; null passes, and so does a dialog that is not showing.
        assertFalse(DialogHelper.mProgressDialog != null && DialogHelper.mProgressDialog.isShowing());
    }
}
