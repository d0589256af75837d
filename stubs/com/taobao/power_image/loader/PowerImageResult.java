// Stand-in for power_image's PowerImageResult: a loaded bitmap, an animated image, or an error.
package com.taobao.power_image.loader;

import android.graphics.Bitmap;

/** The outcome of one image load. */
public class PowerImageResult {
    public final boolean success;
    public final Bitmap bitmap;
    public final FlutterMultiFrameImage image;
    public final String errMsg;

    private PowerImageResult(boolean success, Bitmap bitmap, FlutterMultiFrameImage image, String errMsg) {
        this.success = success;
        this.bitmap = bitmap;
        this.image = image;
        this.errMsg = errMsg;
    }

    public static PowerImageResult a(Bitmap bitmap) {
        return new PowerImageResult(bitmap != null, bitmap, null, bitmap == null ? "bitmap is null" : null);
    }

    public static PowerImageResult a(FlutterMultiFrameImage image) {
        return new PowerImageResult(image != null, null, image, image == null ? "image is null" : null);
    }

    public static PowerImageResult a(String errMsg) {
        return new PowerImageResult(false, null, null, errMsg);
    }
}
