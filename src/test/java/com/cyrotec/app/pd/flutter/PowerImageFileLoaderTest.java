/*
 * Writes a 40×20 PNG into the app cache and requests it as a "file" image, then requests an empty
 * source. The private load helper turns the loader's asynchronous callback into a return value. It
 * does this by polling while draining the main looper, so the test can assert on the result
 * directly.
 */
package com.cyrotec.app.pd.flutter;

import android.graphics.Bitmap;
import android.os.Looper;

import com.taobao.power_image.loader.PowerImageLoader;
import com.taobao.power_image.loader.PowerImageResult;
import com.taobao.power_image.request.PowerImageRequestConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A "file" image request from Flutter is loaded by the app's PowerImageFileLoader into a bitmap. */
@RunWith(RobolectricTestRunner.class)
public class PowerImageFileLoaderTest {

    /**
     * Returns the first result the callback delivers, or null if none arrives within 200 rounds of
     * about 50 ms each, roughly 10 s. The one-element array lets the lambda store a value the
     * method can return.
     */
    private static PowerImageResult load(String src) throws InterruptedException {
        PowerImageResult[] result = new PowerImageResult[1];
        PowerImageLoader.a().load(new PowerImageRequestConfig("file", src, 20, 10), r -> result[0] = r);
        for (int i = 0; i < 200 && result[0] == null; i++) {
            // Idling the Robolectric main looper runs any callback the loader posted to the main
            // thread; without it such a result would never arrive.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return result[0];
    }

    @Test
    public void fileImageLoadsAndAnEmptySourceFails() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dish.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        PowerImageResult loaded = load(file.getAbsolutePath());
        assertNotNull(loaded);
        assertTrue(loaded.errMsg, loaded.success);
        // The PNG was written 40 wide, so a width of 20 shows the request's 20 was applied when
        // decoding.
        assertEquals(20, loaded.bitmap.getWidth());

        PowerImageResult empty = load("");
        // An empty source still produces a result, marked failed and carrying the loader's own
        // message.
        assertFalse(empty.success);
        assertEquals("src 为空", empty.errMsg);
    }
}
