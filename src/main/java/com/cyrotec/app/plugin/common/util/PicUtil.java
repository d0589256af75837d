package com.cyrotec.app.plugin.common.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.cyrotec.app.application.BaseYMTApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds sized image urls of the image server ("name-W-H[C].ext[.webp]") and saves bitmaps.
 */
public class PicUtil {

    private static final Pattern IMAGE_URL = Pattern.compile("^(https?://.+?)(-\\d+-\\d*C*)?(\\.(?i:jpg|jpeg|png|gif|webp|bmp))(\\.webp)?$");

    /**
     * True for an http(s) image url whose size the image server can set.
     */
    public static boolean canScaleSize(String url) {
        return !TextUtils.isEmpty(url) && IMAGE_URL.matcher(url.trim()).matches();
    }

    /**
     * The url of the image cropped to width x height, as webp (gif stays gif).
     */
    public static String PicUrlParse(String url, int width, int height) {
        return sized(url, width, height, "C", true);
    }

    /**
     * The url of the image scaled to fit width x height, as webp (gif stays gif).
     */
    public static String PicUrl4Scale(String url, int width, int height) {
        return sized(url, width, height, "", true);
    }

    /**
     * The url of the image as webp, size unchanged.
     */
    public static String PicUrlParseWebP(String url) {
        if (!canScaleSize(url)) {
            return url;
        }
        Matcher m = IMAGE_URL.matcher(url.trim());
        m.matches();
        String suffix = m.group(2) == null ? "" : m.group(2);
        return m.group(1) + suffix + m.group(3) + (isGif(m.group(3)) ? "" : ".webp");
    }

    private static String sized(String url, int width, int height, String mode, boolean webp) {
        if (!canScaleSize(url) || width <= 0) {
            return url;
        }
        Matcher m = IMAGE_URL.matcher(url.trim());
        m.matches();
        String ext = m.group(3);
        StringBuilder sb = new StringBuilder(m.group(1)).append('-').append(width).append('-');
        if (height > 0) {
            sb.append(height);
        }
        sb.append(mode).append(ext);
        if (webp && !isGif(ext)) {
            sb.append(".webp");
        }
        return sb.toString();
    }

    private static boolean isGif(String ext) {
        return ".gif".equalsIgnoreCase(ext);
    }

    /**
     * Saves the bitmap as a JPEG in the app's cache folder; null when it can't be written.
     */
    public static File saveImageToSDForEdit(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(BaseYMTApp.getAppContext().getCacheDir(), "edit");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "img_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
