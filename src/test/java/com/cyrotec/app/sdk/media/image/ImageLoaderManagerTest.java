/*
 * Starts a page, writes a PNG and an SVG into the cache directory, and loads each through
 * ImageLoaderManager into a fresh 100x100 image view. It polls the main looper until a drawable
 * appears. The second test feeds a percent-encoded data URI and checks that the image listener got
 * exactly one false result.
 */
package com.cyrotec.app.sdk.media.image;

import android.app.Activity;
import android.graphics.drawable.PictureDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taobao.weex.common.WXImageStrategy;
import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.tools.Pages;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A local picture file and an svg file are loaded by Glide and shown on the page's image views. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderManagerTest {

    @BeforeClass
    public static void backend() throws Exception {
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    private static ImageView view(Activity page) {
        ImageView view = new ImageView(page);
        // Fixed 100x100 layout params give the loader a size to fit to, even though the view is
        // never laid out.
        view.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
        return view;
    }

    private static void await(BooleanSupplier done) throws Exception {
        // Up to 250 rounds of 20 ms, about 5 s; it does not fail on time-out, and the assertion
        // after each call does that.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void showsAFileAndAnSvg() throws Exception {
        Activity page = Pages.start();
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File photo = new File(dir, "photo.png");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo);
        File svg = new File(dir, "logo.svg");
        try (FileWriter w = new FileWriter(svg)) {
            w.write("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"40\" height=\"20\"><rect width=\"40\" height=\"20\" fill=\"red\"/></svg>");
        }

        ImageView photoView = view(page);
        ImageLoaderManager.loadImage(page, photo, photoView, 0f);
        await(() -> photoView.getDrawable() != null);
        assertTrue(String.valueOf(photoView.getDrawable()), photoView.getDrawable() != null);
        // The 64x48 picture, fitted to the 100x100 view, keeps its 4:3 shape.
        assertEquals(100, photoView.getDrawable().getIntrinsicWidth());
        assertEquals(75, photoView.getDrawable().getIntrinsicHeight());

        ImageView svgView = view(page);
        ImageLoaderManager.loadImageWeex(page, "file://" + svg.getAbsolutePath(), svgView, new WXImageStrategy());
        await(() -> svgView.getDrawable() instanceof PictureDrawable);
        assertTrue(String.valueOf(svgView.getDrawable()), svgView.getDrawable() instanceof PictureDrawable);
        // 40 is the width attribute of the svg root.
        assertEquals(40, svgView.getDrawable().getIntrinsicWidth());
        // The loader must have put the view on a software layer for the picture drawable.
        assertEquals(View.LAYER_TYPE_SOFTWARE, svgView.getLayerType());
    }

    @Test
    public void aDataUriNotInBase64IsReportedAsAFailedLoad() throws Exception {
        Activity page = Pages.start();
        List<Boolean> results = new ArrayList<>();
        WXImageStrategy strategy = new WXImageStrategy();
        // Collects each boolean result the loader reports for this strategy.
        strategy.setImageListener((url, imageView, result, extra) -> results.add(result));

        // A percent-encoded inline svg, as web pages often give it.
        ImageLoaderManager.loadImageWeex(page, "data:image/svg+xml;charset=utf-8,%3Csvg xmlns=%22http://www.w3.org/2000/svg%22 width=%2240%22 height=%2220%22/%3E", view(page), strategy);

        // Checked right after the call with no looper idling, so the failure must be reported on
        // the calling thread before loadImageWeex returns.
        assertEquals(1, results.size());
        assertFalse(results.get(0));
    }
}
