/*
 * Wraps Bitmap.compress so the PatchProxy hook can supply the result instead. When a patch reports
 * isSupported, its boolean is returned. Otherwise the bitmap is encoded in the given format into
 * the stream.
 */
package com.cyrotec.app.sdk.media.image.ymtinternal.compress;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.OutputStream;

public class CompressUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean compress(Bitmap mClipBitmap, Bitmap.CompressFormat format, int limitSize, OutputStream out) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mClipBitmap, format, new Integer(limitSize), out}, null, changeQuickRedirect, true, 11102, new Class[]{Bitmap.class, Bitmap.CompressFormat.class, Integer.TYPE, OutputStream.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // limitSize is passed as the compress quality, which Bitmap.compress takes in the range 0
        // to 100.
        return mClipBitmap.compress(format, limitSize, out);
    }
}
