package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 圆角FrameLayout
 * The type Corner frame layout.
 */
public class RoundAngleFrameLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The Top left radius.
     */
    private float topLeftRadius;
    /**
     * The Top right radius.
     */
    private float topRightRadius;
    /**
     * The Bottom left radius.
     */
    private float bottomLeftRadius;
    /**
     * The Bottom right radius.
     */
    private float bottomRightRadius;
    /**
     * The Paint.
     */
    private Paint paint = new Paint();
    /**
     * The Layer paint.
     */
    private Paint layerPaint;

    /**
     * Instantiates a new Corner frame layout.
     *
     * @param context the context
     */
    public RoundAngleFrameLayout(Context context) {
        this(context, null);
    }

    /**
     * Instantiates a new Corner frame layout.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public RoundAngleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Instantiates a new Corner frame layout.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    public RoundAngleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // Children draw normally, then the four corner regions are erased. The view's pixels stay
        // square and only look rounded.
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // With DST_OUT, only the alpha of the source matters, so white is arbitrary. Whatever this
        // paint covers is removed from the layer and left transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        layerPaint = new Paint();
        // No transfer mode is set, so the finished layer is blended onto the parent canvas in the
        // normal way.
        layerPaint.setXfermode(null);
    }

    ////绘制的时候内容部分还是按正常完全进行绘制 利用SaveLayer 和 PorterDuff 两个功能，将四个角 "S" 掉.
    @Override
    public void dispatchDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 9745, new Class[]{Canvas.class}, Void.TYPE).isSupported)
            return;
        // The offscreen layer limits the DST_OUT erase to this view's own drawing. Without it, the
        // corner paths would also erase what the parent drew underneath. Children must be drawn
        // before the corners, and restore must come last.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), layerPaint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        drawTopLeftCorner(canvas);
        drawTopRightCorner(canvas);
        drawBottomLeftCorner(canvas);
        drawBottomRightCorner(canvas);
        canvas.restore();
    }

    /**
     * 看看是否需要裁切左上角
     * @param canvas
     */
    private void drawTopLeftCorner(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 9746, new Class[]{Canvas.class}, Void.TYPE).isSupported)
            return;
        // A radius of zero or less leaves the corner square. Radii are not clamped to half the
        // view size. Example with radius 12: the path runs (0,12) to (0,0) to (12,0), then arcs
        // back toward (0,12). This leaves only the sliver outside the circle.
        if (topLeftRadius > 0) {
            Path path = new Path();
            path.moveTo(0, topLeftRadius);
            path.lineTo(0, 0);
            path.lineTo(topLeftRadius, 0);
            // The oval is (0,0)-(24,24) for radius 12. The arc starts at -90 degrees, its top
            // point, and sweeps -90 degrees to its left point.
            path.arcTo(new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2), -90, -90);
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    /**
     * 看看是否需要裁切右上角
     * @param canvas
     */
    private void drawTopRightCorner(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 9747, new Class[]{Canvas.class}, Void.TYPE).isSupported)
            return;
        if (topRightRadius > 0) {
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - topRightRadius, 0);
            path.lineTo(width, 0);
            path.lineTo(width, topRightRadius);
            // The oval hugs the right edge. It starts at 0 degrees, the point (width, radius), and
            // sweeps back to its top point (width - radius, 0).
            path.arcTo(new RectF(width - topRightRadius * 2, 0, width, topRightRadius * 2), 0, -90);
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    /**
     * 看看是否需要裁切左下角
     * @param canvas
     */
    private void drawBottomLeftCorner(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 9748, new Class[]{Canvas.class}, Void.TYPE).isSupported)
            return;
        if (bottomLeftRadius > 0) {
            int height = getHeight();
            Path path = new Path();
            path.moveTo(0, height - bottomLeftRadius);
            path.lineTo(0, height);
            path.lineTo(bottomLeftRadius, height);
            // It starts at 90 degrees, the bottom point (radius, height), and sweeps to the left
            // point (0, height - radius).
            path.arcTo(new RectF(0, height - bottomLeftRadius * 2, bottomLeftRadius * 2, height), 90, 90);
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    /**
     * 看看是否需要裁切右下角
     * @param canvas
     */
    private void drawBottomRightCorner(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 9749, new Class[]{Canvas.class}, Void.TYPE).isSupported)
            return;
        if (bottomRightRadius > 0) {

            int height = getHeight();
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - bottomRightRadius, height);
            path.lineTo(width, height);
            path.lineTo(width, height - bottomRightRadius);
            // It starts at 0 degrees, the point (width, height - radius), and sweeps to the bottom
            // point (width - radius, height).
            path.arcTo(new RectF(width - bottomRightRadius * 2, height - bottomRightRadius * 2, width, height), 0, 90);
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    /**
     * 单独设置四个角的弧度
     * Config view.
     *
     * @param topLeftRadius     the top left radius
     * @param topRightRadius    the top right radius
     * @param bottomLeftRadius  the bottom left radius
     * @param bottomRightRadius the bottom right radius
     */
    public void configView(float topLeftRadius, float topRightRadius, float bottomLeftRadius, float bottomRightRadius) {
        if (PatchProxy.proxy(new Object[]{topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius}, this, changeQuickRedirect, false, 9750, new Class[]{float.class, float.class, float.class, float.class}, Void.TYPE).isSupported)
            return;
        this.topLeftRadius = topLeftRadius;
        this.topRightRadius = topRightRadius;
        this.bottomLeftRadius = bottomLeftRadius;
        this.bottomRightRadius = bottomRightRadius;
        // Only a redraw is requested, because the radii do not change the view's size.
        invalidate();
    }

    /**
     * 四个同时设置
     * Config all.
     *
     * @param radius the radius
     */
    public void configAll(float radius) {
        if (PatchProxy.proxy(new Object[]{radius}, this, changeQuickRedirect, false, 9751, new Class[]{float.class}, Void.TYPE).isSupported)
            return;
        configView(radius, radius, radius, radius);
    }
}
