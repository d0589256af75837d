package com.cyrotec.app.lib.update.manager;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.lib.update.api.UpdateAPI;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app update's download of a new host apk through FileDownloadManager: a connection cut midway
 * is resumed from the bytes already saved (a Range request), and the finished file passes the md5
 * the update check gave, which the app reports back; a file with another md5 is reported as failed.
 */
@RunWith(RobolectricTestRunner.class)
public class HostApkDownloadTest {
    static UpdateServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new UpdateServer();
        System.setProperty(APIManager.API_BASE_PROPERTY, server.base());
    }

    @Test
    public void aCutDownloadResumesAndItsMd5Checks() throws Exception {
        byte[] apk = new byte[300_000];
        new Random(7).nextBytes(apk);
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk)));
        server.files.put("/host.apk", apk);
        server.cutAfter.put("/host.apk", 100_000);
        UpdateAPI.UpdateResponse response = new Gson().fromJson("{\"host_url\":\"" + server.base()
                + "/host.apk\",\"host_md5\":\"" + md5 + "\",\"host_version_name\":\"6.1.0\"}", UpdateAPI.UpdateResponse.class);

        AppUpdateManager manager = AppUpdateManager.getInstance();
        manager.pendingResponse = response;
        manager.downloadHostApk(response, "all");

        String ack = server.await("update_ack");
        assertTrue(ack, ack.contains("\"status\":0"));
        assertTrue(server.requests.toString(), server.requests.contains("GET /host.apk null"));
        assertTrue(server.requests.toString(), server.requests.contains("GET /host.apk bytes=100000-"));
        assertArrayEquals(apk, Files.readAllBytes(manager.hostApkFile.toPath()));
        assertEquals(md5, manager.getLastPatchSuccessMd5());

        // A file that does not match the md5 of the check is reported as md5_fail and not taken.
        server.files.put("/other.apk", "a broken apk".getBytes());
        UpdateAPI.UpdateResponse wrong = new Gson().fromJson("{\"host_url\":\"" + server.base()
                + "/other.apk\",\"host_md5\":\"00000000000000000000000000000000\"}", UpdateAPI.UpdateResponse.class);
        manager.pendingResponse = wrong;
        manager.downloadHostApk(wrong, "all");
        ack = server.await("md5_fail");
        assertTrue(ack, ack.contains("\"status\":-1"));
        assertEquals(md5, manager.getLastPatchSuccessMd5());
    }

    @Test
    public void theAckReportsTheDownloadedSize() throws Exception {
        byte[] apk = new byte[40_000];
        new Random(3).nextBytes(apk);
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk)));
        server.files.put("/sized.apk", apk);
        UpdateAPI.UpdateResponse response = new Gson().fromJson("{\"host_url\":\"" + server.base()
                + "/sized.apk\",\"host_md5\":\"" + md5 + "\"}", UpdateAPI.UpdateResponse.class);

        AppUpdateManager manager = AppUpdateManager.getInstance();
        manager.pendingResponse = response;
        manager.downloadHostApk(response, "all");

        // The ack names the downloaded url and its size in bytes.
        String ack = server.await("/sized.apk\"");
        assertTrue(ack, ack.contains("\"size\":40000"));
    }
}
