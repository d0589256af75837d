/*
 * Checks that an order comment carrying a picked video reaches the local BackendServer and closes
 * the page. The class starts the server once and points APIManager at it. The single test opens
 * the evaluation page with Pages.route from a SettingsActivity. It then hands the page a picked
 * video as an activity result and polls the main looper until the upload view reports completion.
 * Only after that does it type the comment, tap submit and poll until the page finishes, because
 * the uploaded entity's key is read before submitting.
 */
package com.cyrotec.app.plugin.common.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.R;
import com.cyrotec.app.pd.main.activity.SettingsActivity;
import com.cyrotec.app.pd.tools.Pages;
import com.cyrotec.app.plugin.common.entity.PhotoItem;
import com.cyrotec.app.plugin.common.entity.VideoPicUploadEntity;
import com.cyrotec.app.plugin.common.view.UpLoadMediaView;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * An order comment with a picked video, sent to the backend stand-in: the video goes up under its
 * "app/" key, which the page keeps, and the stand-in's answer closes the page with its toast.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderEvaluationSubmitTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // The base URL is read back from the server that was started, so no address is fixed in
        // the test. @BeforeClass sets the property before any test in the class can make a
        // request.
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void commentWithVideoIsSentAndClosesWithTheToast() throws Exception {
        // Both permissions are granted before any page opens, so the flow started by the grid tap
        // below finds them already given.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The JSON carries the page title, the order and seller ids under supply_info, and the
        // preset good tags. Uri.encode keeps its braces, quotes and Chinese text inside the single
        // data query value.
        String data = "{\"title\":\"确认收货\",\"supply_info\":{\"order_id\":77,\"seller_id\":1000001},\"good_tags\":[\"包装很好\"]}";
        // Pages.route returns the activity that the link opened, and every later lookup is made on
        // that activity rather than on the settings page.
        Activity dialog = Pages.route(page, "ymtpage://com.cyrotec.app.mass/order_evaluation?like_type=1&data=" + Uri.encode(data));

        ((GridView) dialog.findViewById(R.id.gv)).getChildAt(0).performClick();
        // Idling runs the work posted by the click, so the picker launch is recorded before the
        // next line reads it.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The recorded request is kept so the result below can be delivered against the same
        // intent and request code.
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(dialog).getNextStartedActivityForResult();
        File video = new File(dialog.getCacheDir(), "unboxing.mp4");
        // A short fixed byte array is written so the file exists and has content for the upload to
        // read.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        PhotoItem item = new PhotoItem();
        item.setAlbumType(1);
        item.setPath(video.getAbsolutePath());
        ArrayList<PhotoItem> picked = new ArrayList<>();
        picked.add(item);
        // Delivers RESULT_OK with the one-item list under the "pictures" extra, as if the picker
        // had returned it.
        Shadows.shadowOf(dialog).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("pictures", picked));
        UpLoadMediaView upload = dialog.findViewById(R.id.upmv_view);
        // The upload finishes off the main thread, so the loop polls up to 100 times, 50 ms apart,
        // for about five seconds in all. Each round idles the looper so that callbacks posted back
        // can run. The loop stops once there is at least one entity and isCompleteUpLoad is true.
        for (int i = 0; i < 100 && (upload.getUpLoadEntities().isEmpty() || !upload.isCompleteUpLoad()); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        VideoPicUploadEntity uploaded = upload.getUpLoadEntities().get(0);
        // Status 1 is the value the test requires of a finished upload. The next assertion passes
        // the actual key as its message, so a failure shows the key the server returned.
        assertEquals(1, uploaded.getStatus());
        assertTrue(uploaded.getV_url(), uploaded.getV_url().startsWith("app/"));

        ((EditText) dialog.findViewById(R.id.et_comment)).setText("包装很好，开箱视频");
        dialog.findViewById(R.id.tv_submit).performClick();
        // This is the same bounded poll as the upload loop, waiting here for the page to start
        // finishing after the submit answer arrives.
        for (int i = 0; i < 100 && !dialog.isFinishing(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(dialog.isFinishing());
        // The toast must be a custom one whose tv_msg view shows the thanks text.
        assertTrue(ShadowToast.showedCustomToast("感谢您的好评", R.id.tv_msg));
    }
}
