package com.cyrotec.app.plugin.common.manager;

import android.content.SharedPreferences;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.plugin.common.AppStart;
import com.cyrotec.app.stub.backend.BackendServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The startup config that the backend holds is fetched at the start and applied: the universal and
 * tags configs it names are fetched from the backend and the versions they reached are kept; the
 * universal config entries the backend holds are written, so client_config's phone is the one dialled.
 */
@RunWith(RobolectricTestRunner.class)
public class UniversalConfigFetchTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void theStartupConfigIsFetchedAndApplied() throws Exception {
        JsonObject config = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/com/cyrotec/app/stub/backend/data/startup_config.json")), "UTF-8")).getAsJsonObject();
        long universal = config.get("universal_config_version").getAsLong();
        long tags = config.get("ymt_tags_config_version").getAsLong();
        String phone = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/com/cyrotec/app/stub/backend/data/universal_config.json")), "UTF-8")).getAsJsonObject()
                .getAsJsonObject("client_config").getAsJsonObject("value").get("service_phone").getAsString();

        AppStart.main();
        SharedPreferences versions = UpdateConfigDataManager.getInstance().getConfigDataVersionSP();
        for (int i = 0; i < 200 && (versions.getLong(UpdateConfigDataManager.UNIVERSAL_CONFIG_VERSION, 0L) != universal
                || versions.getLong(UpdateConfigDataManager.YMT_TAGS_VERSION, 0L) != tags); i++) {
            Thread.sleep(50);
            AppStart.idle();
        }

        assertEquals(universal, versions.getLong(UpdateConfigDataManager.UNIVERSAL_CONFIG_VERSION, 0L));
        assertEquals(tags, versions.getLong(UpdateConfigDataManager.YMT_TAGS_VERSION, 0L));
        assertFalse(versions.getBoolean(UpdateConfigDataManager.IS_FULL_VOLUME_UNIVERSAL_CONFIG, true));
        assertEquals(phone, ClientConfigManager.getYMT_TEL());
    }
}
