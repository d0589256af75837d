/*
 * Static helpers for image compression and EXIF metadata: they decide whether a file is over a
 * size limit given in kilobytes, pick a folder for compressed output, read the rotation stored in
 * EXIF, and carry EXIF tags from one image file to another. copyExif reads the source's EXIF with
 * getExifInfo and hands it to saveExifInfo, which rereads the destination's EXIF, overlays
 * selected tags and writes them back. Each method first offers its arguments to PatchProxy.proxy
 * with the shared changeQuickRedirect field and returns the proxied result, skipping its own body,
 * when isSupported is set. I/O failures are logged and swallowed, so callers get 0, null or a
 * silent return instead of an exception.
 */
package com.cyrotec.app.sdk.media.image.ymtinternal.utils;

import android.media.ExifInterface;
import android.os.Environment;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mars.xlog.Log;
import com.cyrotec.app.sdk.media.ymtinternal.log.YMTMediaLogger;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;
import java.io.IOException;

public class ImageUtils {

    /**
     * Shared by every method's PatchProxy.proxy call; while it stays null the proxy result is
     * expected to report isSupported as false, so the method bodies below run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImageUtils() {
    }


    /**
     * maxSize is in kilobytes and the file size in bytes; a non-positive maxSize means "always
     * compress", even when the file does not exist.
     */
    public static boolean needCompress(int maxSize, String filePath) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{maxSize, filePath}, null, changeQuickRedirect, true, 11202, new Class[]{int.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }

