/*
 * Copies every entry listed under one asset folder into a target directory, creating the directory
 * when absent and replacing existing files of the same name. Empty names and the two
 * certificate_config entries are skipped, and any I/O exception propagates to the caller.
 */
package com.cyrotec.app.pd.preload.manager;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.cyrotec.app.application.BaseYMTApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class AssertUtil {

    public static void copyAssets(String cerPath, File targetDirectory) throws Exception {
        if (!targetDirectory.exists()) {
            targetDirectory.mkdirs();
        }

        AssetManager assetManager = BaseYMTApp.getInstance().getAssets();
        InputStream in;
        OutputStream out;
        // The listing holds entry names relative to cerPath, so each open below rebuilds the full
        // asset path with a slash.
        String[] files = assetManager.list(cerPath);
        for (String fileName : files) {
            if(TextUtils.isEmpty(fileName) || !isCopiedAsset(fileName)){
                continue;
            }
            in = assetManager.open(cerPath + "/" + fileName);
            File outFile = new File(targetDirectory, fileName);
            // The old file is removed before the stream writes the fresh copy.
            if (outFile.exists()) {
                outFile.delete();
            }
            out = new FileOutputStream(outFile);

            // Copies in 100 KB chunks until read returns -1; only the bytes actually read are
            // written each pass.
            byte[] buffer = new byte[1024 * 100];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.close();
        }


    }

    /**
     * Returns false for exactly the two certificate_config names and true for every other name.
     */
    private static boolean isCopiedAsset(String fileName) {
        if("certificate_config".equals(fileName) || "certificate_config.crc".equals(fileName)){
            return false;
        }
        return true;
    }
}
