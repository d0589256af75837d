/*
 * Stubs the backend with AnswerServer, whose polling path returns one message with id 8801, and
 * opens a loopback ServerSocket to serve as the push server. The push service is bound by hand and
 * the accept runs on another thread before AppStart.main drives the start. The test then checks
 * the scheduled job and started services, reads the connect line, writes a JSON line announcing
 * new messages with msg_id 8800, and waits until message 8801 is stored and notified, an ack for
 * 8800 comes back on the socket and the backend has seen exactly one ack request.
 */
package com.cyrotec.app.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Intent;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.plugin.common.AppStart;
import com.cyrotec.app.plugin.common.manager.AnswerServer;
import com.cyrotec.app.push.dao.IPollingMsgDao;
import com.cyrotec.app.push.service.AliveJobService;
import com.cyrotec.app.push.service.NotifyService;
import com.cyrotec.app.push.ymtpush.YmtPushService;
import com.cyrotec.app.util.ImplFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The agreed start initialises push: the keep-alive job is scheduled, NotifyService started and the
 * push service connects to the push server and registers. A push that announces new messages,
 * while logged out, makes the app pull them, store each and show it as a notification.
 */
@RunWith(RobolectricTestRunner.class)
public class PushAtStartTest {
    /**
     * Shared between setup and the test so the test can count requests per path.
     */
    private static AnswerServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new AnswerServer();
        // The polling answer is registered before the start, so the pull triggered by the push
        // finds it.
        backend.answers.put("/push/msg/polling", "{\"status\":0,\"result\":[{\"message_id\":\"8801\",\"action\":25,"
                + "\"content\":\"有买家向您打招呼\",\"title\":\"新招呼\"}]}");
        System.setProperty(APIManager.API_BASE_PROPERTY, backend.base());
    }

    @Test
    public void theStartConnectsAndAnAnnouncedMessageIsStoredAndShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Port 0 picks a free loopback port, with a backlog of 1 since a single connection is
        // expected.
        ServerSocket pushServer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // accept gives up after ten seconds instead of blocking the test indefinitely.
        pushServer.setSoTimeout(10_000);
        // The address is stored before the start, so the push service connects to this socket.
        PushSharePreference.getInstance().setPushServer("127.0.0.1", pushServer.getLocalPort());
        // Binding the push process's service creates it, as Android does.
        Intent bind = new Intent(app, YmtPushService.class);
        // The binder of a service built and created here is returned for this intent whenever the
        // app binds it.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
                Robolectric.buildService(YmtPushService.class, bind).create().get().onBind(bind));
        // Accepting on another thread lets AppStart.main run while the server waits for the
        // connection.
        CompletableFuture<Socket> accepted = CompletableFuture.supplyAsync(() -> {
            try {
                return pushServer.accept();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });

        AppStart.main();

        assertEquals(AliveJobService.class.getName(),
                app.getSystemService(JobScheduler.class).getAllPendingJobs().get(0).getService().getClassName());
        assertTrue(shadowOf(app).getAllStartedServices().stream()
                .anyMatch(service -> NotifyService.class.getName().equals(service.getComponent().getClassName())));
        PushSocketMessageTest.waitFor(accepted::isDone);
        Socket socket = accepted.get();
        // Reads on the accepted socket also time out after ten seconds.
        socket.setSoTimeout(10_000);
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        // Messages travel as single lines of JSON, so readLine takes one message at a time.
        assertTrue(in.readLine().contains("\"action\":\"connect\""));

        OutputStream out = socket.getOutputStream();
        // The trailing newline ends the message line.
        out.write("{\"msg_id\":8800,\"has_new_message\":true}\n".getBytes(StandardCharsets.UTF_8));
        out.flush();
        IPollingMsgDao polling = ImplFactory.getImpl(IPollingMsgDao.class);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Waits for both the stored message and its notification, matched by the content text from
        // the polling answer.
        PushSocketMessageTest.waitFor(() -> polling.hasMessage("8801") && shadowOf(notifications).getAllNotifications().stream()
                .anyMatch(n -> "有买家向您打招呼".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))));
        // The ack carries the pushed msg_id 8800, not the polled message_id 8801.
        assertEquals("{\"action\":\"ack\",\"msg_id\":8800}", in.readLine());
        // Exactly one ack request must reach the backend.
        PushSocketMessageTest.waitFor(() -> backend.count("/push/msg/ack_msg") == 1);
        socket.close();
        pushServer.close();
    }
}
