package com.cyrotec.app.plugin.common.manager;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.pd.R;
import com.cyrotec.app.pd.tools.Pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A popup of show_type 207 (a confirm button and a close image) shows over the page in front. */
@RunWith(RobolectricTestRunner.class)
public class Popup207Test {

    @Test
    public void popup207Shows() throws Exception {
        Pages.open("ymtpage://com.cyrotec.app.mass/settings");
        ShadowDialog.reset();
        YmtRouter.route("ymtpopup://{\"show_type\":207,\"pop_payload\":{\"id\":\"vip\",\"title\":\"开通会员\","
                + "\"sub_title\":\"开通后可查看买家电话\",\"links\":[{\"text\":\"去开通\",\"action\":0}]}}");
        // The popup passes its limit check on a worker thread, then shows on the main thread.
        for (int i = 0; i < 20 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("开通会员", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
    }

    /** A popup with a top image, closed by the user before the image has loaded, stays closed. */
    @Test
    public void aClosedPopupStaysClosedWhenItsImageArrives() throws Exception {
        Pages.open("ymtpage://com.cyrotec.app.mass/settings");
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "vip.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowDialog.reset();
        YmtRouter.route("ymtpopup://{\"show_type\":207,\"pop_payload\":{\"id\":\"vip\",\"title\":\"开通会员\","
                + "\"content_url\":\"" + image.getAbsolutePath() + "\",\"links\":[{\"text\":\"去开通\",\"action\":0}]}}");
        for (int i = 0; i < 20 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The user taps the button before the top image has loaded; its late arrival must not
        // bring the closed popup back.
        dialog.findViewById(R.id.btn_top).performClick();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(dialog.isShowing());
    }

    @Test
    public void orderPopupWithoutSubtitleShows() throws Exception {
        Pages.open("ymtpage://com.cyrotec.app.mass/settings");
        ShadowDialog.reset();
        YmtRouter.route("ymtpopup://{\"show_type\":407,\"pop_payload\":{\"id\":\"order\",\"title\":\"订单已发货\",\"links\":[]}}");
        for (int i = 0; i < 20 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("订单已发货", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
    }
}
