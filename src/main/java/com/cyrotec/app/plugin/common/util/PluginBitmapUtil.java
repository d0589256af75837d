/*
 * Turns an image file path into a new JPEG in a shared Pictures/CompressPics folder, or hands
 * compression to the image editor from ImageEditorManager. compressFile(String,int,int,int) and
 * originFile run one pipeline: read the EXIF rotation, decode the bounds, decode the pixels,
 * rotate, write the JPEG, then copy EXIF from the source. They differ only in sample size and
 * quality, and calculateInSampleSizeByMax supplies the sample size for the first. Both write into
 * the lazily created compressPicDir field from BitmapUtil. Each method first calls
 * PatchProxy.proxy, and when that reports isSupported its result is returned instead of running
 * the body.
 */
package com.cyrotec.app.plugin.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.cyrotec.app.apm.UploadExceptionUtils;
import com.cyrotec.app.image.util.BitmapUtil;
import com.cyrotec.app.image.util.ExifUtil;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.sdk.media.image.ImageEditorManager;
import com.cyrotec.app.sdk.media.image.ymtinternal.editor.ImageEditor;
import com.cyrotec.app.sdk.media.image.ymtinternal.utils.ImageUtils;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.zpath.MD5;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PluginBitmapUtil extends BitmapUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Picks a BitmapFactory sample size from outWidth and outHeight, which a bounds-only decode
     * must fill first. Each ratio is floor(size / requested + 1), and the ratio of the longer side
     * is used. Example: a 3000x4000 image with 1000x1000 requested gives 4 for width and 5 for
     * height; height is longer, so the result is 5. An image within both limits gets 1. A
     * requested size of zero makes the float division infinite, and the int cast then yields
     * Integer.MAX_VALUE.
     */
    public static int calculateInSampleSizeByMax(BitmapFactory.Options options,
                                                 int reqWidth, int reqHeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{options, reqWidth, reqHeight}, null, changeQuickRedirect, true, 7608, new Class[]{BitmapFactory.Options.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            int inSampleSizeHeight = 1;
            int inSampleSizeWidth = 1;
            inSampleSizeHeight = (int) Math.floor(height / (float) reqHeight + 1);
            inSampleSizeWidth = (int) Math.floor(width / (float) reqWidth + 1);

            // Square images, where the sides tie, take the width ratio.
            inSampleSize = width < height ? inSampleSizeHeight : inSampleSizeWidth;
            // Keeps the result at 1 or more.
            if (inSampleSize <= 1) {
                inSampleSize = 1;
            }
        }

        return inSampleSize;
    }

    /**
     * Decodes down-sampled to roughly width x height, undoes EXIF rotation, and writes a JPEG at
     * the given quality. Returns null for an empty path or when decoding or writing fails.
     */
    public static final File compressFile(String file, int quality, int width, int height) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file, new Integer(quality), new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 7609, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        if (TextUtils.isEmpty(file)) {
            return null;
        }

        int degree = ImageUtils.readPictureDegree(file);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // This first decode only fills outWidth and outHeight; it must run before
        // calculateInSampleSizeByMax, which reads them.
        opts.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(file, opts);

        // This has to be reset, or the second decode would again return only bounds and no pixels.
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = calculateInSampleSizeByMax(opts, width, height);
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opts.inPurgeable = true;// 同时设置才会有效
        opts.inInputShareable = true;// 当系统内存不够时候图片自动被回收


        Bitmap oldBmp = NBSBitmapFactoryInstrumentation.decodeFile(file, opts);
        Bitmap bmp;
        // Only a positive EXIF degree rotates; 0 keeps the decoded bitmap as it is.
        if (degree > 0) {
            bmp = ImageEditor.rotatingImageView(degree, oldBmp);
        } else {
            bmp = oldBmp;
        }

        // compressPicDir is a static inherited field, set once here or in originFile and reused
        // after that.
        if (compressPicDir == null) {
            compressPicDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "CompressPics");
        }
        File dir = compressPicDir;

        // A failed mkdirs is only logged; the FileOutputStream below then fails to open, and the
        // catch returns null.
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtil.debug("failed to create directory");
        }
        // The name is the current time in milliseconds, an underscore and the MD5 hex of the
        // source path bytes, so writing the same source twice gives two files.
        File compressFile = new File(dir, System.currentTimeMillis() + "_" + new File(MD5.md5Hex(file.getBytes())).getName());
        LogUtil.debug("压缩后图片路径：" + compressFile.getAbsolutePath());
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(compressFile);

            // quality goes straight to the JPEG encoder, which takes values from 0 to 100.
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, fos);

            fos.flush();
            fos.close();

        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/util/PluginBitmapUtil");
            UploadExceptionUtils.getInstance().reportException(e);
            return null;
        } finally {
            // The bitmap is recycled only when the stream was opened, which happens after compress
            // has had its chance to write the pixels.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    LocalLog.log(e, "com/ymt360/app/plugin/common/util/PluginBitmapUtil");
                }
                try {
                    bmp.recycle();
                } catch (Exception e) {
                    LocalLog.log(e, "com/ymt360/app/plugin/common/util/PluginBitmapUtil");
                    e.printStackTrace();
                }
            }
        }
        System.gc();
        // EXIF is copied from the source onto the written file only on success, once the pixels
        // are on disk.
        ExifUtil.copyExif(file, compressFile.getAbsolutePath());
        System.gc();
        return compressFile;
    }

    /**
     * Runs the same pipeline as compressFile(String,int,int,int) but decodes at full size (sample
     * size 1) and writes at quality 100; it returns null for an empty path or a failed write.
     */
    public static final File originFile(String file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 7610, new Class[]{String.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        if (TextUtils.isEmpty(file)) {
            return null;
        }

        int degree = ImageUtils.readPictureDegree(file);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(file, opts);
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = 1;

        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opts.inPurgeable = true;// 同时设置才会有效
        opts.inInputShareable = true;// 当系统内存不够时候图片自动被回收

        Bitmap oldBmp = NBSBitmapFactoryInstrumentation.decodeFile(file, opts);
        Bitmap bmp;
        if (degree > 0) {
            bmp = ImageEditor.rotatingImageView(degree, oldBmp);
        } else {
            bmp = oldBmp;
        }

        if (compressPicDir == null) {
            compressPicDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "CompressPics");
        }
        File dir = compressPicDir;

        if (!dir.exists() && !dir.mkdirs()) {
            LogUtil.debug("failed to create directory");
        }
        File compressFile = new File(dir, System.currentTimeMillis() + "_" + new File(MD5.md5Hex(file.getBytes())).getName());
        LogUtil.debug("压缩后图片路径：" + compressFile.getAbsolutePath());
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(compressFile);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/util/PluginBitmapUtil");
            UploadExceptionUtils.getInstance().reportException(e);
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    LocalLog.log(e, "com/ymt360/app/plugin/common/util/PluginBitmapUtil");
                }
                try {
                    bmp.recycle();
                } catch (Exception e) {
                    LocalLog.log(e, "com/ymt360/app/plugin/common/util/PluginBitmapUtil");
                    e.printStackTrace();
                }
            }
        }
        System.gc();
        ExifUtil.copyExif(file, compressFile.getAbsolutePath());
        System.gc();
        return compressFile;
    }

    /**
     * Delegates to the image editor with a fixed level of 5; what a level means is decided there.
     */
    public static File compress(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 7611, new Class[]{String.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        return ImageEditorManager.getInstance().getImageEditor().compressFile(path, 5);
    }

    public static File compressFile(String path, int level) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path, new Integer(level)}, null, changeQuickRedirect, true, 7612, new Class[]{String.class, Integer.TYPE}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        // Logs the requested level under the tag compress_level, then delegates as compress does.
        LogUtil.debug("compress_level", level + "");
        return ImageEditorManager.getInstance().getImageEditor().compressFile(path, level);
    }
}
