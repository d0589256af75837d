// Stand-in for Weex SDK's file helper: reads an asset as UTF-8 text.
package com.taobao.weex.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class WXFileUtils {
    /** Returns the asset's text, or "" when the asset can't be read. */
    public static String loadAsset(String path, Context context) {
        if (context == null || path == null) {
            return "";
        }
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            WXLogUtils.e(WXLogUtils.getStackTrace(e));
            return "";
        }
    }
}
