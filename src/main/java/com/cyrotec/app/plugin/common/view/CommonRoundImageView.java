/*
 * Clips the image to a rounded rectangle before ImageView draws it. setRoundCircle stores the x
 * and y radii and which corners to round, then invalidates. onDraw rebuilds the clip path from the
 * view's current size on each draw. Type NONE, or both radii at 0, draws the image unclipped.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose corners are rounded by a clip path: all corners, or only those of the top,
 * bottom, left or right side, as {@link #setRoundCircle} says.
 */
public class CommonRoundImageView extends ImageView {

    public enum Type { NONE, TYPE_ALL, TYPE_TOP, TYPE_BOTTOM, TYPE_LEFT, TYPE_RIGHT }

    private float radiusX;
    private float radiusY;
    private Type type = Type.NONE;
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public CommonRoundImageView(Context context) {
        super(context);
    }

    public CommonRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Rounds the corners of the given side(s) with radii rx, ry (px). */
    public void setRoundCircle(int rx, int ry, Type type) {
        this.radiusX = rx;
        this.radiusY = ry;
        // A null type falls back to NONE, so onDraw never sees null.
        this.type = type == null ? Type.NONE : type;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (type != Type.NONE && (radiusX > 0 || radiusY > 0)) {
            float x = radiusX, y = radiusY;
            // A corner is rounded when the type names all corners or one of the corner's two
            // sides; for example, TYPE_LEFT rounds top-left and bottom-left.
            boolean tl = type == Type.TYPE_ALL || type == Type.TYPE_TOP || type == Type.TYPE_LEFT;
            boolean tr = type == Type.TYPE_ALL || type == Type.TYPE_TOP || type == Type.TYPE_RIGHT;
            boolean br = type == Type.TYPE_ALL || type == Type.TYPE_BOTTOM || type == Type.TYPE_RIGHT;
            boolean bl = type == Type.TYPE_ALL || type == Type.TYPE_BOTTOM || type == Type.TYPE_LEFT;
            // addRoundRect reads radii as x,y pairs, clockwise from the top-left corner: top-left,
            // top-right, bottom-right, bottom-left.
            float[] radii = {tl ? x : 0, tl ? y : 0, tr ? x : 0, tr ? y : 0, br ? x : 0, br ? y : 0, bl ? x : 0, bl ? y : 0};
            clipPath.reset();
            rect.set(0, 0, getWidth(), getHeight());
            clipPath.addRoundRect(rect, radii, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }
}
