package com.cyrotec.app.internet.ymtinternal.cache;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Byte store on disk under the app's cache folder, one file per key. When the total size passes
 * MAX_SIZE, the least recently used files are removed.
 */
public class DiskLruCacheHelper {
    static final long MAX_SIZE = 10L * 1024 * 1024;
    private final File dir;

    public DiskLruCacheHelper(Context context) throws IOException {
        dir = new File(context.getCacheDir(), "api_cache");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
    }

    /** Returns null when nothing is stored under key. */
    public synchronized byte[] getBytes(String key) throws IOException {
        File file = new File(dir, key);
        if (!file.isFile()) {
            return null;
        }
        file.setLastModified(System.currentTimeMillis());
        return Files.readAllBytes(file.toPath());
    }

    public synchronized void put(String key, byte[] value) throws IOException {
        if (value == null) {
            return;
        }
        File tmp = new File(dir, key + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(value);
        }
        File file = new File(dir, key);
        if (!tmp.renameTo(file)) {
            throw new IOException("cannot write " + file);
        }
        trim();
    }

    /** Writes are complete when put returns; flush only trims the store to its size. */
    public synchronized void flush() throws IOException {
        trim();
    }

    private void trim() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (int i = 0; i < files.length && total > MAX_SIZE; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }
}
