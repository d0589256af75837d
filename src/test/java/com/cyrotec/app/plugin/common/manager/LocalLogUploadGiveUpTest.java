/*
 * Points the API base at an AnswerServer whose mkblk answer is either missing or carries an empty
 * token. It uploads a short log through LocalLogUploadTest.upload and checks that the listener
 * sees start and then 上传失败, counts the mkblk requests, and confirms the uploader is no longer
 * busy. The second test removes its canned answer afterwards, so the shared server goes back to
 * having no mkblk answer.
 */
package com.cyrotec.app.plugin.common.manager;

import com.cyrotec.app.internet.api.APIManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * A backend that gives no block token makes a log upload give up after three tries, report 上传失败
 * and free the file.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalLogUploadGiveUpTest {
    /**
     * Both tests share this server, so its answers map and request log carry over between them.
     */
    static AnswerServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AnswerServer();
        System.setProperty(APIManager.API_BASE_PROPERTY, server.base());
    }

    @Test
    public void logUploadWithoutABlockTokenGivesUpAfterThreeTries() throws Exception {
        assertEquals(List.of("start", "上传失败"), LocalLogUploadTest.upload("log line".getBytes(StandardCharsets.UTF_8)));
        // Three requests to the block endpoint show the uploader tried three times before it gave
        // up.
        assertEquals(3, server.count("/log/mkblk"));
        assertFalse(LocalLogUploader.getInstance().isUploading());
    }

    @Test
    public void logUploadWithAnEmptyBlockTokenFailsAndFreesTheFile() throws Exception {
        server.answers.put("/log/mkblk", "{\"status\":0,\"data\":{\"token\":\"\"}}");
        try {
            assertEquals(List.of("start", "上传失败"), LocalLogUploadTest.upload("log line".getBytes(StandardCharsets.UTF_8)));
            assertFalse(LocalLogUploader.getInstance().isUploading());
        } finally {
            // The finally block clears the canned answer and the recorded requests even when an
            // assertion fails.
            server.answers.remove("/log/mkblk");
            server.requests.clear();
        }
    }
}
