package com.cyrotec.app.pd.tools.activity;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.tools.Pages;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The video review and edit pages open by their routes on a local video and show it with the tools they were asked for. */
@RunWith(RobolectricTestRunner.class)
public class VideoPagesTest {

    @BeforeClass
    public static void backend() throws Exception {
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    private static String video() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "v.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[64]);
        }
        return Uri.encode(file.getAbsolutePath());
    }

    @Test
    public void reviewShowsTheVideoTimeAndTheAskedTools() throws Exception {
        Activity page = Pages.open("ymtpage://com.cyrotec.app.mass/video_review?video_time=12&add_bgm=true&videoPath=" + video());
        assertTrue(page instanceof VideoReviewV2Activity);
        assertFalse(page.isFinishing());
        assertEquals("12秒", ((TextView) page.findViewById(R.id.iv_time)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_music).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_gif).getVisibility());
    }

    @Test
    public void editShowsTheCutWindowOfTheAskedLength() throws Exception {
        Activity page = Pages.open("ymtpage://com.cyrotec.app.mass/video_editor?max_record_time=10&edit_path=" + video());
        assertTrue(page instanceof VideoEditActivity);
        assertFalse(page.isFinishing());
        assertEquals("拖动黄框选择要上传的片段 10'", ((TextView) page.findViewById(R.id.tv_cut_duration)).getText().toString());
    }
}
