/*
 * Two static reflection and media helpers. fieldsToMap reads every field declared directly on the
 * object's class and returns a map from field name to the value's toString, leaving out null
 * values. getVideoDuration opens a local path or an http(s) URL with MediaMetadataRetriever and
 * returns the duration metadata as an int, or 0 when it cannot get one. Both methods first check
 * PatchProxy for a replacement result.
 */
package com.cyrotec.app.flutter.player;

import android.media.MediaMetadataRetriever;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.lang.reflect.Field;
import java.util.HashMap;

public class Util {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static HashMap<String, Object> fieldsToMap(Object obj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, 325, new Class[]{Object.class}, HashMap.class);
        if (proxyResult.isSupported) {
            return (HashMap) proxyResult.result;
        }
        HashMap<String, Object> fields = new HashMap<>();
        // getDeclaredFields includes private and static fields of this class but none inherited
        // from superclasses.
        for (Field field : obj.getClass().getDeclaredFields()) {
            String name = field.getName();
            // The previous accessibility is saved and restored after the read, so each field is
            // left as it was found.
            boolean wasAccessible = field.isAccessible();
            field.setAccessible(true);
            Object fieldValue = null;
            try {
                // If the read fails, fieldValue stays null and the field is skipped.
                fieldValue = field.get(obj);
            } catch (IllegalAccessException e) {
                LocalLog.log(e, "com/ymt360/app/flutter/player/Util");
                e.printStackTrace();
            }
            if (fieldValue != null) {
                // Values are stored as strings. For example, fields name="a", count=3 and tag=null
                // give {name="a", count="3"}.
                fields.put(name, fieldValue.toString());
            }
            field.setAccessible(wasAccessible);
        }
        return fields;
    }

    public static int getVideoDuration(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 326, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        // 0 is the result for a null path, missing or empty metadata, or any exception, including
        // a non-numeric value in parseInt.
        int parsedValue = 0;
        try {
            try {
                if (str != null) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1");
                    // Any string starting with "http", including https, uses the header overload
                    // with the fixed User-Agent. Anything else is treated as a local path.
                    if (str.startsWith("http")) {
                        mediaMetadataRetriever.setDataSource(str, map);
                    } else {
                        mediaMetadataRetriever.setDataSource(str);
                    }
                }
                // The duration comes back as a string of milliseconds, for example "15230", which
                // becomes 15230.
                String metadata = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (metadata != null) {
                    if (!metadata.isEmpty()) {
                        parsedValue = Integer.parseInt(metadata);
                    }
                }
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/flutter/player/Util");
                e.printStackTrace();
            }
            return parsedValue;
        } finally {
            // release runs on every path. Its IOException is caught here so it cannot replace the
            // value already being returned.
            try {
                mediaMetadataRetriever.release();
            } catch (java.io.IOException e) {
                LocalLog.log(e, "com/ymt360/app/flutter/player/Util");
            }
        }
    }
}
