package com.cyrotec.app.stat;

import com.cyrotec.app.application.BaseYMTApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Clicks tracked through StatServiceUtil reach the click log: once a batch of ten is full it is
 * written, one entry a line, with the event id and the known params, while unknown params stay out.
 */
@RunWith(RobolectricTestRunner.class)
public class ClickStatLogTest {

    @Test
    public void trackedClicksReachTheClickLogInABatch() throws Exception {
        File log = new File(new File(BaseYMTApp.getContext().getFilesDir(), "ali_log"), "event.log");
        for (int i = 0; i < 10; i++) {
            StatServiceUtil.trackEvent("buy_button_click", "source", "home_page", "unknown_key", "secret_value");
        }
        for (int i = 0; i < 100 && !log.exists(); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        List<String> lines = Files.readAllLines(log.toPath(), StandardCharsets.UTF_8);
        assertEquals(10, lines.size());
        assertTrue(lines.get(0), lines.get(0).contains("buy_button_click"));
        assertTrue(lines.get(0), lines.get(0).contains("home_page"));
        assertFalse(lines.get(0), lines.get(0).contains("secret_value"));
    }
}
