/*
 * Drives the media picker module end to end. A pick call made through a WXSDKInstance built on the
 * publish-supply route's activity must show the take-picture-method dialog. Feeding that instance
 * a gallery result with one temporary picture must then end in a JSON array of uploaded pictures
 * answered through the callback. The callback is WeexModuleCallTest.Answers, whose await runs the
 * main looper until the answer lands.
 */
package com.cyrotec.app.pd.weex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.plugin.common.entity.PhotoItem;
import com.cyrotec.app.plugin.common.manager.TakePhotoManager;
import com.cyrotec.app.plugin.common.view.ChooseTakePictureMethodDialogNewStyle;
import com.cyrotec.app.stub.backend.BackendServer;
import com.taobao.weex.WXSDKInstance;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A page's script asks the media picker module for pictures: it offers the choices and answers with the uploaded picture. */
@RunWith(RobolectricTestRunner.class)
public class WeexMediaPickerTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void pickAnswersWithTheUploadedPicture() throws Exception {
        Activity host = new AgreedApp().route("ymtpage://com.cyrotec.app.mass/publish_supply");
        WXSDKInstance script = new WXSDKInstance(host);
        WeexModuleCallTest.Answers picked = new WeexModuleCallTest.Answers();
        // Arguments go in the positions the pick method takes them, as a script would send them,
        // with the callback last.
        JSONArray call = new JSONArray();
        call.add(1);
        call.add(true);
        call.add(true);
        call.add(false);
        call.add(picked);
        script.callModuleMethod("ymt-media-picker", "pick", call);
        // getLatestDialog is the most recently shown dialog, so it must be the picker's choice
        // dialog and still open.
        Dialog choices = ShadowDialog.getLatestDialog();
        assertTrue(choices instanceof ChooseTakePictureMethodDialogNewStyle);
        assertTrue(choices.isShowing());

        // The user took one picture from the album; the gallery hands it back to the page.
        File picture = File.createTempFile("picked", ".jpg");
        // A temporary file with seven bytes gives the PhotoItem a real path to upload.
        Files.write(picture.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9});
        PhotoItem item = new PhotoItem(1, picture.getAbsolutePath());
        ArrayList<PhotoItem> pictures = new ArrayList<>();
        pictures.add(item);
        // The gallery's reply reaches the module through the instance's onActivityResult with
        // REQUEST_GALLERY and RESULT_OK. It carries the picture list under "pictures" plus a
        // keep_original flag.
        script.onActivityResult(TakePhotoManager.REQUEST_GALLERY, Activity.RESULT_OK,
                new Intent().putExtra("pictures", pictures).putExtra("keep_original", true));

        // The answer is JSON array text with one entry per uploaded picture: here one entry, whose
        // pre_url is a /files/ path.
        JSONArray uploaded = JSON.parseArray((String) picked.await());
        assertEquals(1, uploaded.size());
        assertTrue(uploaded.getJSONObject(0).getString("pre_url").startsWith("/files/"));
    }
}
