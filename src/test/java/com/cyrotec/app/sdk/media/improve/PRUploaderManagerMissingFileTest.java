/*
 * Logs in as customer 1001 and starts an upload for a cache-directory path that was never written.
 * It collects every upload state posted on the bus and waits for the first end state. It then
 * checks that state's error code and message, and that no draft remains.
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

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A draft whose video file is missing stops in the chain's error step. */
@RunWith(RobolectricTestRunner.class)
public class PRUploaderManagerMissingFileTest {

    @BeforeClass
    public static void backend() throws Exception {
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void missingVideoEndsInTheErrorStep() throws Exception {
        Pages.start();
        UserAccountManager.getInstance().getUserAccount().setCustomer_id("1001");
        UserAccountManager.getInstance().getUserAccount().setSid("sid-1001");
        // The file is never created, so the path names nothing.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.mp4");

        // Copy-on-write lets await iterate while states are appended, from whatever thread posts
        // them, without a ConcurrentModificationException.
        List<State> states = new CopyOnWriteArrayList<>();
        // Subscribed before the upload starts so its early states are captured.
        RxEvents.getInstance().asObservable(State.class, "notify_upload_state").subscribe(states::add);
        PRUploaderManager.upload(Uploader.newBuilder().setBusiness("supply").setDesc("新鲜苹果")
                .setVideoPath(video.getAbsolutePath()).setDuration(10)
                .setTargetUrl("ymtpage://com.cyrotec.app.mass/weex?page_name=publish_quotes")
                .setTargetAction("ymtaction://com.cyrotec.app.mass.ymt_main/video_server_business")
                .setSendTargetUrl("ymtpage://com.cyrotec.app.mass/weex?page_name=take_my_video").build());

        State last = await(states);
        // The edit step, the first, finds no video and stops the chain.
        assertEquals(State.STATE_ERROR, last.getStatus());
        assertEquals(5, last.getError().getCode());
        assertEquals("视频编辑失败", last.getError().getMessage());
        // A draft whose local video is gone is not offered again.
        assertTrue(PRUploaderManager.queryAll().isEmpty());
    }

    /** Runs the main looper while the chain works, until it posts its end state. */
    static State await(List<State> states) throws InterruptedException {
        // Up to 400 rounds of 50 ms, about 20 s. Each round idles the main looper, then scans the
        // whole list, so the first end state in posting order is returned.
        for (int i = 0; i < 400; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            for (State s : states) {
                if (s.getStatus() == State.STATE_COMPLETED || s.getStatus() == State.STATE_ERROR) {
                    return s;
                }
            }
            Thread.sleep(50);
        }
        // The message gives how many states arrived, telling a stalled chain from one that never
        // started.
        throw new AssertionError("no end state: " + states.size() + " states");
    }
}
