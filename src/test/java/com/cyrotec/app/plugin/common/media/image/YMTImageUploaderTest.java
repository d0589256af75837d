/*
 * Starts the stub backend on a free port and writes a small file into a real activity's cache
 * directory. The file goes to the media image uploader with a callback that records each step in
 * order. The loop idles the main looper until "completed" shows up or about five seconds pass. It
 * then checks the callback order, the entity's status of 1, and that the remote URL lies under the
 * backend's files path.
 */
package com.cyrotec.app.plugin.common.media.image;

import android.os.Looper;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.main.activity.SettingsActivity;
import com.cyrotec.app.plugin.common.entity.VideoPicUploadEntity;
import com.cyrotec.app.plugin.common.media.MediaUploaderManager;
import com.cyrotec.app.sdk.media.uploader.IImageUploaderCallback;
import com.cyrotec.app.sdk.media.uploader.entity.MediaImageUploader;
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
import static org.junit.Assert.assertTrue;

/** A picture from the device goes up to the backend; the uploader marks it uploaded and tells the page. */
@RunWith(RobolectricTestRunner.class)
public class YMTImageUploaderTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Port 0 lets the system pick a free port; the API base property is set once for the
        // class, before the test runs, so the uploader's requests reach the stub server.
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void pictureUploadsAndThePageIsTold() throws Exception {
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        File picture = new File(page.getCacheDir(), "apple.jpg");
        // The file gets a few bytes of content so the upload has data to send.
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 1, 2, 3});
        VideoPicUploadEntity entity = new VideoPicUploadEntity();
        entity.setPre_url(picture.getAbsolutePath());
        // The add time is half of the key that getVpeEntity matches, and the same literal appears
        // there, so the two must change together.
        entity.setAdd_time(1700000000000L);
        List<String> steps = new ArrayList<>();
        MediaUploaderManager.getInstance().getImageUploader().upload(
                MediaImageUploader.<VideoPicUploadEntity>newBuilder().setBucket("app").setVideoPicUploadEntity(entity).build(),
                new IImageUploaderCallback<VideoPicUploadEntity>() {
                    public void callUploaderStart() { steps.add("start"); }
                    // The uploader looks up its entity by local path and add time; any other pair
                    // gets null.
                    public VideoPicUploadEntity getVpeEntity(String path, long addTime) {
                        return path.equals(picture.getAbsolutePath()) && addTime == 1700000000000L ? entity : null;
                    }
                    public void updateUploaderSuccessUI() { steps.add("success"); }
                    public void callUploaderCompleted() { steps.add("completed"); }
                });
        // Up to 100 rounds of 50 ms, about five seconds in all; each round idles the main looper
        // so tasks queued on it can run.
        for (int i = 0; i < 100 && !steps.contains("completed"); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[start, success, completed]", steps.toString());
        assertEquals(1, entity.getStatus());
        assertTrue(entity.getP_url().contains("/files/"));
    }
}
