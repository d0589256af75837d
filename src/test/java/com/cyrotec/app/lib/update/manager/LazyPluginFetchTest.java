package com.cyrotec.app.lib.update.manager;

import com.cyrotec.app.dynamicload.entity.LazyPlugin;
import com.cyrotec.app.dynamicload.ymtinternal.LazyPluginManager;
import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.plugin.common.AppStart;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * A lazy plugin published to the backend stand-in: after the update check of the start it is
 * listed, fetched, checked against its md5 and kept among the app's lazy plugins.
 */
@RunWith(RobolectricTestRunner.class)
public class LazyPluginFetchTest {
    static Published published;

    @BeforeClass
    public static void backend() throws Exception {
        published = new Published();
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void aListedPluginIsFetchedAndKept() throws Exception {
        String pkg = "com.cyrotec.app.mass.demo";
        File apk = published.plugin(pkg, 7);

        AppStart.main();
        LazyPlugin kept = null;
        for (int i = 0; i < 300 && kept == null; i++) {
            Thread.sleep(50);
            AppStart.idle();
            kept = LazyPluginManager.getInstance().getPlugins().get(pkg);
        }

        assertNotNull(kept);
        assertEquals(7, kept.versionCode);
        assertEquals(Published.md5(apk), Published.md5(new File(kept.local)));
    }
}
