/*
 * Builds a large noisy JPEG in the cache directory and compresses it through the image editor. It
 * checks that a different, smaller file comes back, and that a path with no file behind it is
 * returned unchanged.
 */
package com.cyrotec.app.sdk.media.image;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.tools.Pages;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Random;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** A picture file is compressed to a smaller file; a missing file is handed back as it is. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditorManagerTest {

    @BeforeClass
    public static void backend() throws Exception {
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void compressGivesASmallerFile() throws Exception {
        Pages.start();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        // A camera-sized photo of fine detail, written as the camera would (a real JPEG file).
        BufferedImage big = new BufferedImage(3200, 2400, BufferedImage.TYPE_INT_RGB);
        // A fixed seed makes the pixels, and so the file sizes, the same on every run; random
        // pixels compress badly, so the source JPEG is large.
        Random random = new Random(1);
        for (int y = 0; y < 2400; y++) {
            for (int x = 0; x < 3200; x++) {
                big.setRGB(x, y, random.nextInt(0x1000000));
            }
        }
        ImageIO.write(big, "jpg", photo);

        File compressed = ImageEditorManager.getInstance().getImageEditor().compressFile(photo.getAbsolutePath(), 5);
        assertNotEquals(photo.getAbsolutePath(), compressed.getAbsolutePath());
        assertTrue(compressed.exists());
        // The message prints both sizes, so a failure shows by how much.
        assertTrue(compressed.length() + " < " + photo.length(), compressed.length() < photo.length());

        File missing = new File(photo.getParentFile(), "none.jpg");
        // For a path with no file, the returned File equals one built from that same path, so the
        // caller gets its input back.
        assertEquals(missing, ImageEditorManager.getInstance().getImageEditor().compressFile(missing.getAbsolutePath(), 5));
    }
}
