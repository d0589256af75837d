/*
 * Copies a fixed set of EXIF attributes from one image file into another. copyExif reads the
 * source through readExif and hands it to writeExif. writeExif reopens the destination file,
 * copies each listed attribute that the source has, and saves the file in place. Each public
 * method first asks PatchProxy whether a patch handles the call, and returns that result if so.
 * Read and save failures are logged and swallowed, so callers see a null or a silent no-op rather
 * than an exception.
 */
package com.cyrotec.app.image.util;

import android.media.ExifInterface;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.IOException;

public class ExifUtil {
    /**
     * Shared by all three PatchProxy calls. Each call also passes its own distinct number and its
     * argument and return types, which tell the intercepted methods apart.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Parses the metadata of the file at path. It returns null when an IOException occurs, so
     * every caller must check for null.
     */
    public static ExifInterface readExif(String path) {
        // Hot-patch hook: a loaded patch may replace this method's body
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 352, new Class[]{String.class}, ExifInterface.class);
        // When a patch handled the call, its result is cast and returned, and the normal read is
        // skipped.
        if (result.isSupported) {
            return (ExifInterface) result.result;
        }
        try {
            return new ExifInterface(path);
        } catch (IOException e) {
            LocalLog.log(e, "com/ymt360/app/image/util/ExifUtil");
            e.printStackTrace();
        }
        // Reached only after an IOException was caught and logged.
        return null;
    }

    /**
     * Merges attributes from srcExifInterface into the file at path. Tags that are not listed
     * below, or that are empty in the source, keep the destination's own values.
     */
    public static void writeExif(String path, ExifInterface srcExifInterface) {
        if (PatchProxy.proxy(new Object[]{path, srcExifInterface}, null, changeQuickRedirect, true, 353, new Class[]{String.class, ExifInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        // The destination is read fresh from disk, so its existing tags survive unless they are
        // overwritten below.
        ExifInterface destExifInterface = readExif(path);
        // A null source or an unreadable destination makes the whole call a no-op, and nothing is
        // logged at this point. For example, copyExif passes null here when its source failed to
        // read.
        if (destExifInterface == null || srcExifInterface == null)
            return;
        // TextUtils.isEmpty treats both null and "" as empty. A tag the source lacks therefore
        // never clears the destination's copy. For example, a source with no latitude leaves the
        // destination's latitude as it was.
        if (!TextUtils.isEmpty(srcExifInterface.getAttribute(ExifInterface.TAG_F_NUMBER))) {
            destExifInterface.setAttribute(ExifInterface.TAG_F_NUMBER, srcExifInterface.getAttribute(ExifInterface.TAG_F_NUMBER));
        }
        if (!TextUtils.isEmpty(srcExifInterface.getAttribute(ExifInterface.TAG_DATETIME))) {
            destExifInterface.setAttribute(ExifInterface.TAG_DATETIME, srcExifInterface.getAttribute(ExifInterface.TAG_DATETIME));
        }
        if (!TextUtils.isEmpty(srcExifInterface.getAttribute(ExifInterface.TAG_EXPOSURE_TIME))) {
            destExifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, srcExifInterface.getAttribute(ExifInterface.TAG_EXPOSURE_TIME));
        }
        if (!TextUtils.isEmpty(srcExifInterface.getAttribute(ExifInterface.TAG_FLASH))) {
            destExifInterface.setAttribute(ExifInterface.TAG_FLASH, srcExifInterface.getAttribute(ExifInterface.TAG_FLASH));
        }
        if (!TextUtils.isEmpty(srcExifInterface.getAttribute(ExifInterface.TAG_FOCAL_LENGTH))) {
            destExifInterface.setAttribute(ExifInterface.TAG_FOCAL_LENGTH, srcExifInterface.getAttribute(ExifInterface.TAG_FOCAL_LENGTH));
        }
        if (!TextUtils.isEmpty(srcExifInterface.getAttribute(ExifInterface.TAG_GPS_ALTITUDE))) {
            destExifInterface.setAttribute(ExifInterface.TAG_GPS_ALTITUDE, srcExifInterface.getAttribute(ExifInterface.TAG_GPS_ALTITUDE));
        }
        if (!TextUtils.isEmpty(srcExifInterface.getAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF))) {
            destExifInterface.setAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF, srcExifInterface.getAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF));
        }
        if (!TextUtils.isEmpty(srcExifInterface.getAttribute(ExifInterface.TAG_GPS_DATESTAMP))) {
            destExifInterface.setAttribute(ExifInterface.TAG_GPS_DATESTAMP, srcExifInterface.getAttribute(ExifInterface.TAG_GPS_DATESTAMP));
        }
        if (!TextUtils.isEmpty(srcExifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE))) {
            destExifInterface.setAttribute(ExifInterface.TAG_GPS_LATITUDE, srcExifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE));
        }
        if (!TextUtils.isEmpty(srcExifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF))) {
            destExifInterface.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, srcExifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
        }
        if (!TextUtils.isEmpty(srcExifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE))) {
            destExifInterface.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, srcExifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE));
        }
        if (!TextUtils.isEmpty(srcExifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF))) {
            destExifInterface.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, srcExifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));
        }
        if (!TextUtils.isEmpty(srcExifInterface.getAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD))) {
            destExifInterface.setAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD, srcExifInterface.getAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD));
        }
        if (!TextUtils.isEmpty(srcExifInterface.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP))) {
            destExifInterface.setAttribute(ExifInterface.TAG_GPS_TIMESTAMP, srcExifInterface.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP));
        }
        if (!TextUtils.isEmpty(srcExifInterface.getAttribute(ExifInterface.TAG_IMAGE_LENGTH))) {
            destExifInterface.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, srcExifInterface.getAttribute(ExifInterface.TAG_IMAGE_LENGTH));
        }
        if (!TextUtils.isEmpty(srcExifInterface.getAttribute(ExifInterface.TAG_IMAGE_WIDTH))) {
            destExifInterface.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, srcExifInterface.getAttribute(ExifInterface.TAG_IMAGE_WIDTH));
        }
        if (!TextUtils.isEmpty(srcExifInterface.getAttribute(ExifInterface.TAG_ISO))) {
            destExifInterface.setAttribute(ExifInterface.TAG_ISO, srcExifInterface.getAttribute(ExifInterface.TAG_ISO));
        }
        if (!TextUtils.isEmpty(srcExifInterface.getAttribute(ExifInterface.TAG_MAKE))) {
            destExifInterface.setAttribute(ExifInterface.TAG_MAKE, srcExifInterface.getAttribute(ExifInterface.TAG_MAKE));
        }
        if (!TextUtils.isEmpty(srcExifInterface.getAttribute(ExifInterface.TAG_MODEL))) {
            destExifInterface.setAttribute(ExifInterface.TAG_MODEL, srcExifInterface.getAttribute(ExifInterface.TAG_MODEL));
        }
        // Orientation is copied like the other tags, so the destination is shown with the source's
        // rotation tag.
        if (!TextUtils.isEmpty(srcExifInterface.getAttribute(ExifInterface.TAG_ORIENTATION))) {
            destExifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, srcExifInterface.getAttribute(ExifInterface.TAG_ORIENTATION));
        }
        if (!TextUtils.isEmpty(srcExifInterface.getAttribute(ExifInterface.TAG_WHITE_BALANCE))) {
            destExifInterface.setAttribute(ExifInterface.TAG_WHITE_BALANCE, srcExifInterface.getAttribute(ExifInterface.TAG_WHITE_BALANCE));
        }
        try {
            // setAttribute changes live only in memory until this call, which rewrites the file at
            // path.
            destExifInterface.saveAttributes();
        } catch (IOException e) {
            LocalLog.log(e, "com/ymt360/app/image/util/ExifUtil");
            e.printStackTrace();
        } catch(UnsupportedOperationException e)
        {
            // Handled the same way as the IOException: logged and swallowed. Callers therefore
            // cannot tell a failed save from a successful one.
            LocalLog.log(e, "com/ymt360/app/image/util/ExifUtil");
            e.printStackTrace();
        }
    }

    /**
     * The output file must already exist and be readable, because writeExif reopens it rather than
     * creating it.
     */
    public static void copyExif(String src, String output) {
        if (PatchProxy.proxy(new Object[]{src, output}, null, changeQuickRedirect, true, 354, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // If this read fails, it yields null, and writeExif then returns without touching the
        // output file.
        ExifInterface srcExifInterface = readExif(src);
        writeExif(output, srcExifInterface);
    }
}
