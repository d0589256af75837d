/*
 * In-memory GZIP helpers for byte arrays. compress streams the input through writeGzip into a
 * ByteArrayOutputStream and returns its bytes. decompress reverses this, so
 * decompress(compress(x)) yields x. All three methods first offer the call to PatchProxy.
 */
package com.cyrotec.app.internet.ymtinternal.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class CompressUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static byte[] compress(byte[] data) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 739, new Class[]{byte[].class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        writeGzip(inputStream, outputStream);
        // The bytes are taken only after writeGzip has finished the stream, so they include the
        // GZIP trailer; flushing and closing a ByteArrayOutputStream afterwards changes nothing in
        // them.
        byte[] compressedBytes = outputStream.toByteArray();
        outputStream.flush();
        outputStream.close();
        return compressedBytes;
    }

    @SuppressWarnings("null")
    public static byte[] decompress(byte[] contentBytes) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{contentBytes}, null, changeQuickRedirect, true, 740, new Class[]{byte[].class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        ByteArrayInputStream in = new ByteArrayInputStream(contentBytes);

        // The GZIP header is read here, outside the try block, so input that is not GZIP fails
        // with an exception that skips both the log and the finally below.
        GZIPInputStream gzipIn = new GZIPInputStream(in);

        byte[] buffer = new byte[1024];
        int offset = -1;

        try {
            // Copies in 1 KB chunks until read returns -1 at end of stream; a truncated or corrupt
            // stream throws instead, and that exception is logged and rethrown.
            while ((offset = gzipIn.read(buffer)) >= 0) {
                out.write(buffer, 0, offset);
            }
        } catch (IOException e) {
            LocalLog.log(e, "com/ymt360/app/internet/ymtinternal/util/CompressUtil");
            e.printStackTrace();
            throw e;
        } finally {
            gzipIn.close();
            in.close();
        }
        byte[] decompressedBytes = out.toByteArray();
        out.close();
        return decompressedBytes;
    }

    private static void writeGzip(InputStream inputStream, OutputStream outputStream)
            throws Exception {
        if (PatchProxy.proxy(new Object[]{inputStream, outputStream}, null, changeQuickRedirect, true, 741, new Class[]{InputStream.class, OutputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        GZIPOutputStream gzipOut = new GZIPOutputStream(outputStream);
        byte[] buffer = new byte[2048];
        int len;
        while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
            gzipOut.write(buffer, 0, len);
        }
        // finish writes the remaining deflated data and the CRC and size trailer; without it the
        // output would be an incomplete GZIP stream. close also closes the caller's output stream.
        gzipOut.finish();
        gzipOut.close();
    }

}
