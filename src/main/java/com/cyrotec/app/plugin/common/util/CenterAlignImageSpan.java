/*
 * Draws an inline image whose vertical center sits on the midpoint of the surrounding text's
 * ascent-to-descent band, with optional horizontal padding. getSize reserves leftPadding, plus the
 * width ImageSpan reports, plus rightPadding. draw shifts the image right by leftPadding only, so
 * rightPadding becomes trailing space.
 */
package com.cyrotec.app.plugin.common.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CenterAlignImageSpan extends ImageSpan {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int leftPadding = 0;
    private int rightPadding = 0;
    public CenterAlignImageSpan(Drawable drawable) {
        super(drawable);
    }

    public CenterAlignImageSpan(Drawable drawable, int leftPadding, int rightPadding) {
        super(drawable);
        this.leftPadding = leftPadding;
        this.rightPadding = rightPadding;
    }

    /**
     * This form keeps both paddings at 0.
     */
    public CenterAlignImageSpan(Bitmap bitmap) {
        super(bitmap);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (PatchProxy.proxy(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, 7436, new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE).isSupported)
            return;

        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        float ltop = (x + leftPadding);
        // y is the baseline and ascent is negative, so (2y + descent + ascent) / 2 is the text
        // band's midpoint; half the drawable's height, read from its bounds bottom, is then
        // subtracted. With y = 100, ascent = -40, descent = 10 and a 30 px tall drawable, the
        // midpoint is 85 and the image spans 70 to 100.
        int top1 = (y + y + fontMetricsInt.descent + fontMetricsInt.ascent) / 2 - drawable.getBounds().bottom / 2;
        // save and restore keep the translation from affecting later drawing on the same canvas.
        canvas.save();
        canvas.translate(ltop, top1);
        drawable.draw(canvas);
        canvas.restore();
    }
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{paint, text,new Integer(start),new Integer(end), fm}, this, changeQuickRedirect, false, 7437, new Class[]{Paint.class, CharSequence.class, Integer.TYPE,  Integer.TYPE,
                        Paint.FontMetricsInt.class},
                Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return leftPadding + super.getSize(paint,text,start,end,fm) + rightPadding;
    }
}
