package com.cyrotec.app.plugin.common.manager;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.plugin.common.AppStart;
import com.cyrotec.app.plugin.common.listener.FileUploadListener;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * A backend that gives no block token makes a log upload give up after three tries, report 上传失败
 * and free the file.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalLogUploadGiveUpTest {
    static AnswerServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AnswerServer();
        System.setProperty(APIManager.API_BASE_PROPERTY, server.base());
    }

    @Test
    public void logUploadWithoutABlockTokenGivesUpAfterThreeTries() throws Exception {
        AppStart.main();
        String name = "main_" + new SimpleDateFormat("yyyyMMdd").format(System.currentTimeMillis()) + ".xlog";
        File log = new File(LocalLogUploader.LOG_DIR, name);
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), "log line".getBytes(StandardCharsets.UTF_8));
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

        assertEquals(List.of("start", "上传失败"), events);
        assertEquals(3, server.count("/log/mkblk"));
        assertFalse(LocalLogUploader.getInstance().isUploading());
    }
}
