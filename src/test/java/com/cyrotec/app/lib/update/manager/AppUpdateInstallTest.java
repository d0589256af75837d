/*
 * The test publishes a random 200 000-byte build as version code 2 and starts the app. It polls
 * until AppUpdateManager reports that the host update has started, then routes to the update page
 * and clicks download. It then collects every started activity whose type is an apk package
 * archive. It checks that exactly one install was started and that the downloaded file holds the
 * published bytes.
 */
package com.cyrotec.app.lib.update.manager;

import android.app.Activity;
import android.content.Intent;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.tools.Pages;
import com.cyrotec.app.pd.tools.R;
import com.cyrotec.app.plugin.common.AppStart;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * A newer build published to the backend stand-in: the update check of the start finds it, the
 * user downloads it from the update page, and the verified download goes to the installer once.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateInstallTest {
    /**
     * Published is constructed before the backend starts, so the ymt.releases property already
     * names its folder.
     */
    static Published published;

    @BeforeClass
    public static void backend() throws Exception {
        published = new Published();
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void aPublishedBuildIsDownloadedAndHandedToTheInstallerOnce() throws Exception {
        byte[] apk = new byte[200_000];
        // The fixed seed 3 gives the same apk bytes on every run.
        new Random(3).nextBytes(apk);
        published.host(2, apk);
        Activity main = AppStart.main();
        AppUpdateManager manager = AppUpdateManager.getInstance();
        // This polls for at most 200 rounds of 50 ms, about 10 s, idling the app between sleeps.
        for (int i = 0; i < 200 && !manager.isHostUpdateStarted(); i++) {
            Thread.sleep(50);
            AppStart.idle();
        }

        Activity page = Pages.route(main, "ymtpage://com.cyrotec.app.mass/update_app");
        page.findViewById(R.id.update_download_button).performClick();

        List<Intent> installs = new ArrayList<>();
        // i caps the loop at 300 rounds, about 15 s. after grows only once an install has been
        // seen, so the loop ends 30 rounds (about 1.5 s) after the first one. For example, an
        // install seen at round 40 ends the loop near round 70, which leaves time for a second
        // install to show up and fail the count.
        for (int i = 0, after = 0; i < 300 && after < 30; i++, after += installs.isEmpty() ? 0 : 1) {
            Thread.sleep(50);
            AppStart.idle();
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && "application/vnd.android.package-archive".equals(next.getType())) {
                installs.add(next);
            }
        }
        assertEquals(1, installs.size());
        assertArrayEquals(apk, Files.readAllBytes(manager.hostApkFile.toPath()));
    }
}
