/*
 * Loads images from local storage as a singleton: the splash Bitmap from a fixed file in the
 * storage directory for downloads, and a Bitmap or an animated Movie from a caller-given path.
 * Each loader returns null when the file is absent or cannot be decoded, and logs any exception it
 * catches through LocalLog. Each method first defers to PatchProxy.proxy and returns the proxy's
 * result whenever it reports isSupported.
 */
package com.cyrotec.app.pd.manager;

import android.graphics.Bitmap;
import android.graphics.Movie;
import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.cyrotec.app.persistence.StorageManager;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileManager {
    private static FileManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    private FileManager() {
    }

    public static FileManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1935, new Class[0],
                FileManager.class);
        if (result.isSupported) {
            return (FileManager) result.result;
        }
        // Creates the single instance lazily on the first call that the proxy does not handle.
        if (instance == null) {
            instance = new FileManager();
        }
        return instance;
    }

    /**
     * Returns the decoded splash.png from the downloads directory that StorageManager provides, or
     * null when the file is absent, cannot be decoded, or an exception is thrown.
     */
    public Bitmap loadSplashBitmap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1936, new Class[0],
                Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        File splashStorageDir = null;
        Bitmap bitmap = null;
        splashStorageDir = StorageManager.getInstance().getDirectory(Environment.DIRECTORY_DOWNLOADS);
        try {
            // Creates the directory when it is missing, so later writes there can succeed, even
            // though no splash file can exist yet on that call.
            if (null != splashStorageDir && !splashStorageDir.exists()) {
                splashStorageDir.mkdirs();
            }
            // When the directory is null, File(null, child) falls back to the bare relative path
            // "splash.png".
            File splashFile = new File(splashStorageDir, "splash.png");

            if (splashFile.exists()) {
                bitmap = NBSBitmapFactoryInstrumentation.decodeFile(splashFile.toString());
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/pd/manager/FileManager");
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Despite its name, url is opened as a local file path; a missing file or any decoding error
     * is logged and gives null.
     */
    public Movie loadMovie(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 1937,
                new Class[]{String.class}, Movie.class);
        if (result.isSupported) {
            return (Movie) result.result;
        }
        Movie mMovie = null;
        FileInputStream is = null;
        try {
            is = new FileInputStream(url);
            // Movie.decodeStream can itself return null for data it cannot parse, which is then
            // returned as is.
            mMovie = Movie.decodeStream(is);
        } catch (Throwable t) {
            LocalLog.log(t, "com/ymt360/app/pd/manager/FileManager");
        } finally {
            // The stream is closed on every path, and a failure to close is only logged, so it
            // never replaces the decoded Movie.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LocalLog.log(e, "com/ymt360/app/pd/manager/FileManager");
                    e.printStackTrace();
                }
            }
        }
        return mMovie;
    }

    /**
     * load bitmap
     *
     * @param url local file path
     * @return bitmap, or null if the file is missing or cannot be decoded
     */
    public Bitmap loadBitmap(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 1938,
                new Class[]{String.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        Bitmap bitmap = null;
        try {
            File file = new File(url);
            // The existence check makes a missing file yield null without an exception; a file
            // that exists but cannot be decoded also ends up as null.
            if (file.exists()) {
                bitmap = NBSBitmapFactoryInstrumentation.decodeFile(file.toString());
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/pd/manager/FileManager");
            e.printStackTrace();
        }
        return bitmap;
    }
}
