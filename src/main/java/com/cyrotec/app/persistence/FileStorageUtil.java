package com.cyrotec.app.persistence;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads and writes whole files, copies streams into files and lists folders.
 */
public class FileStorageUtil {

    /** True when external storage is mounted for reading and writing. */
    public static boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** True when the app's storage folder can be written. */
    public static boolean isStorageAvailable() {
        return StorageManager.isStorageAvailable();
    }

    public static byte[] readBytes(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return data;
        }
    }

    /** Writes the bytes as the whole content of the file, making its folder if needed. */
    public static void writeBytes(File file, byte[] data) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    /** Like writeBytes, answering false instead of throwing when the file cannot be written. */
    public static boolean writeFile(File file, byte[] data) {
        try {
            writeBytes(file, data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Copies the stream into the file and closes the stream; false when the copy fails. */
    public static boolean saveStreamToFile(InputStream in, File file) {
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            file.delete();
            return false;
        }
    }

    /** The files in a folder (and its sub-folders when recursive), newest first. */
    public static List<File> listFiles(String dir, boolean recursive) {
        List<File> files = new ArrayList<>();
        collect(new File(dir), recursive, files);
        Collections.sort(files, (f1, f2) -> Long.compare(f2.lastModified(), f1.lastModified()));
        return files;
    }

    private static void collect(File dir, boolean recursive, List<File> files) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                if (recursive) {
                    collect(child, true, files);
                }
            } else {
                files.add(child);
            }
        }
    }
}
