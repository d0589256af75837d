/*
 * Points APIManager at a stub backend, grants camera and audio permissions, and routes from a
 * settings page to the order evaluation page. It clicks the grid's only cell, captures the request
 * the page started for a result, writes a 40 by 30 JPEG to the cache and answers that request with
 * the picture as a PhotoItem under the "pictures" extra. It then polls until the UpLoadMediaView
 * holds an entity that reports its upload complete, and checks the grid count, the entity's status
 * and its uploaded URL.
 */
package com.cyrotec.app.plugin.common.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.GridView;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.R;
import com.cyrotec.app.pd.main.activity.SettingsActivity;
import com.cyrotec.app.pd.tools.Pages;
import com.cyrotec.app.plugin.common.entity.PhotoItem;
import com.cyrotec.app.plugin.common.entity.VideoPicUploadEntity;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The picture grid of the order evaluation page: its add cell opens the picker, and a picked
 * picture joins the grid and goes up to the backend under its stored name.
 */
@RunWith(RobolectricTestRunner.class)
public class UpLoadMediaViewTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // The backend address is set once for the class, before any page makes a request.
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void pickedPictureJoinsTheGridAndUploads() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Activity dialog = Pages.route(page, "ymtpage://com.cyrotec.app.mass/order_evaluation");
        GridView grid = dialog.findViewById(R.id.gv);
        assertEquals(1, grid.getAdapter().getCount()); // the add cell

        grid.getChildAt(0).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The picker is started for a result, so the captured request's intent is needed to answer
        // it.
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(dialog).getNextStartedActivityForResult();

        File picture = new File(dialog.getCacheDir(), "apple.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The file holds a real JPEG of 40 by 30 pixels so it can be read back as a picture.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PhotoItem item = new PhotoItem();
        item.setPath(picture.getAbsolutePath());
        ArrayList<PhotoItem> pictures = new ArrayList<>();
        pictures.add(item);
        // The answer is matched to the captured request through its intent.
        Shadows.shadowOf(dialog).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("pictures", pictures));
        UpLoadMediaView upload = dialog.findViewById(R.id.upmv_view);
        // Polls up to 100 times every 50 ms, idling the main looper each round, because the upload
        // finishes asynchronously; on timeout the assertions below fail.
        for (int i = 0; i < 100 && (upload.getUpLoadEntities().isEmpty() || !upload.isCompleteUpLoad()); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, grid.getAdapter().getCount()); // the picture and the add cell
        VideoPicUploadEntity uploaded = upload.getUpLoadEntities().get(0);
        // The entity's status must be 1 once the wait above has seen the upload complete.
        assertEquals(1, uploaded.getStatus());
        // The uploaded URL must contain the backend's /files/ path; the message prints the URL on
        // failure.
        assertTrue(uploaded.getP_url(), uploaded.getP_url().contains("/files/"));
    }
}
