package com.cyrotec.app.persistence;

import android.content.Context;

import com.cyrotec.app.application.BaseYMTApp;

import java.io.File;

/**
 * The app's storage folders: its external files folder when storage is mounted, else its internal
 * files folder.
 */
public class StorageManager {
    private static volatile StorageManager instance;

    public static StorageManager getInstance() {
        if (instance == null) {
            synchronized (StorageManager.class) {
                if (instance == null) {
                    instance = new StorageManager();
                }
            }
        }
        return instance;
    }

    /** True when the app's storage root exists or can be made. */
    public static boolean isStorageAvailable() {
        File root = getInstance().getRoot();
        return root != null && (root.isDirectory() || root.mkdirs()) && root.canWrite();
    }

    private File getRoot() {
        Context context = BaseYMTApp.getAppContext();
        File root = FileStorageUtil.isExternalStorageWritable() ? context.getExternalFilesDir(null) : null;
        return root != null ? root : context.getFilesDir();
    }

    /** The named folder under the storage root, made if missing. */
    public File getDirectory(String name) {
        File dir = new File(getRoot(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** A file in the named folder under the storage root. */
    public File getFile(String dirName, String fileName) {
        return new File(getDirectory(dirName), fileName);
    }

    /** The cache folder: external when storage is mounted, else internal. */
    public File getCacheDir() {
        Context context = BaseYMTApp.getAppContext();
        File cache = FileStorageUtil.isExternalStorageWritable() ? context.getExternalCacheDir() : null;
        return cache != null ? cache : context.getCacheDir();
    }
}
