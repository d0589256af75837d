/*
 * TextView that, when checked, switches its text to checkColor and paints a rounded bar along its
 * bottom edge in lineColor; when unchecked, it uses normalColor and draws no bar. The setters only
 * store a value and invalidate, and onDraw reads every field again on each pass, after the text
 * has been drawn. Each method first offers the call to PatchProxy.proxy with changeQuickRedirect
 * and returns if the call is taken.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BorderBottomTextView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Height of the bottom bar in pixels; half of it, using integer division, is the bar's corner
     * radius.
     */
    private int strokeWidth = 10;
    private boolean checked = false;
    /**
     * Parsed on every draw, so an unparsable string makes onDraw throw rather than setLineColor.
     */
    private String lineColor = "#333333";
    /**
     * checkColor and normalColor start at 0, which is fully transparent, so the text stays
     * invisible until the matching setter is called.
     */
    private int checkColor = 0;
    private int normalColor = 0;
    private int lineMargin = 0;

    public BorderBottomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public BorderBottomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public BorderBottomTextView(Context context) {
        super(context);

    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8220, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        Paint paint = new Paint();   //创建画笔
        paint.setStrokeWidth(strokeWidth);         //线条的宽度
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor(lineColor));
        paint.setAntiAlias(true);       //反锯齿
        if (checked) {
            // The text color is set after super.onDraw has already drawn the text, so the new
            // color shows on the following draw pass.
            setTextColor(checkColor);

            // Example: on a 100x40 view with strokeWidth 10 and lineMargin 8, the rect is
            // (8,30)-(92,40) and the corner radius is 5; a strokeWidth of 7 gives a radius of 3.
            RectF r2 = new RectF(lineMargin, this.getHeight() - strokeWidth,
                    this.getWidth() - lineMargin, this.getHeight());//为线条画矩形

            canvas.drawRoundRect(r2, strokeWidth / 2, strokeWidth / 2, paint);      //为线条加上圆角

        } else {
            setTextColor(normalColor);

        }
    }

    @Override
    public void setTextColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 8221, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setTextColor(color);
    }

    public void setCheckd(boolean checked) {
        if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8222, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This only triggers a redraw; the text color and the bar both follow from the checked
        // flag inside onDraw.
        this.checked = checked;
        invalidate();
    }

    public void setSrokeWidth(int srokeWidth) {
        if (PatchProxy.proxy(new Object[]{new Integer(srokeWidth)}, this, changeQuickRedirect, false, 8223, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.strokeWidth = srokeWidth;
        invalidate();
    }

    public void setLineColor(String lineColor) {
        if (PatchProxy.proxy(new Object[]{lineColor}, this, changeQuickRedirect, false, 8224, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.lineColor = lineColor;
        invalidate();
    }

    public void setLineMargin(int lineMargin) {
        if (PatchProxy.proxy(new Object[]{new Integer(lineMargin)}, this, changeQuickRedirect, false, 8225, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.lineMargin = lineMargin;
        invalidate();
    }

    public void setCheckColor(String checkColor) {
        if (PatchProxy.proxy(new Object[]{checkColor}, this, changeQuickRedirect, false, 8226, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Color.parseColor throws IllegalArgumentException for an unknown string, leaving the old
        // color in place; setNormalColor behaves the same way.
        this.checkColor = Color.parseColor(checkColor);
        invalidate();
    }

    public void setNormalColor(String normalColor) {
        if (PatchProxy.proxy(new Object[]{normalColor}, this, changeQuickRedirect, false, 8227, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.normalColor = Color.parseColor(normalColor);
        invalidate();
    }


    public boolean getCheckStatus() {
        return checked;
    }
}
