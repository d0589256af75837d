/*
 * Writes a tiny video file and a tiny audio file into the cache directory and asks the tools
 * component, through the router, to edit them. It then checks that the result names a new file
 * holding the source bytes.
 */
package com.cyrotec.app.sdk.media.editor.ymtinternal;

import android.content.Intent;

import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.component.YmtResult;
import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.tools.Pages;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The upload chain's edit step: the tools component makes a new video from a source file with music. */
@RunWith(RobolectricTestRunner.class)
public class TxVideoEditorTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Port 0 gives the backend a free port; the system property makes the app's API calls go
        // to it.
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void editsAVideoWithMusicIntoANewFile() throws Exception {
        Pages.start();
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File video = new File(dir, "source.mp4");
        // A 15-byte file that opens like an MP4 ftyp box.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 1, 2, 3});
        File music = new File(dir, "bgm.mp3");
        Files.write(music.toPath(), new byte[]{'I', 'D', '3', 4, 0});

        Intent edit = new Intent("video_editor");
        edit.putExtra("videoin", video.getAbsolutePath());
        edit.putExtra("audioin", music.getAbsolutePath());
        edit.putExtra("videoVolume", 1.0f);
        edit.putExtra("audioVolume", 0.5f);
        // The action name plus the videoin, audioin and two volume extras form the request;
        // result.data carries the output path.
        YmtResult result = YmtRouter.runAction("com.cyrotec.app.mass.tools", edit);

        assertTrue(result.isSuccess());
        File out = new File(result.data.getStringExtra("output"));
        assertNotEquals(video, out);
        assertTrue(out.exists());
        // Same bytes at another path: here the edit yields a copy, never the source file itself.
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(out.toPath()));
    }
}
