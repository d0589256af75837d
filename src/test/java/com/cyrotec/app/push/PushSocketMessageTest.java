/*
 * Plays the push server on a loopback ServerSocket: the test points the push settings at its port,
 * gives Robolectric the push service's binder so that binding reaches it, and registers the
 * client, which makes the app connect. A reader thread queues each line the app writes. The test
 * checks the connect line, writes two newline-ended JSON messages and expects an ack for each, in
 * order. Every wait idles the main looper, because work the app posts there runs only when the
 * test idles it.
 */
package com.cyrotec.app.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cyrotec.app.push.dao.IPollingMsgDao;
import com.cyrotec.app.push.dao.SysTipsDao;
import com.cyrotec.app.push.entity.ChatSysTipsEntity;
import com.cyrotec.app.push.ymtpush.YmtPushClientLocalManager;
import com.cyrotec.app.push.ymtpush.YmtPushService;
import com.cyrotec.app.util.ImplFactory;
import com.tencent.wcdb.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push over the app's own socket: the push service connects to the push server (a stand-in on
 * 127.0.0.1 here) and registers; each line the server sends reaches the main process, is
 * acknowledged, chat tips are stored (the polling store and the chat database) and a message shows
 * as a notification.
 */
@RunWith(RobolectricTestRunner.class)
public class PushSocketMessageTest {

    @Test
    public void aServerMessageIsStoredAndShownAsANotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port, and a backlog of 1 is enough for the single
        // connection; only the loopback interface is bound.
        ServerSocket pushServer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        PushSharePreference.getInstance().setPushServer("127.0.0.1", pushServer.getLocalPort());
        // The push process's service, reached by binding as Android would.
        YmtPushService service = Robolectric.buildService(YmtPushService.class).create().get();
        // After this, Robolectric's bindService for this component delivers the created service's
        // binder, so the client's bind reaches this service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, YmtPushService.class), service.onBind(new Intent()));

        YmtPushClientLocalManager.getInstance().registerClient();
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        Socket client = accept(pushServer, received);
        String register = next(received);
        assertNotNull(register);
        assertTrue(register, register.contains("\"action\":\"connect\"") && register.contains("\"protocol_version\":\"v2\""));

        Writer out = new OutputStreamWriter(client.getOutputStream(), StandardCharsets.UTF_8);
        // Each message ends in a newline so it arrives as one line; the first carries one chat tip
        // (dialog d77, message 5501) under msg_id 9101.
        out.write("{\"msg_id\":9101,\"msg_type\":101,\"msg_args\":{\"chat_tips\":[{\"dialog_id\":\"d77\",\"msg\":"
                + "[{\"message_id\":5501,\"content\":\"对方已查看您的报价\",\"type\":\"read_tip\",\"position\":\"bottom\",\"status\":1}]}]}}\n");
        out.write("{\"msg_id\":9104,\"msg_type\":4,\"content\":\"您关注的货品降价了\"}\n");
        out.flush();

        // Acks must come back in the order the messages were sent, as this exact JSON text, so key
        // order and spacing matter.
        assertEquals("{\"action\":\"ack\",\"msg_id\":9101}", next(received));
        assertEquals("{\"action\":\"ack\",\"msg_id\":9104}", next(received));

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        IPollingMsgDao polling = ImplFactory.getImpl(IPollingMsgDao.class);
        // An anonymous subclass can use the DAO's database, table and column names and fromCursor;
        // declaring it with var keeps its extra find method callable.
        var tips = new SysTipsDao() {
            ChatSysTipsEntity find(long msgId) {
                try (Cursor cursor = database.query(TABLE_NAME, null, MSG_ID + "=?", new String[]{String.valueOf(msgId)}, null, null, null)) {
                    return cursor.moveToFirst() ? fromCursor(cursor) : null;
                }
            }
        };
        // Storing and showing happen off the test thread, so all three outcomes are polled
        // together: 9101 in the polling store, tip 5501 in the chat table, and the second
        // message's text as a title.
        waitFor(() -> polling.hasMessage("9101") && tips.find(5501) != null && shown(notifications, "您关注的货品降价了"));
        ChatSysTipsEntity tip = tips.find(5501);
        assertEquals("d77", tip.getDialog_id());
        assertEquals("对方已查看您的报价", tip.getContent());
        assertEquals("read_tip", tip.getType());
        client.close();
        pushServer.close();
    }

    /**
     * String.valueOf turns a missing title into the text "null", so a notification with no title
     * is skipped instead of throwing.
     */
    private static boolean shown(NotificationManager manager, String text) {
        List<Notification> all = shadowOf(manager).getAllNotifications();
        for (Notification n : all) {
            // A push message is shown as the notification's title.
            if (text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                return true;
            }
        }
        return false;
    }

    /** Accepts the app's connection; its lines go to received. */
    private static Socket accept(ServerSocket server, BlockingQueue<String> received) throws Exception {
        // accept throws after 10 s; the thread swallows that, leaving socket[0] null for the
        // assertion below.
        server.setSoTimeout(10_000);
        long end = System.currentTimeMillis() + 10_000;
        // A one-element array lets the lambda store the accepted socket.
        Socket[] socket = new Socket[1];
        Thread acceptor = new Thread(() -> {
            try {
                socket[0] = server.accept();
                BufferedReader in = new BufferedReader(new InputStreamReader(socket[0].getInputStream(), StandardCharsets.UTF_8));
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    received.add(line);
                }
            } catch (Exception ignored) {
            }
        });
        acceptor.setDaemon(true);
        acceptor.start();
        // Polls every 20 ms up to the same 10 s deadline, idling the main looper each time so that
        // app work posted there can run.
        while (socket[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("the push service did not connect", socket[0]);
        return socket[0];
    }

    /** The next line the server got, while the app's main thread runs. */
    private static String next(BlockingQueue<String> received) throws InterruptedException {
        // Up to 200 polls of 50 ms, about 10 s plus idle time. Returns null on time-out, which the
        // caller's assertion then reports.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String line = received.poll(50, TimeUnit.MILLISECONDS);
            if (line != null) {
                return line;
            }
        }
        return null;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each round, so one that already holds returns at once.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }
}
