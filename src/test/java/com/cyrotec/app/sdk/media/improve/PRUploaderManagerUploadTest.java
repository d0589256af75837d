/*
 * Logs in as customer 1001, writes a 64 KiB video file and a 360x640 JPEG thumbnail, and starts an
 * upload through PRUploaderManager against a backend on a free port. It records every upload state
 * from the bus until an end state arrives. The first state must be start-or-resume, the last must
 * be completed, and no draft may be left.
 */
package com.cyrotec.app.sdk.media.improve;

import android.os.Looper;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.manager.UserAccountManager;
import com.cyrotec.app.pd.tools.Pages;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.sdk.media.improve.uploader.entry.State;
import com.cyrotec.app.sdk.media.improve.uploader.entry.Uploader;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A video draft goes through edit, thumb, upload and server steps to the backend and ends in success. */
@RunWith(RobolectricTestRunner.class)
public class PRUploaderManagerUploadTest {

    @BeforeClass
    public static void backend() throws Exception {
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void uploadChainEndsInSuccessAndDropsTheDraft() throws Exception {
        Pages.start();
        UserAccountManager.getInstance().getUserAccount().setCustomer_id("1001");
        UserAccountManager.getInstance().getUserAccount().setSid("sid-1001");
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // 64 × 1024 = 65,536 zero bytes; only the file's presence and size are set up.
        Files.write(video.toPath(), new byte[64 * 1024]);
        File thumb = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.jpg");
        ImageIO.write(new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB), "jpg", thumb);

        // Copy-on-write lets the wait loop scan while states keep arriving.
        List<State> states = new CopyOnWriteArrayList<>();
        RxEvents.getInstance().asObservable(State.class, "notify_upload_state").subscribe(states::add);
        // Built as the publish page's module builds it.
        PRUploaderManager.upload(Uploader.newBuilder().setBusiness("supply").setDesc("新鲜苹果")
                .setVideoPath(video.getAbsolutePath()).setThumbPath(thumb.getAbsolutePath()).setDuration(10)
                .setTargetUrl("ymtpage://com.cyrotec.app.mass/weex?page_name=publish_quotes")
                .setTargetAction("ymtaction://com.cyrotec.app.mass.ymt_main/video_server_business")
                .setSendTargetUrl("ymtpage://com.cyrotec.app.mass/weex?page_name=take_my_video").build());

        State last = await(states);
        assertEquals(State.STATE_START_OR_RESUME, states.get(0).getStatus());
        // The error is the failure message, so a chain that ends in error shows why.
        assertEquals(String.valueOf(last.getError()), State.STATE_COMPLETED, last.getStatus());
        // A completed upload leaves no draft behind for this customer.
        assertTrue(PRUploaderManager.queryAll().isEmpty());
    }

    /** Runs the main looper while the chain works, until it posts its end state. */
    static State await(List<State> states) throws InterruptedException {
        // 400 rounds of 50 ms, about 20 s. The main looper is idled first so main-thread steps
        // move on, and the list is scanned from its start, so the earliest end state wins.
        for (int i = 0; i < 400; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            for (State s : states) {
                if (s.getStatus() == State.STATE_COMPLETED || s.getStatus() == State.STATE_ERROR) {
                    return s;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no end state: " + states.size() + " states");
    }
}
