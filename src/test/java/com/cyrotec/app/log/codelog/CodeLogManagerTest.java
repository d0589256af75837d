package com.cyrotec.app.log.codelog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Code logs go through CodeLogManager's reporter, which writes a full batch of 10 entries, one JSON
 * line each, to the log file the upload takes.
 */
@RunWith(RobolectricTestRunner.class)
public class CodeLogManagerTest {

    @Test
    public void aFullBatchIsWrittenAsJsonLines() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ali_log/" + CodeLogManager.LOG_TYPE + ".log");
        // Entries of the start may already wait in the batch; twenty fill at least one batch of ours.
        for (int i = 0; i < 20; i++) {
            CodeLog.warnTo("tsvc_event_" + i, "message " + i, "com/cyrotec/app/log/codelog/CodeLogManagerTest");
        }
        List<JsonObject> ours = new ArrayList<>();
        for (int wait = 0; wait < 50 && ours.size() < 10; wait++) {
            Thread.sleep(100);
            ours.clear();
            if (file.exists()) {
                for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                    if (line.contains("tsvc_event_")) {
                        ours.add(JsonParser.parseString(line).getAsJsonObject());
                    }
                }
            }
        }
        assertTrue("written: " + ours.size(), ours.size() >= 10);
        String first = ours.get(0).toString();
        assertTrue(first, first.contains("\"event_id\":\"tsvc_event_0\""));
        assertTrue(first, first.contains("message 0"));
        assertTrue(first, first.contains("com.cyrotec.app.log.codelog.CodeLogManagerTest"));
        assertEquals(ours.size(), ours.stream().map(JsonObject::toString).distinct().count());
    }
}
