package com.cyrotec.app.plugin.common.manager;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.plugin.common.AppStart;
import com.cyrotec.app.plugin.common.listener.FileUploadListener;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Today's log file, longer than one block, goes to the backend stand-in block by block and is
 * stored there: the md5 it answers matches the file's, so the upload reports success.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalLogUploadTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void logFileIsPutInBlocksAndStored() throws Exception {
        byte[] lines = new byte[40 * 100 * 1024 + 5000];
        Arrays.fill(lines, (byte) 'x');

        assertEquals(List.of("start", "success"), upload(lines));
        assertFalse(LocalLogUploader.getInstance().isUploading());
    }

    /** From the started app, uploads today's log file holding these bytes; the listener's events once it ends. */
    static List<String> upload(byte[] content) throws Exception {
        AppStart.main();
        String name = "main_" + new SimpleDateFormat("yyyyMMdd").format(System.currentTimeMillis()) + ".xlog";
        File log = new File(LocalLogUploader.LOG_DIR, name);
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), content);
        List<String> events = Collections.synchronizedList(new ArrayList<>());

        LocalLogUploader.getInstance().uploadFiles(new ArrayList<>(Collections.singletonList(name)), new FileUploadListener() {
            public void onStart() { events.add("start"); }
            public void onSuccess() { events.add("success"); }
            public void onProgress(long current, long total) { }
            public void onFail(String message) { events.add(message); }
        });
        for (int i = 0; i < 300 && events.size() < 2; i++) {
            Thread.sleep(50);
        }
        return events;
    }
}
