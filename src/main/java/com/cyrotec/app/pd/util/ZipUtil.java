package com.cyrotec.app.pd.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Packs a folder into a zip file and unpacks a zip file into a folder (used by the app and patch
 * updates, which unzip an apk, patch its files and zip them again).
 */
public class ZipUtil {

    /**
     * Unpacks zipFile into destDir, creating folders as needed. An entry that would land outside
     * destDir is refused.
     */
    public static void unzip(String destDir, String zipFile) throws IOException {
        File dest = new File(destDir);
        dest.mkdirs();
        String destPath = dest.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(dest, entry.getName());
                if (!out.getCanonicalPath().startsWith(destPath)) {
                    throw new IOException("zip entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    copy(in, os);
                }
            }
        }
    }

    /**
     * Packs every file under srcFolder into zipFile, with entry names relative to srcFolder.
     */
    public static void zip(String srcFolder, String zipFile) throws IOException {
        File src = new File(srcFolder);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            addFolder(out, src, "");
        }
    }

    private static void addFolder(ZipOutputStream out, File folder, String prefix) throws IOException {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = prefix + file.getName();
            if (file.isDirectory()) {
                out.putNextEntry(new ZipEntry(name + "/"));
                out.closeEntry();
                addFolder(out, file, name + "/");
            } else {
                out.putNextEntry(new ZipEntry(name));
                try (InputStream in = new FileInputStream(file)) {
                    copy(in, out);
                }
                out.closeEntry();
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
