/*
 * Checks the plugin load page against a local backend whose listed plugins come from the shared
 * Published object. Each test publishes a plugin build and opens the page. It then polls, sleeping
 * and idling the app until the page finishes or a round limit is reached, before reading the
 * page's result code. The md5 test hooks the API's response listener so that every listing of
 * packages publishes a newer build before the download, which makes the downloaded file differ
 * from the listed one.
 */
package com.cyrotec.app.pd.tools.activity;

import android.app.Activity;
import android.widget.TextView;

import com.cyrotec.app.dynamicload.ymtinternal.LazyPluginManager;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.lib.update.manager.Published;
import com.cyrotec.app.pd.tools.Pages;
import com.cyrotec.app.plugin.common.AppStart;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The plugin load page opened by its route shows the hint it was given, loads the plugin that the
 * backend lists for its package, and closes with RESULT_OK; with RESULT_CANCELED when it is not
 * listed or its download differs from the listed md5.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadPluginActivityTest {
    /**
     * Created once before the tests and shared by all of them. plugin() publishes a build of a
     * package for the backend to list, so each test calls it before opening the page.
     */
    static Published published;

    @BeforeClass
    public static void backend() throws Exception {
        published = new Published();
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void loadsTheListedPluginWhileShowingTheHint() throws Exception {
        published.plugin("com.cyrotec.app.auth", 4);
        // The hint value is percent-encoded, and the hint view must show it decoded.
        Activity page = Pages.open("ymtpage://com.cyrotec.app.mass/load_plugin?packageName=com.cyrotec.app.auth&hint=%E5%8A%A0%E8%BD%BD%E4%B8%AD");
        assertTrue(page instanceof LoadPluginActivity);
        assertEquals("加载中", ((TextView) page.findViewById(R.id.hint)).getText().toString());

        // Each round sleeps 50 ms so background work can go on, then idles the app so posted work
        // runs. 300 rounds cap the wait at about 15 s, and the isFinishing assertion below fails
        // the test if the cap is reached.
        for (int i = 0; i < 300 && !page.isFinishing(); i++) {
            Thread.sleep(50);
            AppStart.idle();
        }
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(page).getResultCode());
        // The build published above as version 4 must now be the loaded plugin's versionCode.
        assertEquals(4, LazyPluginManager.getInstance().getPlugins().get("com.cyrotec.app.auth").versionCode);
    }

    @Test
    public void closesWithCancelWhenItsPackageIsNotListed() throws Exception {
        published.plugin("com.cyrotec.app.auth", 4);
        // Only com.cyrotec.app.auth is published, so the asked package com.cyrotec.app.other is
        // not listed.
        Activity page = Pages.open("ymtpage://com.cyrotec.app.mass/load_plugin?packageName=com.cyrotec.app.other&hint=%E5%8A%A0%E8%BD%BD%E4%B8%AD");

        // Here 100 rounds of 50 ms cap the wait at about 5 s.
        for (int i = 0; i < 100 && !page.isFinishing(); i++) {
            Thread.sleep(50);
            AppStart.idle();
        }
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(page).getResultCode());
    }

    @Test
    public void closesWithCancelWhenTheDownloadDiffersFromTheListedMd5() throws Exception {
        published.plugin("com.cyrotec.app.auth", 4);
        // This page is routed from a started main page rather than opened directly, so the
        // listener can be set before the route is taken.
        Activity main = Pages.start();
        // Each time the backend lists the plugin, a newer build replaces it before its download.
        AtomicInteger version = new AtomicInteger(4);
        // Only responses that carry a packages key trigger a new publish. The version counts up
        // from 4, so the first listing publishes 5, the next one 6, and so on.
        API.setOnResponseListener2(json -> {
            if (json.has("packages")) {
                try {
                    published.plugin("com.cyrotec.app.auth", version.incrementAndGet());
                } catch (Exception e) {
                    // A failed publish inside the listener is rethrown as an unchecked exception.
                    throw new IllegalStateException(e);
                }
            }
        });
        Activity page = Pages.route(main, "ymtpage://com.cyrotec.app.mass/load_plugin?packageName=com.cyrotec.app.auth&hint=%E5%8A%A0%E8%BD%BD%E4%B8%AD");

        for (int i = 0; i < 100 && !page.isFinishing(); i++) {
            Thread.sleep(50);
            AppStart.idle();
        }
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(page).getResultCode());
    }
}
