/*
 * Shows a bitmap as a rounded, fixed-size inline image in text. The constructor masks the bitmap
 * once with getRoundedCornerBitmap. getSize and draw both resize the drawable to the px_60
 * dimension on every call, so draw does not depend on getSize having run first. getSize also
 * rewrites the line's font metrics so the line is as tall as the image, and draw centers the image
 * between the line's top and bottom.
 */
package com.cyrotec.app.plugin.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.plugin.common.R;

/**
 * 图文混排中的圆形图片
 *
 */
public class CircleImageSpan extends ImageSpan {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept to resolve the px_60 dimension in getSize and draw.
     */
    private Context context;
    public CircleImageSpan(Context context, Bitmap bitmap) {
        super(context, getRoundedCornerBitmap(bitmap));
        this.context = context;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{paint, text,new Integer(start),new Integer(end), fm}, this, changeQuickRedirect, false, 7439, new Class[]{Paint.class, CharSequence.class, Integer.TYPE,  Integer.TYPE,
                        Paint.FontMetricsInt.class},
                Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        Drawable drawable = getDrawable();
        drawable.setBounds(0, 0, context.getResources().getDimensionPixelSize(R.dimen.px_60), context.getResources().getDimensionPixelSize(R.dimen.px_60));
        Rect rect = drawable.getBounds();
        // fm may be null when only the width is wanted; the metrics are then left alone and only
        // the width is returned.
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // Makes ascent and descent together span the drawable height, with the baseline a
            // quarter of the font height below the image's center. With a 60 px drawable and a
            // font whose bottom minus top is 40, top is 20 and bottom is 40, which gives ascent
            // -40 and descent 20, 60 px in all.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;
            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        // Because the bounds start at 0, the width is the px_60 dimension.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (PatchProxy.proxy(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, 7440, new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE).isSupported)
            return;
        Drawable drawable = getDrawable();
        drawable.setBounds(0, 0, context.getResources().getDimensionPixelSize(R.dimen.px_60), context.getResources().getDimensionPixelSize(R.dimen.px_60));
        canvas.save();
        // Centers the image between the line's top and bottom: with top 0, bottom 80 and a 60 px
        // drawable, it is drawn from 10 to 70.
        canvas.translate(x, top + ((bottom - top) - drawable.getBounds().bottom) / 2);
        drawable.draw(canvas);
        canvas.restore();
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size, with the source drawn only inside a rounded
     * mask; the source bitmap is only read.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap}, null, changeQuickRedirect, true, 7441, new Class[]{Bitmap.class}, Bitmap.class);
        if (proxyResult.isSupported)
            return (Bitmap) proxyResult.result;

        Bitmap roundedCornerBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundedCornerBitmap);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        float roundPx = (float) bitmap.getWidth();
        paint.setAntiAlias(true);
        // The new bitmap starts fully transparent, so everything outside the mask stays clear.
        canvas.drawARGB(0, 0, 0, 0);
        // Paints the mask: a rounded rectangle whose corner radii both equal the full width, so
        // the corners are rounded as far as the rectangle allows and a square source gives a
        // circle.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // SRC_IN keeps the source pixels only where the mask was painted.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return roundedCornerBitmap;
    }
}
