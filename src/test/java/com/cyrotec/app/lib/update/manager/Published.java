package com.cyrotec.app.lib.update.manager;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

/**
 * Test support: builds published to the backend stand-in, in a fresh folder that the system
 * property ymt.releases names (host-CODE.apk for the app, PACKAGE.apk for a lazy plugin).
 */
public final class Published {
    public final File folder;

    public Published() throws IOException {
        folder = Files.createTempDirectory("releases").toFile();
        System.setProperty("ymt.releases", folder.getPath());
    }

    /** A build of the app: the given bytes as host-CODE.apk. */
    public File host(int versionCode, byte[] apk) throws IOException {
        File file = new File(folder, "host-" + versionCode + ".apk");
        Files.write(file.toPath(), apk);
        return file;
    }

    /** A plugin apk of that package and version, its manifest linked by aapt2 as the build links the app's. */
    public File plugin(String packageName, int versionCode) throws Exception {
        File manifest = new File(folder, packageName + ".xml");
        Files.write(manifest.toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\""
                + packageName + "\" android:versionCode=\"" + versionCode + "\"><application/></manifest>").getBytes(StandardCharsets.UTF_8));
        File apk = new File(folder, packageName + ".apk");
        Process aapt2 = new ProcessBuilder("aapt2", "link", "-o", apk.getPath(), "-I",
                "/usr/share/android-framework-res/framework-res.apk", "--manifest", manifest.getPath()).inheritIO().start();
        if (aapt2.waitFor() != 0) {
            throw new IOException("aapt2 failed for " + packageName);
        }
        manifest.delete();
        return apk;
    }

    public static String md5(File file) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()))));
    }
}
