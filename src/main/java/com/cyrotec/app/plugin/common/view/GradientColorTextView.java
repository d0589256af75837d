/*
 * Draws the view's text on a single line centred by its measured text bounds, using an optional
 * Shader such as a gradient for the fill. onDraw replaces TextView's own text drawing. setShader
 * stores the shader and triggers a redraw that applies it to the view's paint.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @Description UI： 渐变颜色的文字
 */
public class GradientColorTextView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds TextView's own paint, so a shader set on it also affects any other drawing that uses
     * that paint.
     */
    private Paint paint;
    private Shader shader;
    private Rect textBounds;
    private int viewWidth = 0;

    public GradientColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textBounds = new Rect();
    }

    /**
     * Without a super call no other TextView layout is drawn. With width 200 and text bounds 80
     * wide, the text starts at x = 100 - 40 = 60, and the baseline sits half the bounds' height
     * below the vertical centre.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8781, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        viewWidth = getMeasuredWidth();
        paint = getPaint();
        String testString = getText().toString();
        paint.getTextBounds(testString, 0, testString.length(), textBounds);
        // While no shader has been given, the text draws in the paint's normal colour.
        if (shader != null) {
            paint.setShader(shader);
        }
        canvas.drawText(testString, getMeasuredWidth() / 2 - textBounds.width() / 2, getMeasuredHeight() / 2 + textBounds.height() / 2, paint);

    }

    public void setShader(Shader shader) {
        if (PatchProxy.proxy(new Object[]{shader}, this, changeQuickRedirect, false, 8782, new Class[]{Shader.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only stores the shader; it is applied to the paint during the next onDraw, which
        // invalidate schedules.
        this.shader = shader;
        invalidate();
    }
}
