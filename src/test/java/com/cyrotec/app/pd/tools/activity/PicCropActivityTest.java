/*
 * Writes a 400×300 JPEG to the cache dir, opens the crop page on its path with aspecRadio=1, and
 * taps the title bar's action button. The page must finish with RESULT_OK and a result Intent
 * whose crop-path extra names a readable image file. That file must be square and no wider than
 * the source's shorter side of 300 pixels.
 */
package com.cyrotec.app.pd.tools.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.tools.Pages;
import com.cyrotec.app.plugin.common.ui.bar.TitleBar;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The crop page opened by its route crops the given picture to the asked ratio and hands back the file. */
@RunWith(RobolectricTestRunner.class)
public class PicCropActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void cropGivesASquarePictureFile() throws Exception {
        File input = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wide.jpg");
        // A blank image is enough, because only the output's shape is checked, not its pixels.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", input);

        // The path is Uri-encoded so that its slashes stay inside one query value.
        Activity page = Pages.open("ymtpage://com.cyrotec.app.mass/crop_picture?aspecRadio=1&crop_input_source="
                + Uri.encode(input.getAbsolutePath()));
        assertTrue(page instanceof PicCropActivity);
        // The user taps "使用" on the title bar.
        TitleBar bar = page.findViewById(com.cyrotec.app.pd.tools.R.id.title_bar);
        assertEquals("使用", bar.getActionButton().getText().toString());
        bar.getActionButton().performClick();

        ShadowActivity shadow = Shadows.shadowOf(page);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        // The key is the media tool PicCropActivity's constant, not one from this package.
        String path = result.getStringExtra(com.cyrotec.app.sdk.media.tool.activity.PicCropActivity.KEY_CROP_PATH);
        assertNotNull(path);
        BufferedImage cropped = ImageIO.read(new File(path));
        assertNotNull(cropped);
        assertEquals(cropped.getWidth(), cropped.getHeight());
        // A square cut from a 400×300 picture can be at most 300 wide, its shorter side.
        assertTrue(cropped.getWidth() <= 300);
        assertTrue(page.isFinishing());
    }
}
