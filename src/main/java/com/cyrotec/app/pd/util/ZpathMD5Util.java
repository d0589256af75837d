/*
 * Computes MD5 digests and spells them as 32 lower-case hex digits; fileMd5 streams the file in 8
 * KB chunks so it is never held in memory whole.
 */
package com.cyrotec.app.pd.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a file or of bytes as 32 lower-case hex digits.
 */
public class ZpathMD5Util {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String fileMd5(File file) throws IOException {
        MessageDigest digest = newDigest();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        }
        return toHex(digest.digest());
    }

    public static String md5Hex(byte[] bytes) {
        return toHex(newDigest().digest(bytes));
    }

    /**
     * A new MessageDigest per call, since an instance keeps state between updates and is not
     * thread-safe.
     */
    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java and Android runtime ships MD5.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The & 0xf is needed because bytes are signed and >> copies the sign bit: byte 0xAB
            // is -85, -85 >> 4 is -6, and -6 & 0xf is 10, giving 'a'; the low half 0xB gives 'b'.
            out[i * 2] = HEX[(bytes[i] >> 4) & 0xf];
            out[i * 2 + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(out);
    }
}
