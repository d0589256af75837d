/*
 * Builds the path of an AMR audio file inside an "audio" directory, with an optional subfolder.
 * The directory sits in the app cache when external storage is not writable, and otherwise comes
 * from StorageManager. The directory is created if it is missing, and an empty string is returned
 * when no base directory can be resolved.
 */
package com.cyrotec.app.plugin.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.persistence.FileStorageUtil;
import com.cyrotec.app.persistence.StorageManager;

import java.io.File;

public class VoiceBaseUtils {
    public static final String AMR_FORMAT_EXTENSION = ".amr";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getAudioFileDirStr(Context context, String path, String audioName) {
        // When the patch proxy reports isSupported, its result is returned in place of the body
        // below. The same guard, each with its own numeric id, opens every method in these files.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, path, audioName}, null, changeQuickRedirect, true, 8003, new Class[]{Context.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String filePath = "";
        if (!FileStorageUtil.isExternalStorageWritable()) {
            // The fallback needs an existing cache directory; without one the caller gets "" and
            // no directory is created.
            if (context.getCacheDir() == null || !context.getCacheDir().exists()) {
                return "";
            }
            // Example: cache "/data/c", path "chat" gives "/data/c/audio/chat" on a '/' separator.
            filePath = context.getCacheDir().getAbsolutePath() + File.separator + getAudioSubDir(path);
        } else {
            // The external location is looked up by the same sub-path that the cache branch
            // appends, so both branches end in the same folder layout.
            File externalRoot = StorageManager.getInstance().getDirectory(getAudioSubDir(path));
            if (externalRoot == null) {
                return "";
            }
            filePath = externalRoot.getAbsolutePath();
        }

        // If the storage lookup returned null, "" has already been returned, so filePath
        // is the resolved audio directory here.
        File filePathFile = new File(filePath);
        if (!filePathFile.exists()) {
            // The mkdirs result is not checked, so the file path below is returned whether or not
            // the directory now exists.
            filePathFile.mkdirs();
        }
        // Example: directory ".../audio/chat" and audioName "a1" give ".../audio/chat/a1.amr".
        return filePath + File.separator + audioName + AMR_FORMAT_EXTENSION;
    }

    private static String getAudioSubDir(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 8004, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        String dir = "audio";
        // A null or empty path yields plain "audio", and "chat" yields "audio/chat".
        if (TextUtils.isEmpty(path)) return dir;
        return dir + (File.separator + path);
    }
}
