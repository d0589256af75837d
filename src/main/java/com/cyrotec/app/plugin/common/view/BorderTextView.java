/*
 * TextView that draws a rounded-rectangle border over its text on each draw. Border color, width
 * and radius come from the BorderTextView styleable attributes when the view is inflated, falling
 * back to black, 2 px and 3 px. They can later be changed through setters that update the shared
 * Paint and redraw. paint is created only in readAttributes, which all three constructors reach;
 * the field initializers have already run by that point, so the defaults are in place. Each method
 * first offers the call to PatchProxy.proxy with changeQuickRedirect and returns if the call is
 * taken.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.pd.R;

/**
 * Text with a border, will draw border on ondraw.
 */
public class BorderTextView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Paint paint;

    private RectF borderRect;

    /**
     * the color of the border
     */
    private int borderColor = Color.parseColor("#000000");
    /**
     * the width of the border
     */
    private float borderWidth = 2;
    /**
     * the radius of the border
     */
    private float borderRadius = 3;

    public BorderTextView(Context context) {
        this(context, null);
    }

    public BorderTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 8228, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // The indexes read below are positions within the R.styleable.BorderTextView array: 1 is
        // the color, 0 the width and 2 the radius. They must match the order of that generated
        // array.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BorderTextView);
        // color
        borderColor = a.getColor(1, borderColor);
        // width
        borderWidth = a.getDimensionPixelSize(0, (int) borderWidth);
        // radius
        borderRadius = a.getDimensionPixelSize(2, (int) borderRadius);
        // Recycled right after reading; the TypedArray must not be used afterwards.
        a.recycle();

        initPaint();
    }

    private void initPaint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8229, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(borderColor);
    }

    public void setLabelTextColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 8230, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setTextColor(color);
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        if (PatchProxy.proxy(new Object[]{new Integer(borderColor)}, this, changeQuickRedirect, false, 8231, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.borderColor = borderColor;
        // The paint is updated together with the field because onDraw draws with paint, not with
        // borderColor; the radius, by contrast, is read straight from its field.
        paint.setColor(this.borderColor);
        invalidate();
    }


    public void setBorderWidth(float borderWidth) {
        if (PatchProxy.proxy(new Object[]{new Float(borderWidth)}, this, changeQuickRedirect, false, 8232, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.borderWidth = borderWidth;
        paint.setStrokeWidth(this.borderWidth);
        invalidate();
    }

    public void setBorderRadius(float roundCornerRadius) {
        if (PatchProxy.proxy(new Object[]{new Float(roundCornerRadius)}, this, changeQuickRedirect, false, 8233, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.borderRadius = roundCornerRadius;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8234, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);

        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // The rect is inset by half the stroke on each side because a stroke is centred on its
        // path. Example: borderWidth 2 on a 100x40 view gives (1,1)-(99,39), keeping the whole
        // line inside the view.
        borderRect = new RectF(1f * borderWidth / 2, 1f * borderWidth / 2, w - 1f * borderWidth / 2, h - 1f * borderWidth / 2);
        canvas.drawRoundRect(borderRect, borderRadius, borderRadius, paint);
    }


}
