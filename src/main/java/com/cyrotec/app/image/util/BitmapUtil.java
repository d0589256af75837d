package com.cyrotec.app.image.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.cyrotec.app.image.ImageConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Bitmap helpers: write a bitmap to a file, decode a file at a smaller size, copy a picture into the gallery. */
public class BitmapUtil {
    /** Folder of compressed pictures: set when the photo folders are made, else chosen on first use. */
    public static File compressPicDir;

    /** Writes the bitmap as a JPEG to the path; null when it cannot be written. */
    public static File bitmapToFile(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return null;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /** Decodes the file at the smallest power-of-two reduction that still covers reqWidth x reqHeight. */
    public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
                inSampleSize *= 2;
            }
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Copies the picture into the saved pictures folder and tells the media scanner; returns the copy. */
    public static File saveImageToGallery(Context context, File src) throws FileNotFoundException {
        if (src == null || !src.exists()) {
            throw new FileNotFoundException(String.valueOf(src));
        }
        File dir = new File(ImageConstants.savedPicturesDirectory);
        dir.mkdirs();
        String name = src.getName();
        File dest = new File(dir, System.currentTimeMillis() + "_" + (name.contains(".") ? name : name + ".jpg"));
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
        if (context != null) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(dest)));
        }
        return dest;
    }
}
