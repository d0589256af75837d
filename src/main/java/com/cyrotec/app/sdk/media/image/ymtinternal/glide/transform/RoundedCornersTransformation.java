/*
 * Glide bitmap transformation that copies the source at its own size into a bitmap where only a
 * rounded rectangle, inset by the margin, is painted; the corner type picks which corners get the
 * radius.
 */
package com.cyrotec.app.sdk.media.image.ymtinternal.glide.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.cyrotec.app.sdk.media.image.entity.CornerType;

/** Rounds the chosen corners with the given radius, inside a margin. */
public class RoundedCornersTransformation extends BitmapTransformation {
    private final int radius;
    private final int margin;
    /**
     * Which corners to round; ALL rounds every one.
     */
    private final CornerType cornerType;

    public RoundedCornersTransformation(Context context, int radius, int margin, CornerType cornerType) {
        super(Glide.get(context).getBitmapPool());
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        // The output keeps the source size; outWidth and outHeight are not used.
        int w = source.getWidth(), h = source.getHeight();
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = radius;
        // A corner is rounded when the type names it, one of its two sides, or ALL: TOP rounds
        // top-left and top-right.
        boolean tl = is(CornerType.TOP_LEFT, CornerType.TOP, CornerType.LEFT);
        boolean tr = is(CornerType.TOP_RIGHT, CornerType.TOP, CornerType.RIGHT);
        boolean bl = is(CornerType.BOTTOM_LEFT, CornerType.BOTTOM, CornerType.LEFT);
        boolean br = is(CornerType.BOTTOM_RIGHT, CornerType.BOTTOM, CornerType.RIGHT);
        // addRoundRect reads x and y radius pairs clockwise from top-left: top-left, top-right,
        // bottom-right, bottom-left.
        float[] radii = {tl ? r : 0, tl ? r : 0, tr ? r : 0, tr ? r : 0, br ? r : 0, br ? r : 0, bl ? r : 0, bl ? r : 0};
        Path path = new Path();
        // The shader is not moved, so the margin crops the image instead of scaling it: a 200-wide
        // source with margin 10 keeps columns 10 to 190, and the band outside stays transparent.
        path.addRoundRect(new RectF(margin, margin, w - margin, h - margin), radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
        return result;
    }

    private boolean is(CornerType... types) {
        if (cornerType == CornerType.ALL) {
            return true;
        }
        for (CornerType t : types) {
            if (t == cornerType) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getId() {
        // Holds every setting, so differently configured transforms get separate cache entries.
        return "RoundedCornersTransformation(radius=" + radius + ", margin=" + margin + ", cornerType=" + cornerType + ")";
    }
}
