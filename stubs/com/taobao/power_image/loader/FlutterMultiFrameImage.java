// Stand-in for power_image's FlutterMultiFrameImage: an animated image handed to Flutter frame by frame.
package com.taobao.power_image.loader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/** Wraps an animated drawable; a(Drawable) reads the current frame, b/c start and stop, a() counts frames. */
public abstract class FlutterMultiFrameImage {
    protected final Drawable a;
    protected final boolean isWebp;

    public FlutterMultiFrameImage(Drawable drawable, boolean isWebp) {
        this.a = drawable;
        this.isWebp = isWebp;
    }

    public abstract Bitmap a(Drawable drawable);

    public abstract void b(Drawable drawable);

    public abstract void c(Drawable drawable);

    public abstract int a();

    public Drawable getDrawable() {
        return a;
    }
}
