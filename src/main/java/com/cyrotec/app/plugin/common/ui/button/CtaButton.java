/*
 * Builds a full-width call-to-action button: one bold, white, centered TextView on the
 * cta_button_bg drawable, inset inside an outer frame. initView sizes the label from the screen
 * width and the px_144 height, minus a px_24 padding on every side. onMeasure gives the frame
 * exactly the screen width by px_144, so the label sits centered with an even gap around it. The
 * setters change only the label's text or background.
 */
package com.cyrotec.app.plugin.common.ui.button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.util.SizeUtil;
import com.cyrotec.app.util.DisplayUtil;

public class CtaButton extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The only child; every setter works on it and never on the frame itself.
     */
    private TextView label;

    public CtaButton(Context context) {
        super(context);
        initView();
    }

    public CtaButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CtaButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6581, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        label = new TextView(getContext());
        Drawable background = getResources().getDrawable(R.drawable.cta_button_bg);
        label.setBackground(background);
        label.setTextColor(0xffffffff);
        label.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_36));
        label.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        label.setGravity(Gravity.CENTER);
        int padding = SizeUtil.px(R.dimen.px_24);
        int width = DisplayUtil.getScreenWidth();
        int heigh = SizeUtil.px(R.dimen.px_144);
        // For example, with a screen width of 1080, padding 24 and height 144, the label is 1032
        // by 96, leaving 24 on each side inside the frame's 1080 by 144.
        LayoutParams params = new LayoutParams(width - 2 * padding, heigh - 2 * padding);
        params.gravity = Gravity.CENTER;
        label.setLayoutParams(params);
        addView(label);


    }

    public void setText(String s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 6582, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        label.setText(s);
    }

    public void setBg(Drawable t) {
        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 6583, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        label.setBackground(t);
    }

    public void setBgColor(String color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 6584, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // mutate() gives this label its own drawable state, so recoloring does not spread to other
        // views that loaded the same resource. The cast needs the current background to be a
        // GradientDrawable, which a drawable passed to setBg may not be. Color.parseColor throws
        // IllegalArgumentException on text it cannot parse.
        GradientDrawable background = (GradientDrawable) label.getBackground().mutate();
        background.setColor(Color.parseColor(color));
        label.setBackground(background);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 6585, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int h = SizeUtil.px(R.dimen.px_144);
        // This width must match the DisplayUtil.getScreenWidth() used for the label in initView, or the side
        // insets stop being even.
        setMeasuredDimension(DisplayUtil.getScreenWidth(), h);
    }
}
