package com.cyrotec.app.pd.weex;

import android.widget.TextView;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.weex.activity.WXPageActivity;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** A page's fetched bundle is checked and cached: the next open renders it from the cache, the backend gone. */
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
        TextView first = AgreedApp.rendered(app.route("ymtpage://com.cyrotec.app.mass/publish_supply"));
        assertNotNull("the fetched page is rendered", first);

        backend.stop();
        WXPageActivity again = (WXPageActivity) app.route("ymtpage://com.cyrotec.app.mass/publish_supply");
        TextView second = AgreedApp.rendered(again);
        assertNotNull("the page is rendered with the backend gone", second);
        assertEquals(first.getText().toString(), second.getText().toString());
    }
}
