/*
 * Copies the certificate_config and certificate_config.crc files from the APK's mmkv asset folder
 * into the app's files/mmkv directory. That is the id CertificateCache opens, so the copied files
 * seed its store. updateCertificates compares the long saved under certificate_version with the
 * value from the config provider. On a mismatch it calls copyAssets, which keeps only the names
 * isCertificateFile accepts, and then records the new value. The version is written only after the
 * copy returns, so a copy that throws leaves the old version in place and the next call tries
 * again.
 */
package com.cyrotec.app.mass.manager;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mmkv.MMKV;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CertificateManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static void copyAssets(String srcDir, File dest) throws Exception {
        if (PatchProxy.proxy(new Object[]{srcDir, dest}, null, changeQuickRedirect, true, 1200, new Class[]{String.class, File.class}, Void.TYPE).isSupported) {
            return;
        }
        // The directory tree is created when absent; if mkdirs fails, the error shows up later as
        // an exception from FileOutputStream.
        if (!dest.exists()) {
            dest.mkdirs();
        }
        AssetManager assetManager = BaseYMTApp.getInstance().getAssets();
        String[] fileNames = assetManager.list(srcDir);
        if (fileNames != null) {
            for (String fileName : fileNames) {
                if (TextUtils.isEmpty(fileName)) {
                    continue;
                }
                if (!isCertificateFile(fileName)) {
                    continue;
                }
                InputStream inputStream = assetManager.open(srcDir + "/" + fileName);
                try {
                    File dstFile = new File(dest, fileName);
                    if (dstFile.exists()) {
                        dstFile.delete();
                    }
                    OutputStream outputStream = new FileOutputStream(dstFile);
                    try {
                        // Copies in 100 KB chunks; the nested finally blocks close the output and
                        // then the input even when a read or write throws.
                        byte[] buffer = new byte[100 * 1024];
                        int byteCount;
                        while ((byteCount = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, byteCount);
                        }
                    } finally {
                        outputStream.close();
                    }
                } finally {
                    inputStream.close();
                }
            }
        }
    }

    private static boolean isCertificateFile(String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 1201, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Exact, case-sensitive match on the two names; every other asset in the folder is
        // skipped.
        return "certificate_config".equals(fileName)
                ||
                "certificate_config.crc".equals(fileName);
    }

    public static void updateCertificates() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1202, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            MMKV id = MMKV.mmkvWithID("mmkv_verison", MMKV.SINGLE_PROCESS_MODE, null);

            // decodeLong yields 0 for a key that was never written, so on a fresh install the copy
            // runs unless the provider also returns 0.
            if (id.decodeLong("certificate_version")
                    != BaseYMTApp.getInstance().getConfigProvider().getCommonUIProvider()) {
                copyAssets("mmkv", new File(BaseYMTApp.getInstance().getFilesDir().getAbsolutePath() + "/mmkv"));
                id.encode("certificate_version", BaseYMTApp.getInstance().getConfigProvider().getCommonUIProvider());
            }
        } catch (Exception e) {
            // Failures are logged and swallowed, so callers never get an exception from this
            // method.
            LocalLog.log(e, "com/ymt360/app/mass/manager/CertificateManager");
            e.printStackTrace();
        }
    }

}
