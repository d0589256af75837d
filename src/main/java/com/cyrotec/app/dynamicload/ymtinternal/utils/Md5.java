/*
 * Computes MD5 digests as lowercase hex strings. md5Hex hashes a byte array with a fresh
 * MessageDigest per call. fileMd5 memory-maps a file, feeds it to the shared DIGEST instance, and
 * encodes the result through encodeHex, toHexRange and appendHexByte. Both encodings emit two
 * characters per byte, high nibble first.
 */
package com.cyrotec.app.dynamicload.ymtinternal.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5 {
    /**
     * Lookup table indexed by a 4-bit value from 0 to 15.
     */
    protected static char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    /**
     * Shared by all fileMd5 callers and stays null if MD5 is unavailable. Its use is guarded by
     * the class lock because a MessageDigest holds state between update and digest.
     */
    protected static MessageDigest DIGEST = null;

    static {
        try {
            DIGEST = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            LocalLog.log(e, "com/ymt360/app/dynamicload/ymtinternal/utils/Md5");
            e.printStackTrace();
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public static String md5Hex(byte[] source) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect, true, 236, new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String hex = null;
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            // A new instance per call keeps this method independent of DIGEST and of other
            // threads.
            java.security.MessageDigest md = java.security.MessageDigest
                    .getInstance("MD5");
            md.update(source);
            byte tmp[] = md.digest();
            char hexChars[] = new char[16 * 2];
            int k = 0;
            // An MD5 digest is always 16 bytes, so the 32-character buffer is filled exactly.
            for (int i = 0; i < 16; i++) {
                byte byte0 = tmp[i];
                // byte0 is sign-extended to int, e.g. -1 becomes 0xFFFFFFFF. Shifting with >>> 4
                // gives 0x0FFFFFFF, and & 0xf keeps 15, selecting 'f'; the low nibble also gives
                // 'f', producing "ff".
                hexChars[k++] = hexDigits[byte0 >>> 4 & 0xf];
                hexChars[k++] = hexDigits[byte0 & 0xf];
            }
            hex = new String(hexChars);

        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/dynamicload/ymtinternal/utils/Md5");
            e.printStackTrace();
            hex = "c3fcd3d76192e4007dfb496cca67e13b";
        }
        return hex;
    }

    /**
     * Maps the whole file read-only from offset 0 to its length and hashes the mapped buffer
     * directly. The stream is closed even if mapping or hashing fails.
     */
    public static String fileMd5(File file) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 237, new Class[]{File.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        FileInputStream in = new FileInputStream(file);
        byte[] digest;
        try {
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            synchronized (Md5.class) {
                DIGEST.update(byteBuffer);
                // digest() also resets DIGEST, so the next caller starts empty. Doing update and
                // digest inside one lock keeps another thread's bytes out of this result.
                digest = DIGEST.digest();
            }
        } finally {
            in.close();
        }
        return encodeHex(digest);
    }

    private static String encodeHex(byte[] bytes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 238, new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return toHexRange(bytes, 0, bytes.length);
    }

    private static String toHexRange(byte[] bytes, int offset, int length) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes, new Integer(offset), new Integer(length)}, null, changeQuickRedirect, true, 239, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Each byte takes two characters, so the buffer is sized to its final length up front.
        StringBuffer buff = new StringBuffer(2 * length);
        int end = offset + length;

        for (int i = offset; i < end; ++i) {
            appendHexByte(bytes[i], buff);
        }

        return buff.toString();
    }

    private static void appendHexByte(byte b, StringBuffer buff) {
        if (PatchProxy.proxy(new Object[]{new Byte(b), buff}, null, changeQuickRedirect, true, 240, new Class[]{Byte.TYPE, StringBuffer.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // Masking with 240 (0xF0) and shifting by 4 gives the high nibble from 0 to 15 even
            // for negative bytes. For example, -85 (0xAB) yields 10, then b & 15 gives 11,
            // appending "ab".
            buff.append(HEX_DIGITS[(b & 240) >> 4]);
            buff.append(HEX_DIGITS[b & 15]);
        }
    }

}
