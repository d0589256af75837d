/*
 * Opens the media pick page by its route with camera and audio permission granted. It taps the
 * record button with a down and an up 50 ms apart. It checks that the page finished with result
 * code 9876 and one picture whose file exists.
 */
package com.cyrotec.app.sdk.media.tool.activity;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.pd.tools.Pages;
import com.cyrotec.app.plugin.common.entity.PhotoItem;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The media pick page takes a photo on a short tap of the record button and returns it to its caller. */
@RunWith(RobolectricTestRunner.class)
public class MediaRecordActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void tapTakesAPhotoAndReturnsIt() throws Exception {
        // Granted first so the page does not stop at a permission request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MediaRecordActivity page = (MediaRecordActivity) Pages.open("ymtpage://com.cyrotec.app.mass/media_pick");
        View record = page.findViewById(R.id.btn_record);
        long now = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Same down time, an event time 50 ms later and the same point make this a short tap
        // rather than a hold.
        record.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Runs the work the tap posted to the main looper, so the result is set before it is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity shadow = Shadows.shadowOf(page);
        assertTrue(page.isFinishing());
        assertEquals(9876, shadow.getResultCode());
        // The pictures come back as a serializable list under RESULT_DATA_PICTURES, hence the
        // unchecked cast.
        List<PhotoItem> photos = (List<PhotoItem>) shadow.getResultIntent().getSerializableExtra(MediaRecordActivity.RESULT_DATA_PICTURES);
        assertEquals(1, photos.size());
        assertTrue(new File(photos.get(0).getPath()).isFile());
    }
}
