/*
 * Starts the app, hands an exception straight to CrashFixController.onCrash and reads the crash
 * log file back as UTF-8, checking it holds the exception's message and the application's package
 * name.
 */
package com.cyrotec.app.plugin.common.manager;

import com.cyrotec.app.plugin.common.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertTrue;

/** A crash that reaches the app's crash handler is recorded in the crash log with its message and package. */
@RunWith(RobolectricTestRunner.class)
public class CrashFixTest {

    @Test
    public void uncaughtCrashIsRecordedInTheCrashLog() throws Exception {
        AppStart.main();

        // The handler is called directly rather than by throwing, so the test thread lives on to
        // read the log.
        CrashFixController.onCrash(new IllegalStateException("boom 42"));

        String log;
        try (FileInputStream in = new FileInputStream(CrashFixController.crashLogFile)) {
            log = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(log, log.contains("boom 42"));
        assertTrue(log, log.contains(RuntimeEnvironment.getApplication().getPackageName()));
    }
}
