/*
 * Starts the stub backend once for the class, then runs two uploads through the media video
 * uploader. Both use callbacks from one factory that log each call as a step name. The first
 * upload writes a small file, idles the main looper until "completed" appears, and checks the
 * first and last steps, status 1 and a remote URL under the files path. The second points at a
 * file that was never written and expects only "completed", at once, with status -1.
 */
package com.cyrotec.app.plugin.common.media.video.upload;

import android.os.Looper;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.main.activity.SettingsActivity;
import com.cyrotec.app.plugin.common.entity.VideoPicUploadEntity;
import com.cyrotec.app.plugin.common.media.MediaUploaderManager;
import com.cyrotec.app.sdk.media.uploader.IVideoUploaderCallback;
import com.cyrotec.app.sdk.media.uploader.entity.MediaVideoUploader;
import com.cyrotec.app.sdk.media.uploader.ymtinternal.entity.UploadFileInfo;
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

/**
 * A recorded video goes up to the backend through the uploader's default strategy; the uploader
 * marks it uploaded with its address and tells the page. A file that is gone fails at once.
 */
@RunWith(RobolectricTestRunner.class)
public class YMTVideoUploaderTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Port 0 picks a free port, and setting the API base before the test runs sends the
        // uploader's requests to the stub server.
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void videoUploadsAndAMissingFileFails() throws Exception {
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        File video = new File(page.getCacheDir(), "orchard.mp4");
        // The bytes only give the file some content to upload.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        VideoPicUploadEntity entity = new VideoPicUploadEntity();
        entity.setPre_url(video.getAbsolutePath());
        entity.setAdd_time(1700000000000L);
        List<String> steps = new ArrayList<>();
        // Each upload gets its own callback from the same factory, so each one logs into its own
        // list and matches only its own entity.
        IVideoUploaderCallback<VideoPicUploadEntity> pageCallback = callback(entity, steps);
        MediaUploaderManager.getInstance().getVideoUploader().upload(
                MediaVideoUploader.<VideoPicUploadEntity>newBuilder().setBucket("video").setVideoPicUploadEntity(entity).build(), pageCallback);
        // About five seconds at most, in 50 ms rounds that each run the main looper's queued
        // tasks.
        for (int i = 0; i < 100 && !steps.contains("completed"); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        // The middle of the list is left unchecked, so callbacks such as "uploaded" or "bgm" may
        // appear there; only the first step and the final two are fixed.
        assertEquals("start", steps.get(0));
        assertEquals("[success, completed]", steps.subList(steps.size() - 2, steps.size()).toString());
        assertEquals(1, entity.getStatus());
        // The first argument is the assertion message, so a failure prints the URL that was
        // received.
        assertTrue(entity.getV_url(), entity.getV_url().contains("/files/"));

        // This entity gets no bucket and no add time, and its file is never written.
        VideoPicUploadEntity gone = new VideoPicUploadEntity();
        gone.setPre_url(new File(page.getCacheDir(), "deleted.mp4").getAbsolutePath());
        List<String> goneSteps = new ArrayList<>();
        MediaUploaderManager.getInstance().getVideoUploader().upload(
                MediaVideoUploader.<VideoPicUploadEntity>newBuilder().setVideoPicUploadEntity(gone).build(), callback(gone, goneSteps));
        // This is checked straight after upload() with no waiting, so the missing-file path must
        // call "completed" before upload returns, and it must not log "failure" or "start".
        assertEquals("[completed]", goneSteps.toString());
        assertEquals(-1, gone.getStatus());
    }

    /**
     * Logs each of the eight callback methods under a short name; getVpeEntity returns the given
     * entity only when both its local path and its add time match, and null otherwise.
     */
    private static IVideoUploaderCallback<VideoPicUploadEntity> callback(VideoPicUploadEntity entity, List<String> steps) {
        return new IVideoUploaderCallback<VideoPicUploadEntity>() {
            public void callUploaderStart() { steps.add("start"); }
            public VideoPicUploadEntity getVpeEntity(String path, long addTime) {
                return path.equals(entity.getPre_url()) && addTime == entity.getAdd_time() ? entity : null;
            }
            public void updateUploaderSuccessUI() { steps.add("success"); }
            public void callBGMVideoUploaderUIChanged() { steps.add("bgm"); }
            public void callUploaderFailure(int errorCode, String errorMessage, String localPath) { steps.add("failure"); }
            public void callUploaderSuccess(UploadFileInfo info, VideoPicUploadEntity e) { steps.add("uploaded"); }
            public void callUploaderCompleted() { steps.add("completed"); }
            public void callRequestSignatureFailure(VideoPicUploadEntity e) { steps.add("signature"); }
        };
    }
}
