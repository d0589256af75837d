/*
 * A button that draws an anti-aliased white ring on a transparent background and then its normal
 * button content on top. Every constructor calls init, which builds the stroke paint once. onDraw
 * sizes and places the circle from the view's width alone.
 */
package com.cyrotec.app.sdk.media.tool.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.R;

public class CircleButton extends Button {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private int bgColor = Color.WHITE;
    /**
     * Field initializers run after the super constructor and before init, so the stroke width is
     * already set when setupPaints reads it.
     */
    private float circle_size = getResources().getDimensionPixelOffset(R.dimen.px_4);

    private Paint mArcPaint;

    public CircleButton(Context context) {
        super(context);
        init(context);
    }

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CircleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 12043, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        setupPaints();
    }

    private void setupPaints() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12044, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A transparent background leaves only the ring and the button's text visible.
        setBackgroundColor(Color.TRANSPARENT);
        mArcPaint = new Paint();
        mArcPaint.setColor(bgColor);
        mArcPaint.setAntiAlias(true);
        mArcPaint.setStrokeWidth(circle_size);
        // STROKE style paints only the outline of the circle.
        mArcPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 12045, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // getWidth() / 2 is integer division before the cast, so a width of 101 gives 50.
        float cx = getWidth() / 2;
        // The vertical centre also comes from the width, so the circle is centred both ways on a
        // square view.
        float cy = getWidth() / 2;
        // The stroke is centred on the path, so subtracting the stroke width keeps the ring inside
        // the view: width 100 and stroke 4 give radius 48, with the outer edge at 50.
        float radius = (getWidth() - circle_size) / 2;
        canvas.drawCircle(cx, cy, radius, mArcPaint);
        // The super call runs after the circle is drawn, so the button text is painted on top of
        // the ring.
        super.onDraw(canvas);
    }
}
