/*
 * Forces a RoundCornerImageView to a square by measuring normally and then setting both sides to
 * one length chosen by baseOn. The mode comes from the first attribute of the square_imageview
 * styleable when the view is built with an AttributeSet; the one-argument constructor skips
 * initAttrs and leaves the AUTO mode.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.pd.R;

public class SquareCornerImageView extends RoundCornerImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One of the BASE_ON_* values; 0, the AUTO mode, unless an attribute sets it.
     */
    private int baseOn;

    public static final int BASE_ON_AUTO = 0x00;
    public static final int BASE_ON_WIDTH = 0x01;
    public static final int BASE_ON_HEIGHT = 0x02;

    public SquareCornerImageView(Context context) {
        super(context);
    }

    public SquareCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public SquareCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 9868, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The parent measure runs first so the measured width and height read below reflect the
        // incoming specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // AUTO squares to the smaller side: the height when height < width, else the width, so
        // 200x300 becomes 200x200.
        switch (baseOn) {
            case BASE_ON_AUTO:
                if (height < width) {
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                } else {
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                }
                break;
            // Width wins even when it is the larger side: 200x300 becomes 200x200, and 300x200
            // becomes 300x300.
            case BASE_ON_WIDTH:
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                break;
            // Height wins: 200x300 becomes 300x300.
            case BASE_ON_HEIGHT:
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                break;
        }

        // getSize reads back the chosen length. A baseOn outside 0 to 2 matches no case, so the
        // sizes come straight from the incoming specs rather than from the parent measure.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 9869, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.square_imageview);
        try {
            // Index 0 is the first attribute declared in square_imageview; a missing attribute
            // gives 0, the AUTO mode.
            baseOn = typedArray.getInt(0, 0);
        } finally {
            // Recycled in finally so the array is released even if reading it throws.
            typedArray.recycle();
        }
    }
}
