/*
 * Serves a 40×20 PNG from a loopback HTTP server and requests it as a "network" image, then
 * requests a path the server answers with 404. Results come back through a helper that polls the
 * callback. The server is stopped in a finally block, so a failed assertion does not leave it
 * listening.
 */
package com.cyrotec.app.pd.flutter;

import android.graphics.Bitmap;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.taobao.power_image.loader.PowerImageLoader;
import com.taobao.power_image.loader.PowerImageResult;
import com.taobao.power_image.request.PowerImageRequestConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A "network" image request from Flutter is loaded by the app's PowerImageNetworkLoader into a bitmap. */
@RunWith(RobolectricTestRunner.class)
public class PowerImageNetworkLoaderTest {

    /**
     * Polls up to 200 times, draining the main looper and sleeping 50 ms each round, so a callback
     * posted to the main thread is seen. Returns null if nothing arrives in about 10 s.
     */
    private static PowerImageResult load(String src) throws InterruptedException {
        PowerImageResult[] result = new PowerImageResult[1];
        PowerImageLoader.a().load(new PowerImageRequestConfig("network", src, 20, 10), r -> result[0] = r);
        for (int i = 0; i < 200 && result[0] == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return result[0];
    }

    @Test
    public void networkImageLoadsAndAMissingOneFails() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // An image host on this machine: /dish.png is the picture, anything else is missing.
        HttpServer host = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // One handler covers every path: only /dish.png gets a 200 with the PNG bytes, and any
        // other path gets a 404.
        host.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/dish.png");
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            // A length of -1 tells HttpServer there is no body. The body stream is still opened
            // and closed below so the exchange completes.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.size() : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) {
                    png.writeTo(out);
                }
            }
        });
        host.start();
        // The server was bound to port 0, so the operating system picked a free port; it is read
        // back here after start.
        String base = "http://127.0.0.1:" + host.getAddress().getPort();
        try {
            // The request asks for 20 and 10 as the other config values, and the 40-wide image
            // must come back 20 wide.
            PowerImageResult loaded = load(base + "/dish.png");
            assertNotNull(loaded);
            assertTrue(loaded.errMsg, loaded.success);
            assertEquals(20, loaded.bitmap.getWidth());

            PowerImageResult missing = load(base + "/gone.png");
            assertFalse(missing.success);
            // A 404 yields a failed result whose message begins with the loader's native-failure
            // prefix.
            assertTrue(missing.errMsg.startsWith("Native加载失败"));
        } finally {
            // A delay of 0 closes the server at once instead of waiting for exchanges to drain.
            host.stop(0);
        }
    }
}
