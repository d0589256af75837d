package com.cyrotec.app.pd.user;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.ShellSession;
import com.cyrotec.app.plugin.common.manager.EventManagerHelper;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * UserApp's event binding: a deleted video of the user's introduction is deleted on the backend
 * and the result is posted; a video of another kind (supply) is left to others.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAppEventsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void userVideoDeletionIsSentAndReported() throws Exception {
        ShellSession.agreedStart();
        ShellSession.login("13812345678", 123);
        List<Boolean> results = new CopyOnWriteArrayList<>();
        RxEvents.getInstance().asObservable(Boolean.class, "action_delete_publish_video_result").subscribe(results::add);

        EventManagerHelper.deletePublishVideo("http://127.0.0.1/files/supply.mp4", "supply");
        EventManagerHelper.deletePublishVideo("http://127.0.0.1/files/intro.mp4", "user");

        assertTrue(ShellSession.waitUntil(() -> !results.isEmpty()));
        // The events are handled in turn on one thread; a second answer would follow at once.
        Thread.sleep(500);
        assertEquals(1, results.size());
        assertTrue(results.get(0));
    }
}
