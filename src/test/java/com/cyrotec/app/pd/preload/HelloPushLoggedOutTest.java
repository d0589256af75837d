/*
 * Runs the app start, then routes a receivePush action for push action 25 with a URL-encoded JSON
 * entity. It polls until a notification is posted, then checks that the message id was stored in
 * the polling message store. It also checks that some notification carries the entity's text and
 * title.
 */
package com.cyrotec.app.pd.preload;

import android.app.Notification;
import android.app.NotificationManager;

import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.plugin.common.AppStart;
import com.cyrotec.app.plugin.common.manager.AnswerServer;
import com.cyrotec.app.push.dao.IPollingMsgDao;
import com.cyrotec.app.util.ImplFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A hello push (action 25) that reaches the app while nobody is logged in is stored in the
 * message store and shown as a notification under its own title, after the agreed start.
 */
@RunWith(RobolectricTestRunner.class)
public class HelloPushLoggedOutTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Sets the API base system property to the answer server's base once for the class, before
        // the start runs.
        System.setProperty(APIManager.API_BASE_PROPERTY, new AnswerServer().base());
    }

    @Test
    public void aHelloPushIsStoredAndShown() throws Exception {
        AppStart.main();
        // message_id 701 is the key later looked up in the message store; arg1 carries a settings
        // link.
        String entity = "{\"message_id\":\"701\",\"action\":25,\"text\":\"有买家向您打招呼\",\"title\":\"新招呼\","
                + "\"arg1\":\"ymtpage://com.cyrotec.app.mass/settings\"}";

        // URLEncoder encodes the JSON so its quotes, braces and nested link travel as one entity
        // query value.
        YmtRouter.route("ymtaction://com.cyrotec.app.mass.preload/receivePush?push_action=25&entity="
                + URLEncoder.encode(entity, StandardCharsets.UTF_8));

        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Up to 100 rounds of a 50 ms sleep plus idle, about 5 s. The loop stops as soon as any
        // notification is posted.
        for (int i = 0; i < 100 && shadowOf(notifications).getAllNotifications().isEmpty(); i++) {
            Thread.sleep(50);
            AppStart.idle();
        }
        assertTrue(ImplFactory.getImpl(IPollingMsgDao.class).hasMessage("701"));
        // String.valueOf turns a missing extra into "null", so a notification without text simply
        // fails the match instead of throwing.
        assertTrue(shadowOf(notifications).getAllNotifications().stream()
                .anyMatch(n -> "有买家向您打招呼".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))));
        assertTrue(shadowOf(notifications).getAllNotifications().stream()
                .anyMatch(n -> "新招呼".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))));
    }
}
