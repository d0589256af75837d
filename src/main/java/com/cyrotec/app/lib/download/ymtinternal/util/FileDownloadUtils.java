package com.cyrotec.app.lib.download.ymtinternal.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Download ids: the hash of the MD5 digest of what names a download, so the same download always
 * gets the same id (and finds its saved progress).
 */
public class FileDownloadUtils {

    public static int generateId(String url, String path, boolean pathAsDirectory) {
        return md5(url + '|' + path + '|' + (pathAsDirectory ? "dir" : "file")).hashCode();
    }

    public static int generateByMd5Id(String fileMd5, String path) {
        return md5(fileMd5 + '|' + path).hashCode();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
