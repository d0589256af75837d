package com.cyrotec.app.plugin.common.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies pictures and videos into the phone's album (no thumbnail made) and lets the media
 * scanner index them.
 */
public class InsertImageUtil {

    /**
     * Copies the image into the Pictures folder; returns the album copy.
     */
    public static File saveImageWithOutMINI(Context context, File source) throws FileNotFoundException {
        if (source == null || !source.exists()) {
            throw new FileNotFoundException(String.valueOf(source));
        }
        return copyToAlbum(context, source, Environment.DIRECTORY_PICTURES);
    }

    /**
     * Copies the video into the Movies folder; returns the album copy, or null on failure.
     */
    public static File saveVideoToAlbum(Context context, File source) {
        if (source == null || !source.exists()) {
            return null;
        }
        return copyToAlbum(context, source, Environment.DIRECTORY_MOVIES);
    }

    private static File copyToAlbum(Context context, File source, String type) {
        File dir = Environment.getExternalStoragePublicDirectory(type);
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            dir = context.getExternalFilesDir(type);
        }
        if (dir == null) {
            return null;
        }
        File target = new File(dir, System.currentTimeMillis() + "_" + source.getName());
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        MediaScannerConnection.scanFile(context, new String[]{target.getAbsolutePath()}, null, null);
        return target;
    }
}
