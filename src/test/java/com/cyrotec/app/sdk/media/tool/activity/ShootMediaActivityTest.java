/*
 * The first test records a clip by clicking record, record and next step on the shoot page's video
 * fragment. It expects a started review activity whose videoPath names a file. The second test
 * adds a GalleryFragment and calls its init through reflection to check that the fragment stays
 * added.
 */
package com.cyrotec.app.sdk.media.tool.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.pd.tools.Pages;
import com.cyrotec.app.plugin.common.entity.PhotoItem;
import com.cyrotec.app.sdk.media.tool.fragment.GalleryFragment;
import com.cyrotec.app.sdk.media.tool.fragment.ShootVideoFragment;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The shoot page records a clip through the recorder and hands the recorded file to the review page. */
@RunWith(RobolectricTestRunner.class)
public class ShootMediaActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void recordsAVideoFileForReview() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShootMediaActivity page = (ShootMediaActivity) Pages.open("ymtpage://com.cyrotec.app.mass/shoot_media");
        ShootVideoFragment shoot = null;
        // Scans every fragment the manager holds; a later match would replace an earlier one.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShootVideoFragment) {
                shoot = (ShootVideoFragment) f;
            }
        }
        assertNotNull(shoot);

        shoot.getView().findViewById(R.id.btn_record).performClick();   // start
        Thread.sleep(50);
        shoot.getView().findViewById(R.id.btn_record).performClick();   // pause
        shoot.getView().findViewById(R.id.tv_next_step).performClick(); // stop
        // Idled so the stop, and the start of the review page, have run on the main looper before
        // the started intent is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Robolectric records started activities instead of launching them; this takes the first
        // one recorded.
        Intent review = Shadows.shadowOf(page).getNextStartedActivity();
        assertNotNull(review);
        assertEquals(VideoReviewV2Activity.class.getName(), review.getComponent().getClassName());
        assertTrue(new File(review.getStringExtra("videoPath")).isFile());
    }

    @Test
    public void galleryTapWhereManyMayBePickedKeepsThePageOpen() throws Exception {
        ShootMediaActivity page = (ShootMediaActivity) Pages.open("ymtpage://com.cyrotec.app.mass/shoot_media");
        GalleryFragment gallery = GalleryFragment.newInstance("15", "15", "8", "0", "3145728", true, true, false, false, false, true, "market_publish");
        // commitNow attaches the fragment synchronously, so it is added before init is called.
        page.getSupportFragmentManager().beginTransaction().add(gallery, "gallery").commitNow();
        // a tap on an item that no crop, clip or single pick takes goes to init (package-private)
        Method init = GalleryFragment.class.getDeclaredMethod("init", PhotoItem.class, boolean.class);
        init.setAccessible(true);
        // The path is only carried in the item; nothing here creates the file.
        init.invoke(gallery, new PhotoItem(1, "/sdcard/DCIM/a.jpg"), true);
        assertTrue(gallery.isAdded());
    }
}
