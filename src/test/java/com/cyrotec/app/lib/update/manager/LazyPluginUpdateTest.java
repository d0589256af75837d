/*
 * The test serves a file whose bytes do not match the md5 announced for it. It feeds a parsed
 * update answer straight into LazyPluginUpdateCallback.completedResponse, with no update call on
 * the network. It then waits for the download and the ack, and checks that the package appears in
 * neither plugin registry and that no apk was kept.
 */
package com.cyrotec.app.lib.update.manager;

import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.dynamicload.ymtinternal.LazyPluginManager;
import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.lib.update.api.UpdateAPI;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Dynamic plugins: a plugin the update lists is downloaded, and when its file's md5 is not the one
 * given it is refused: reported as md5_fail and never put among the app's plugins.
 */
@RunWith(RobolectricTestRunner.class)
public class LazyPluginUpdateTest {
    /**
     * UpdateServer records each request it gets; await searches that record.
     */
    static UpdateServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new UpdateServer();
        System.setProperty(APIManager.API_BASE_PROPERTY, server.base());
    }

    @Test
    public void aPluginWithAWrongMd5IsRefused() throws Exception {
        // Any bytes whose md5 differs from the one announced below will do here.
        server.files.put("/demo.apk", "not the plugin that was announced".getBytes());
        String pkg = "com.cyrotec.app.mass.demo";
        // Gson maps packages, keyed by package name, each with a url and an md5, onto the
        // response.
        UpdateAPI.LazyPluginUpdateResponse response = new Gson().fromJson("{\"packages\":{\"" + pkg + "\":{\"url\":\""
                + server.base() + "/demo.apk\",\"md5\":\"0123456789abcdef0123456789abcdef\"}}}", UpdateAPI.LazyPluginUpdateResponse.class);

        // The update API's answer reaches the app's callback.
        new LazyPluginUpdateCallback(AppUpdateManager.getInstance())
                .completedResponse(new UpdateAPI.LazyPluginUpdateRequest(), new DataResponse(true, 200, null, response, null));

        // Waiting for the download first means the ack awaited next comes after it. Each await
        // polls every 100 ms for up to 30 s.
        server.await("GET /demo.apk");
        String ack = server.await("update_ack");
        assertTrue(ack, ack.contains("md5_fail") && ack.contains("\"status\":-1"));
        // This pause gives any work after the ack time to register the plugin before the negative
        // checks. Without it, they could pass too early.
        Thread.sleep(300);
        assertFalse(LazyPluginManager.getInstance().getPlugins().containsKey(pkg));
        assertFalse(PluginManager.getInstance().getLazyPluginVersions().containsKey(pkg));
        assertFalse(new File(LazyPluginManager.getInstance().getPluginDir(), pkg + ".apk").exists());
    }
}