        boolean ret = false;
        if (maxSize > 0) {
            File file = new File(filePath);
            // Shifting left by 10 multiplies by 1024, e.g. maxSize 200 gives 204800 bytes, so a
            // 300000-byte file returns true and a 150000-byte or missing file returns false. The
            // shift is done in int, so a maxSize of 2097152 or more wraps around.
            ret = file.exists() && file.length() > maxSize << 10;
        } else {
            ret = true;
        }
        return ret;
    }

    public static String getCompressPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 11203, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // The public Pictures directory is preferred; if it is missing and cannot be created, the
        // external storage root is used instead.
        File sourceDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        if (!sourceDir.exists()) {
            if (!sourceDir.mkdirs()) {
                Log.e("zkh", "failed to create parent directory");
                sourceDir = Environment.getExternalStorageDirectory();
            }
        }
        // The CompressPics subfolder is returned even when mkdirs fails (that case is only
        // logged), so callers may get a path that does not exist yet.
        File compressedImageDir = new File(sourceDir, "CompressPics");
        if (!compressedImageDir.exists()) {
            if (!compressedImageDir.mkdirs()) {
                YMTMediaLogger.getInstance().d("path", "failed to create directory");
            }
        }
        return compressedImageDir.getAbsolutePath();

    }

    /**
     * 读取图片属性：旋转的角度
     *
     * @param path 图片绝对路径
     * @return degree旋转的角度
     */
    public static int readPictureDegree(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 11204, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }

        // Stays 0 for the normal orientation, for any flip or transpose value, for a missing tag
        // and when the file cannot be read, so callers cannot tell "no rotation" from
        // "unreadable".
        int degree = 0;
        try {
            ExifInterface exifInfo = new ExifInterface(path);
            int orientation = exifInfo.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotation values of the EXIF orientation tag map to a degree; all
            // others fall through and leave 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            LocalLog.log(e, "com/ymt360/app/sdk/media/image/ymtinternal/utils/ImageUtils");
            e.printStackTrace();
        }
        return degree;
    }

    public static ExifInterface getExifInfo(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 11205, new Class[]{String.class}, ExifInterface.class);
        if (result.isSupported) {
            return (ExifInterface) result.result;
        }

        // Null is returned when the ExifInterface constructor throws IOException, so every caller
        // must null-check; saveExifInfo does.
        ExifInterface exifInfo = null;
        try {
            exifInfo = new ExifInterface(path);
        } catch (IOException e) {
            LocalLog.log(e, "com/ymt360/app/sdk/media/image/ymtinternal/utils/ImageUtils");
            e.printStackTrace();
        }
        return exifInfo;
    }

    /**
     * Writes into the file at path, not into original: the destination's own EXIF is loaded, each
     * listed tag that has a non-empty value in original replaces the destination's value, and tags
     * that are empty or absent in original keep what the destination already had.
     */
    public static void saveExifInfo(String path, ExifInterface original) {

        if (PatchProxy.proxy(new Object[]{path, original}, null, changeQuickRedirect, true, 11206, new Class[]{String.class, ExifInterface.class}, Void.TYPE).isSupported) {
            return;
        }

        ExifInterface exifInfo = getExifInfo(path);
        // Nothing is written when the destination's EXIF cannot be read or no source metadata was
        // supplied, as happens when copyExif's source was unreadable.
        if(exifInfo == null || original == null){
            return;
        }
        if (!TextUtils.isEmpty(original.getAttribute(ExifInterface.TAG_F_NUMBER))) {
            exifInfo.setAttribute(ExifInterface.TAG_F_NUMBER, original.getAttribute(ExifInterface.TAG_F_NUMBER));
        }
        if (!TextUtils.isEmpty(original.getAttribute(ExifInterface.TAG_DATETIME))) {
            exifInfo.setAttribute(ExifInterface.TAG_DATETIME, original.getAttribute(ExifInterface.TAG_DATETIME));
        }
        if (!TextUtils.isEmpty(original.getAttribute(ExifInterface.TAG_EXPOSURE_TIME))) {
            exifInfo.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, original.getAttribute(ExifInterface.TAG_EXPOSURE_TIME));
        }
        if (!TextUtils.isEmpty(original.getAttribute(ExifInterface.TAG_FLASH))) {
            exifInfo.setAttribute(ExifInterface.TAG_FLASH, original.getAttribute(ExifInterface.TAG_FLASH));
        }
        if (!TextUtils.isEmpty(original.getAttribute(ExifInterface.TAG_FOCAL_LENGTH))) {
            exifInfo.setAttribute(ExifInterface.TAG_FOCAL_LENGTH, original.getAttribute(ExifInterface.TAG_FOCAL_LENGTH));
        }
        if (!TextUtils.isEmpty(original.getAttribute(ExifInterface.TAG_GPS_ALTITUDE))) {
            exifInfo.setAttribute(ExifInterface.TAG_GPS_ALTITUDE, original.getAttribute(ExifInterface.TAG_GPS_ALTITUDE));
        }
        if (!TextUtils.isEmpty(original.getAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF))) {
            exifInfo.setAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF, original.getAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF));
        }
        if (!TextUtils.isEmpty(original.getAttribute(ExifInterface.TAG_GPS_DATESTAMP))) {
            exifInfo.setAttribute(ExifInterface.TAG_GPS_DATESTAMP, original.getAttribute(ExifInterface.TAG_GPS_DATESTAMP));
        }
        if (!TextUtils.isEmpty(original.getAttribute(ExifInterface.TAG_GPS_LATITUDE))) {
            exifInfo.setAttribute(ExifInterface.TAG_GPS_LATITUDE, original.getAttribute(ExifInterface.TAG_GPS_LATITUDE));
        }
        if (!TextUtils.isEmpty(original.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF))) {
            exifInfo.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, original.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
        }
        if (!TextUtils.isEmpty(original.getAttribute(ExifInterface.TAG_GPS_LONGITUDE))) {
            exifInfo.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, original.getAttribute(ExifInterface.TAG_GPS_LONGITUDE));
        }
        if (!TextUtils.isEmpty(original.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF))) {
            exifInfo.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, original.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));
        }
        if (!TextUtils.isEmpty(original.getAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD))) {
            exifInfo.setAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD, original.getAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD));
        }
        if (!TextUtils.isEmpty(original.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP))) {
            exifInfo.setAttribute(ExifInterface.TAG_GPS_TIMESTAMP, original.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP));
        }
        // The image length and width tags are copied unchanged, so the destination carries the
        // source's recorded dimensions rather than values measured from its own pixels.
        if (!TextUtils.isEmpty(original.getAttribute(ExifInterface.TAG_IMAGE_LENGTH))) {
            exifInfo.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, original.getAttribute(ExifInterface.TAG_IMAGE_LENGTH));
        }
        if (!TextUtils.isEmpty(original.getAttribute(ExifInterface.TAG_IMAGE_WIDTH))) {
            exifInfo.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, original.getAttribute(ExifInterface.TAG_IMAGE_WIDTH));
        }

        if (!TextUtils.isEmpty(original.getAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS))) {
            exifInfo.setAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS, original.getAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS));
        }
        if (!TextUtils.isEmpty(original.getAttribute(ExifInterface.TAG_MAKE))) {
            exifInfo.setAttribute(ExifInterface.TAG_MAKE, original.getAttribute(ExifInterface.TAG_MAKE));
        }
        if (!TextUtils.isEmpty(original.getAttribute(ExifInterface.TAG_MODEL))) {
            exifInfo.setAttribute(ExifInterface.TAG_MODEL, original.getAttribute(ExifInterface.TAG_MODEL));
        }
        // White balance is copied whenever original carries a value for it.
        if (!TextUtils.isEmpty(original.getAttribute(ExifInterface.TAG_WHITE_BALANCE))) {
            exifInfo.setAttribute(ExifInterface.TAG_WHITE_BALANCE, original.getAttribute(ExifInterface.TAG_WHITE_BALANCE));
        }
        try {
            // saveAttributes rewrites the file at path; both exception types are logged and
            // dropped, so a failed save is invisible to the caller.
            exifInfo.saveAttributes();
        } catch (IOException | UnsupportedOperationException e) {
            LocalLog.log(e, "com/ymt360/app/sdk/media/image/ymtinternal/utils/ImageUtils");
            e.printStackTrace();
        }
    }

    public static void copyExif(String originalPath, String newPath) {

        if (PatchProxy.proxy(new Object[]{originalPath, newPath}, null, changeQuickRedirect, true, 11207, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The source is read before the destination is touched; if the source cannot be read, the
        // null result makes saveExifInfo return without writing.
        ExifInterface exifInfo = getExifInfo(originalPath);
        saveExifInfo(newPath, exifInfo);
    }
}
