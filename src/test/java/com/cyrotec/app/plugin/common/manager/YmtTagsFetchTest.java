package com.cyrotec.app.plugin.common.manager;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.plugin.common.AppStart;
import com.cyrotec.app.plugin.common.entity.YmtTagEntity;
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

/** The tags config that the backend holds is fetched at the start, and its tags are found by group and type. */
@RunWith(RobolectricTestRunner.class)
public class YmtTagsFetchTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void aHeldTagIsFoundAfterTheStart() throws Exception {
        JsonObject tag = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/com/cyrotec/app/stub/backend/data/ymt_tags.json")), "UTF-8"))
                .getAsJsonObject().getAsJsonArray("operation_tags").get(1).getAsJsonObject();
        int group = tag.get("group_id").getAsInt();
        int type = tag.get("type_id").getAsInt();

        AppStart.main();
        YmtTagEntity found = null;
        for (int i = 0; i < 200 && (found = YmtTagsConfigManager.getInstance().getYmtTagById(group, type)) == null; i++) {
            Thread.sleep(50);
            AppStart.idle();
        }

        assertEquals(tag.get("name_full").getAsString(), found.getNameFull());
    }
}
