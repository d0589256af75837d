/*
 * Draws a pie-style indicator: a full disc in endColor with a wedge in startColor painted over it,
 * swept clockwise from twelve o'clock in proportion to percentage. onMeasure forces a square size
 * so the disc fills the view. onSizeChanged drops the cached arc bounds so that onDraw rebuilds
 * them for the new size. setPercentage stores the value and requests a redraw. Each guarded method
 * returns before its own body when the patch proxy reports the call as handled.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.pd.R;

public class CirclePercentView extends View {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint paint;
    /**
     * These are the arc bounds covering the whole view. Null means the next onDraw must rebuild
     * them.
     */
    private RectF rect;
    private float percentage;  //百分比，取值在0-100
    private int startColor;
    private int endColor;

    public CirclePercentView(Context context) {
        super(context);
        initPaint();
    }

    public CirclePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The two colors are read by attribute index. startColor falls back to light grey and
        // endColor to a color resource. The array is recycled right after both reads.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CirclePercentView);
        startColor = ta.getColor(1, Color.parseColor("#cccccc"));
        endColor = ta.getColor(0, getResources().getColor(2131034235));
        ta.recycle();
        initPaint();
    }

    /**
     * This constructor reads no attributes, so both colors stay 0 until setStartColor or
     * setEndColor is called.
     */
    public CirclePercentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 8348, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //View的大小一定要强制设置为正方形，否则画出来的就不是扇形了
        int width = getMeasuredWidth();
        // The height is replaced by the measured width, so a 300x120 measurement becomes 300x300.
        setMeasuredDimension(width, width);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 8349, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // This only clears the cached bounds. The next onDraw recreates them at the new width and
        // height.
        rect = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8350, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // Half the width is used as the x and y of the center and also as the radius, which relies
        // on the square size set in onMeasure. With width 200, the disc is centered at (100,100)
        // with radius 100.
        int center = getWidth() / 2; //获取圆心的x坐标

        //先画一层底色的圆
        paint.setStrokeWidth(center);
        paint.setColor(endColor);
        // The disc is drawn before the wedge, so the wedge covers it and only the uncovered
        // remainder shows endColor.
        canvas.drawCircle(center, center, center, paint);

        // The bounds are built on the first draw after a size change and reused afterwards. Sweep is 3.6 degrees
        // per percent: 25 gives 90 degrees, 100 a full circle, and values above 100 go past a full
        // turn.
        if (rect == null) {
            //定义的圆弧的形状和大小的界限
            rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        }
        //画扇形
        paint.setColor(startColor);
        //第四个参数为true，则会中心画起，false时，只会画圆弧
        canvas.drawArc(rect, -90, 3.6f * percentage, true, paint);
    }

    /**
     * 初始化
     */
    private void initPaint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8351, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // One Paint is shared by the disc and the wedge. onDraw sets its color before each shape,
        // so the order of steps there matters.
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL); //充满
        paint.setAntiAlias(true);// 设置画笔的抗锯齿效果
    }

    /**
     * 设置百分比
     *
     * @param percentage 百分比，取值在0-100
     */
    public void setPercentage(float percentage) {
        if (PatchProxy.proxy(new Object[]{new Float(percentage)}, this, changeQuickRedirect, false, 8352, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.percentage = percentage;
        // invalidate schedules onDraw, which turns the stored value into the sweep angle.
        invalidate();
    }

    /**
     * 设置绘制颜色
     *
     * @param startColor 绘制的颜色
     */
    public void setStartColor(int startColor) {
        // No redraw is requested here, so the new color appears on the next draw.
        this.startColor = startColor;
    }

    /**
     * 设置绘制颜色
     *
     * @param endColor 绘制的颜色
     */
    public void setEndColor(int endColor) {
        // This color is also applied only on the next draw.
        this.endColor = endColor;
    }
}
