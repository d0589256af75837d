/*
 * Reads a whole InputStream into a String and parses that text as a JSON object or array. Both
 * JSON readers go through readString, so the stream is drained and closed before parsing starts.
 * Each method first asks PatchProxy whether a replacement handles the call. Failures are logged
 * and swallowed, so callers get null from the JSON readers, or whatever bytes were read from
 * readString, rather than an exception.
 */
package com.cyrotec.app.persistence;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stream读取数据的帮助方法
 */
public class StreamUtils {
    /**
     * Shared hook that every method in this class passes to PatchProxy.proxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static JSONObject readJsonObject(InputStream is) {
        // When the proxy reports the call as handled, its result is returned and the body below is
        // skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{is}, null, changeQuickRedirect, true, 4256, new Class[]{InputStream.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }

        // Stays null when the text is not a JSON object; for example, an empty stream gives "" and
        // the constructor throws, which the catch below absorbs.
        JSONObject jo = null;
        try {
            jo = new JSONObject(StreamUtils.readString(is));
		} catch (Exception e) {
			LocalLog.log(e, "com/ymt360/app/persistence/StreamUtils");
			e.printStackTrace();
		}
        return jo;
    }

    public static JSONArray readJsonArray(InputStream is) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{is}, null, changeQuickRedirect, true, 4257, new Class[]{InputStream.class}, JSONArray.class);
        if (result.isSupported) {
            return (JSONArray) result.result;
        }

        // Same pattern as readJsonObject; this stays null when the text is not an array, such as a
        // stream holding {"a":1}.
        JSONArray jo = null;
        try {
            jo = new JSONArray(StreamUtils.readString(is));
		} catch (Exception e) {
			LocalLog.log(e, "com/ymt360/app/persistence/StreamUtils");
			e.printStackTrace();
		}
        return jo;
    }

    /**
     * Drains the stream in 1024-byte chunks and closes it on every path. The collected bytes are
     * decoded with the platform default charset. If a read fails midway, the text from the bytes
     * read so far is still returned; for example, 1500 bytes followed by an error yields those
     * 1500 bytes as text.
     */
    public static String readString(final InputStream is) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{is}, null, changeQuickRedirect, true, 4258, new Class[]{InputStream.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // collect raw bytes first so multi-byte characters split across reads stay intact
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] array = new byte[1024];
        try {
            int len;
            // A null stream is treated as already at its end, so the loop never runs and an empty
            // string comes back.
            while (((len = (is == null ? -1 : is.read(array))) != -1)) {
                bos.write(array, 0, len);
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/persistence/StreamUtils");
            e.printStackTrace();
        } finally {
            // The stream is closed here even when reading failed, so callers never close it
            // themselves; a failure while closing is only logged.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                LocalLog.log(e, "com/ymt360/app/persistence/StreamUtils");
                e.printStackTrace();
            }
        }
        return bos.toString();
    }
}
