/*
 * Draws one smoothed line through a list of points, scaled to fill the view, with a settable
 * color, stroke width and background. Callers pass either plain values, which are spaced 20 units
 * apart on the other axis, or points. Both setters negate y so that larger values appear higher on
 * screen, then hand the list to updatePoints. updatePoints records the data's extent and negative
 * offsets in dataRange, offsetX and offsetY and schedules a redraw. onDraw reads that shared state
 * to map each point to pixels and joins neighbouring points with cubic segments whose control
 * points come from computeControlPoint. Each method first offers the call to PatchProxy.proxy with
 * changeQuickRedirect and returns if the call is taken.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.entity.Point;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 绘制贝塞尔曲线及切换曲线颜色
 */
public class BezierView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stroke color; it stays blue until setColor receives a string that parses.
     */
    private int color = Color.BLUE;
    /**
     * Null until data is set; onDraw draws nothing while it is null or empty.
     */
    private List<Point> points;
    /**
     * Holds the data's width and height (right - left and top - bottom), not a position.
     */
    private Point dataRange = new Point();
    /**
     * offsetX and offsetY hold the minimum x and y when these are negative, otherwise 0. They are
     * subtracted from every coordinate so all values become non-negative before scaling.
     */
    private int offsetX = 0;
    private int offsetY = 0;
    /**
     * Stroke width in pixels; onDraw also uses it as padding on every side.
     */
    private int lineWidth = 4;

    public BezierView(Context context) {
        super(context);
    }

    public BezierView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BezierView(Context context, AttributeSet attrs,
                      int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param data List<Float> 变化的数据
     * @param change true 时数据作为纵坐标，否则作为横坐标
     */
    public void setSingleData(List<Float> data, boolean change) {
        if (PatchProxy.proxy(new Object[]{data, new Byte(change ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8211, new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Example: data [5, 8] with change true gives points (20, -5) and (40, -8); with change
        // false it gives (5, -20) and (8, -40).
        List<Point> mParsedData = new ArrayList<Point>();
        for (int i = 0; i < data.size(); i++) {
            Point point = new Point();
            if (change) {
                point.setX((i + 1) * 20);
                point.setY(0 - data.get(i));
            } else {
                point.setY(-((i + 1) * 20));
                point.setX(data.get(i));
            }
            mParsedData.add(point);
        }
        updatePoints(mParsedData); //update the data
    }

    /**
     * @param data List<Point> 变化的数据
     */
    public void setData(List<Point> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 8212, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        List<Point> mParsedData = new ArrayList<Point>();
        for (int i = 0; i < data.size(); i++) {
            Point point = new Point();
            point.setX(data.get(i).getX());
            point.setY(0 - data.get(i).getY());
            mParsedData.add(point);
        }
        updatePoints(mParsedData); //update the data
    }

    private void updatePoints(List<Point> points) {
        if (PatchProxy.proxy(new Object[]{points}, this, changeQuickRedirect, false, 8213, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The offsets are reset first so a null list leaves no stale shift; dataRange, however,
        // keeps its previous value in that case.
        offsetX = 0;
        offsetY = 0;

        if (points != null) {
            // The bounds start at 0, so the range always includes the origin. For x values 20 and
            // 40, left stays 0 and right becomes 40, which gives an x range of 40.
            float top = 0f;
            float bottom = 0f;
            float left = 0f;
            float right = 0f;
            for (Point point : points) {
                if (left > point.getX()) {
                    left = point.getX();
                } else if (right < point.getX()) {
                    right = point.getX();
                }

                if (bottom > point.getY()) {
                    bottom = point.getY();
                } else if (top < point.getY()) {
                    top = point.getY();
                }
            }

            dataRange.setX(right - left);
            dataRange.setY(top - bottom);

            // 对数据进行偏移
            if (left < 0) {
                // Truncated to int. Example: with y values -5 and -8, bottom is -8, so y - offsetY
                // maps -8 to 0 (the top of the view) and -5 to 3.
                offsetX = (int) left;
            }
            if (bottom < 0) {
                offsetY = (int) bottom;
            }
        }

        this.points = points;

        // postInvalidate lets the data setters be called from a thread other than the UI thread.
        postInvalidate();
    }

    public void setColor(String color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 8214, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // If the string does not parse, the old color is kept and the error is logged.
            this.color = Color.parseColor(color);
        } catch (Exception ex) {
            LocalLog.log(ex, "com/ymt360/app/plugin/common/view/BezierView");
            ex.printStackTrace();
        }
        postInvalidate();
    }

    public void setLineWidth(int width) {
        if (PatchProxy.proxy(new Object[]{new Integer(width)}, this, changeQuickRedirect, false, 8215, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // As with the chart sizes, the width is looked up as the dimen px_<width>. If the
            // lookup or conversion throws, lineWidth keeps its old value.
            this.lineWidth = getContext().getResources().getDimensionPixelSize(getResource("px_" + width));
            postInvalidate();
        } catch (Exception ex) {
            LocalLog.log(ex, "com/ymt360/app/plugin/common/view/BezierView");
            ex.printStackTrace();
        }
    }

    public void setBackgroundColorString(String color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 8216, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            this.setBackgroundColor(Color.parseColor(color));
        } catch (Exception ex) {
            LocalLog.log(ex, "com/ymt360/app/plugin/common/view/BezierView");
            ex.printStackTrace();
        }
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8217, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (points != null && !points.isEmpty()) {
            // Factors are data units per pixel; two stroke widths of width and of height are
            // kept free. Example: an x range of 40 on a 208 px view gives 0.2, so with lineWidth
            // 4, x=40 maps to 40/0.2+4 = 204.
            float factorX = dataRange.getX() / (getWidth() - lineWidth * 2);
            float factorY = dataRange.getY() / (getHeight() - lineWidth * 2);

            // A zero data range, or a negative drawable size, gives a factor of zero or below; 1
            // is used instead, so such points are drawn unscaled.
            if (factorX <= 0) {
                factorX = 1;
            }
            if (factorY <= 0) {
                factorY = 1;
            }

            Paint paint = new Paint();
            paint.setAntiAlias(true); //抗锯齿

            // The path starts exactly at the first point, mapped to pixels.
            Point mPrePoint = points.get(0);
            paint.setColor(color);
            Path path = new Path();
            Point start = new Point();
            Point end = new Point();
            Point control = new Point();
            path.moveTo((mPrePoint.getX() - offsetX) / factorX + lineWidth, (mPrePoint.getY() - offsetY) / factorY + lineWidth);
            int count = points.size();

            int nextIndex;
            int control1Index;
            int control2Index;
            int i = 0;
            // Each segment goes from the current pen position, using a control point 70% of the
            // way from point i to point i+1 and then point i+1 itself, and ends 30% of the way
            // from point i+1 to point i+2. The curve therefore passes near the middle points
            // rather than through them. Example: for P0, P1, P2, the first segment ends 0.3 of the
            // way along P1 to P2, and the second ends on P2.
            while (i < count) {
                nextIndex = i + 1;
                // At the last point, nextIndex clamps to i itself, so the final segment collapses
                // onto that point.
                nextIndex = nextIndex < count ? nextIndex : i;

                control2Index = i + 2;
                // Near the end, control2Index falls back to nextIndex. This makes end equal to the
                // next point, so the curve finishes exactly on the last point.
                control2Index = control2Index < count ? control2Index : nextIndex;

                computeControlPoint(points, control, i, nextIndex, 0.7f, factorX, factorY);
                start.setX((points.get(nextIndex).getX() - offsetX) / factorX + lineWidth);
                start.setY((points.get(nextIndex).getY() - offsetY) / factorY + lineWidth);
                computeControlPoint(points, end, nextIndex, control2Index, 0.3f, factorX, factorY);
                path.cubicTo(control.getX(), control.getY(), start.getX(), start.getY(), end.getX(), end.getY());
                i = i + 1;
            }
            // Stroked with round caps, so only the line is drawn and no filled area appears under
            // it.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(lineWidth); //设置画笔宽度
            paint.setStrokeCap(Paint.Cap.ROUND);
            canvas.drawPath(path, paint);
        }
    }


    /**
     * 计算 start 与 end 两点之间按 rate 插值的屏幕坐标，结果写入 middle
     */
    private void computeControlPoint(List<Point> points, Point middle, int start, int end, float rate, float factorX, float factorY) {
        // Both ends are mapped with the same offset, factor and lineWidth padding as in onDraw.
        // Example: rate 0.7 between screen x 4 and 104 gives (104 - 4) * 0.7 + 4 = 74.
        if (PatchProxy.proxy(new Object[]{points, middle, new Integer(start), new Integer(end), new Float(rate), new Float(factorX), new Float(factorY)}, this, changeQuickRedirect, false, 8218, new Class[]{List.class, Point.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        float pre_x, pre_y, next_x, next_y;
        pre_x = (points.get(start).getX() - offsetX) / factorX + lineWidth;
        pre_y = (points.get(start).getY() - offsetY) / factorY + lineWidth;
        next_x = (points.get(end).getX() - offsetX) / factorX + lineWidth;
        next_y = (points.get(end).getY() - offsetY) / factorY + lineWidth;
        middle.setX(((next_x - pre_x) * rate) + pre_x);
        middle.setY(((next_y - pre_y) * rate) + pre_y);
    }

    /**
     * Same reflective lookup as in the chart view: returns the R.dimen id for the given name, or
     * logs and returns 0 when the field is missing or cannot be read.
     */
    public int getResource(String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 8219, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        try {
            Field field = R.dimen.class.getField(name);
            return field.getInt(name);
        } catch (NoSuchFieldException e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/view/BezierView");
            return 0;
        } catch (IllegalAccessException e2) {
            LocalLog.log(e2, "com/ymt360/app/plugin/common/view/BezierView");
            return 0;
        }
    }
}
