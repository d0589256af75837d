/*
 * Styles a TextView as an outlined pill button in one of two sizes. The constructors set nothing,
 * so init must run with a style before the first measure, because onMeasure reads the style field
 * and calls equals on it. init draws a grey one-unit stroke and sets the radius, padding and text
 * size for the style. onMeasure then forces the matching fixed height and lets the width grow only
 * up to what the parent offers.
 */
package com.cyrotec.app.plugin.common.ui.button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.util.SizeUtil;
import com.cyrotec.app.util.DisplayUtil;

public class GhostButton extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until init runs; it chooses both the look in init and the height in onMeasure.
     */
    private GhostButtonStyle style;

    public GhostButton(Context context) {
        super(context);
    }

    public GhostButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GhostButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void init(GhostButtonStyle style) {
        if (PatchProxy.proxy(new Object[]{style}, this, changeQuickRedirect, false, 6592, new Class[]{GhostButtonStyle.class}, Void.TYPE).isSupported) {
            return;
        }
        this.style = style;
        GradientDrawable background = new GradientDrawable();
        background.setStroke(SizeUtil.px(R.dimen.px_1), Color.parseColor("#999999"));
        // A null style throws NullPointerException here. Both branches set only vertical
        // centering, so the side padding places the text horizontally.
        if (style.equals(GhostButtonStyle.MIN)) {
            // The px_25 radius is half of the px_50 height forced in onMeasure, which gives fully
            // rounded ends; MID pairs px_34 with px_68 the same way.
            background.setCornerRadius(SizeUtil.px(R.dimen.px_25));
            setGravity(Gravity.CENTER_VERTICAL);
            int padding = SizeUtil.px(R.dimen.px_24);
            setPadding(padding, 0, padding, 0);
            setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_24));

        } else if (style.equals(GhostButtonStyle.MID)) {
            background.setCornerRadius(SizeUtil.px(R.dimen.px_34));
            setGravity(Gravity.CENTER_VERTICAL);
            int padding = SizeUtil.px(R.dimen.px_32);
            setPadding(padding, 0, padding, 0);
            setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_28));

        }
        setBackground(background);
        // The new padding and text size change the measured size, so a layout pass and a redraw
        // are both requested.
        requestLayout();
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 6593, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (style.equals(GhostButtonStyle.MIN)) {
            // Keeps the parent's size as an upper bound while the text measures its own width; the
            // height is exact whatever the parent asked.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(SizeUtil.px(R.dimen.px_50), MeasureSpec.EXACTLY);

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (style.equals(GhostButtonStyle.MID)) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(SizeUtil.px(R.dimen.px_68), MeasureSpec.EXACTLY);

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        }
    }

    public enum GhostButtonStyle {
        MIN,
        MID;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
