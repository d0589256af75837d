package com.cyrotec.app.plugin.common.manager;

import android.content.SharedPreferences;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.plugin.common.AppStart;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A newer universal config version is fetched from the backend and the version it reached is kept. */
@RunWith(RobolectricTestRunner.class)
public class UniversalConfigFetchTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void newerConfigVersionIsFetchedAndKept() throws Exception {
        AppStart.main();
        SharedPreferences versions = UpdateConfigDataManager.getInstance().getConfigDataVersionSP();

        UniversalConfigManager.getInstance().universalConfigUpdate(42L);
        for (int i = 0; i < 200 && (versions.getLong(UpdateConfigDataManager.UNIVERSAL_CONFIG_VERSION, 0L) != 42L
                || versions.getBoolean(UpdateConfigDataManager.IS_FULL_VOLUME_UNIVERSAL_CONFIG, true)); i++) {
            Thread.sleep(50);
        }

        assertEquals(42L, versions.getLong(UpdateConfigDataManager.UNIVERSAL_CONFIG_VERSION, 0L));
        assertFalse(versions.getBoolean(UpdateConfigDataManager.IS_FULL_VOLUME_UNIVERSAL_CONFIG, true));
    }
}
