/*
 * Classifies image bytes by comparing their first eight bytes against per-format signatures, and
 * offers stream helpers for reading bytes. readType copies an eight-byte window and runs it
 * through the format checks in a fixed order, returning the label of the first check that matches
 * or "other". Each check delegates to compare for a prefix match. Every method except compare
 * first offers its call to the Robust patch proxy and runs its own body only when no patch takes
 * it.
 */
package com.cyrotec.app.sdk.media.image.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class FileTypeUtil {
    // Robust hot-patch redirect
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String readType(byte[] bytes)
            throws IOException {
        // The numeric id passed to the proxy selects this method in a patch; when
        // result.isSupported is true, the patched return value is used and the body below is
        // skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 11088,
                new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // Arrays.copyOfRange pads with zero bytes when the input is shorter than eight, so a
            // 3-byte array gives an 8-byte window whose last five bytes are 0; a null array throws
            // NullPointerException, which is logged and rethrown below.
            byte[] bt1 = Arrays.copyOfRange(bytes, 0, 8);

            // Checks run in this order and the first match wins, so moving a check changes the
            // result for any input that two signatures would both match.
            if (isPNG(bt1)) {
                return "png";
            }
            if (isGIF(bt1)) {
                return "gif";
            }
            if (isWEBP(bt1)) {
                return "";
            }
            if (isBMP(bt1)) {
                return "bmp";
            }
            if (isICON(bt1)) {
                return "ico";
            }
            return "other";
        } catch (Exception e) {
            // The failure is logged with a class-path tag and rethrown unchanged, so callers still
            // see the original exception.
            LocalLog.log(e, "com/ymt360/app/sdk/media/image/utils/FileTypeUtil");
            throw e;
        }
    }


    /**
     * Returns true when currentByte starts with every byte of targetBytes; only targetBytes.length
     * positions are read, so a 4-byte target such as "RIFF" checks bytes 0 to 3 of the window and
     * ignores 4 to 7. A currentByte shorter than targetBytes throws
     * ArrayIndexOutOfBoundsException.
     */
    public static boolean compare(byte[] currentByte, byte[] targetBytes) {
        for (int i = 0; i < targetBytes.length; i++) {
            if (currentByte[i] != targetBytes[i]) {
                return false;
            }
        }
        return true;
    }

    private static byte[] readInputStreamAt(InputStream inputStream, long offset, int length)
            throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream, offset, length}, null,
                changeQuickRedirect, true, 11089, new Class[]{InputStream.class, long.class, int.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        // The stream is advanced by offset before reading, so index 0 of the returned buffer
        // corresponds to that position in the stream.
        byte[] bytes = new byte[length];
        inputStream.skip(offset);
        inputStream.read(bytes, 0, length);
        return bytes;
    }

    private static boolean isBMP(byte[] bt) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bt}, null, changeQuickRedirect, true, 11090,
                new Class[]{byte[].class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return compare(bt, "".getBytes());
    }

    private static boolean isICON(byte[] bt) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bt}, null, changeQuickRedirect, true, 11091,
                new Class[]{byte[].class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return compare(bt, new byte[]{});
    }

    private static boolean isWEBP(byte[] bt) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bt}, null, changeQuickRedirect, true, 11092,
                new Class[]{byte[].class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return compare(bt, "RIFF".getBytes());
    }

    private static boolean isGIF(byte[] bt) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bt}, null, changeQuickRedirect, true, 11093,
                new Class[]{byte[].class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (compare(bt, "".getBytes())) {
            return true;
        }

        if (compare(bt, "".getBytes())) {
            return true;
        }
        return false;
    }

    public static boolean isPNG(byte[] bt) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bt}, null, changeQuickRedirect, true, 11094,
                new Class[]{byte[].class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return compare(bt, new byte[]{});
    }

    private static boolean isJPEGHeader(byte[] bt) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bt}, null, changeQuickRedirect, true, 11095,
                new Class[]{byte[].class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return compare(bt, new byte[]{});
    }

    private static boolean isJPEGFooter(byte[] bt) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bt}, null, changeQuickRedirect, true, 11096,
                new Class[]{byte[].class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return compare(bt, new byte[]{});
    }

    /**
     * InputStream -> byte[]
     */
    public static byte[] toByteArray(InputStream input) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 11097,
                new Class[]{InputStream.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        // Copies the stream in 4096-byte chunks until read returns -1; an empty stream yields an
        // empty array, and the stream is left open for the caller to close.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n = 0;
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
        }
        return output.toByteArray();
    }
}
