/*
 * Opens the publish-supply route twice from one AgreedApp. The first open runs with a 1500 ms
 * delay set in the ymt.weex.delay property: the loading view must be visible after one second and
 * gone once the page renders. The second open comes after the backend is stopped and must render
 * the same text. The backend sits in a static field so the test can stop it.
 */
package com.cyrotec.app.pd.weex;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.weex.activity.WXPageActivity;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A page's bundle that comes slowly shows the loading view, then the page; the fetched bundle is checked and cached: the next open renders it from the cache, the backend gone. */
@RunWith(RobolectricTestRunner.class)
public class WeexPageCacheTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty(APIManager.API_BASE_PROPERTY, backend.baseUrl());
    }

    @Test
    public void secondOpenComesFromTheCache() throws Exception {
        AgreedApp app = new AgreedApp();
        // Set before routing and cleared once the first page is checked, so only the first open
        // runs with it.
        System.setProperty("ymt.weex.delay", "1500");
        Activity page = app.route("ymtpage://com.cyrotec.app.mass/publish_supply");
        // One second of looper time is less than the 1500 ms delay, so the bundle has not arrived
        // and the progress bar must still show.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("a slow bundle: the loading view shows", View.VISIBLE, page.findViewById(R.id.pb_progress).getVisibility());
        TextView first = AgreedApp.rendered(page);
        assertNotNull("the fetched page is rendered", first);
        assertEquals(View.GONE, page.findViewById(R.id.pb_progress).getVisibility());
        Drawable left = page.findViewById(R.id.rl_empty_container).getBackground();
        // The empty container may remain, but only with no background or one that is not opaque,
        // so it does not cover the page beneath.
        assertTrue("what is left of the loading view lets the page show", left == null || left.getOpacity() != PixelFormat.OPAQUE);
        System.clearProperty("ymt.weex.delay");

        // With the backend stopped there is no server to fetch from, so equal text on the second
        // open shows the bundle came from the cache.
        backend.stop();
        WXPageActivity again = (WXPageActivity) app.route("ymtpage://com.cyrotec.app.mass/publish_supply");
        TextView second = AgreedApp.rendered(again);
        assertNotNull("the page is rendered with the backend gone", second);
        assertEquals(first.getText().toString(), second.getText().toString());
    }
}
