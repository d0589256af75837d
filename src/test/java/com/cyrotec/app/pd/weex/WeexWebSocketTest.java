/*
 * Checks the web socket adapter that app start registers with WXSDKManager. A server on a loopback
 * ServerSocket completes the WebSocket handshake by hand and decodes the first frame it receives.
 * Meanwhile the adapter connects to it and sends one text message once the connection opens. The
 * server side runs on its own thread; the test waits up to ten seconds for its result and then
 * checks that no error was reported.
 */
package com.cyrotec.app.pd.weex;

import android.os.Looper;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.YMTApp;
import com.cyrotec.app.pd.activity.SplashActivity;
import com.cyrotec.app.persistence.BaseAppPreferences;
import com.cyrotec.app.stub.backend.BackendServer;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.appfram.websocket.IWebSocketAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A page's web socket, through the adapter that WeexApp gives the Weex SDK: what it sends reaches the other side. */
@RunWith(RobolectricTestRunner.class)
public class WeexWebSocketTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void sentTextReachesTheOtherSide() throws Exception {
        // Start-up after consent puts the adapter in place, so it runs before
        // getIWXWebSocketAdapter is called.
        BaseAppPreferences.getInstance().putString(SplashActivity.agreementPopupKey, "1");
        YMTApp.getApp().initAfterPermission();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Port 0 lets the system pick a free port, read back with getLocalPort; a backlog of 1
        // suffices for the single client.
        ServerSocket other = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        ExecutorService side = Executors.newSingleThreadExecutor();
        // firstText blocks in accept, so it runs on the executor while this thread connects.
        Future<String> received = side.submit(() -> firstText(other));
        IWebSocketAdapter socket = WXSDKManager.getInstance().getIWXWebSocketAdapter();
        // Errors may be reported from another thread, hence a copy-on-write list.
        List<String> errors = new CopyOnWriteArrayList<>();
        socket.connect("ws://127.0.0.1:" + other.getLocalPort() + "/page", null, new IWebSocketAdapter.EventListener() {
            @Override
            public void onOpen() {
                // Sending from onOpen makes the text go out only after the handshake has
                // completed.
                socket.send("报价已更新");
            }

            @Override
            public void onMessage(String data) {
            }

            @Override
            public void onClose(int code, String reason, boolean wasClean) {
            }

            @Override
            public void onError(String msg) {
                errors.add(msg);
            }
        });

        // The text is 5 Chinese characters of 3 UTF-8 bytes each, a 15-byte payload, under the 126
        // limit that firstText can read.
        assertEquals("报价已更新", received.get(10, TimeUnit.SECONDS));
        assertTrue(errors.toString(), errors.isEmpty());
        side.shutdownNow();
        other.close();
    }

    /** The other side: takes the handshake and reads the client's first frame (short and masked, as a client sends it). */
    private static String firstText(ServerSocket server) throws Exception {
        try (Socket s = server.accept()) {
            InputStream in = s.getInputStream();
            String key = "";
            // Header lines are read until the blank line that ends the request, and the key is
            // matched case-insensitively and trimmed. If the stream ends early, readLine returns
            // an empty line and the loop stops as well.
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                if (line.toLowerCase().startsWith("sec-websocket-key:")) {
                    key = line.substring("sec-websocket-key:".length()).trim();
                }
            }
            // The accept value is the Base64 of the SHA-1 of the key joined with the fixed GUID
            // the WebSocket handshake defines; a client rejects a 101 reply whose value differs.
            byte[] digest = MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.UTF_8));
            OutputStream out = s.getOutputStream();
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                    + Base64.getEncoder().encodeToString(digest) + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            DataInputStream frame = new DataInputStream(in);
            // The low four bits of the first byte are the opcode, 1 for text; the FIN and reserved
            // bits are dropped.
            int opcode = frame.readUnsignedByte() & 0x0f;
            // The low seven bits of the second byte are the payload length, which is the real
            // length only below 126. The mask bit is dropped and a mask is read unconditionally,
            // since client frames carry one.
            byte[] payload = new byte[frame.readUnsignedByte() & 0x7f];
            byte[] mask = new byte[4];
            frame.readFully(mask);
            frame.readFully(payload);
            // Each byte is XORed with the mask byte at its index modulo 4, so payload[5] uses
            // mask[1].
            for (int i = 0; i < payload.length; i++) {
                payload[i] ^= mask[i % 4];
            }
            // Any other opcode comes back as text naming it, so the failed assertion shows what
            // arrived instead.
            return opcode == 1 ? new String(payload, StandardCharsets.UTF_8) : "opcode " + opcode;
        }
    }

    private static String readLine(InputStream in) throws Exception {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        // Reads byte by byte up to a newline or end of stream, dropping carriage returns, so
        // "Host: x\r\n" yields "Host: x".
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("UTF-8");
    }
}
