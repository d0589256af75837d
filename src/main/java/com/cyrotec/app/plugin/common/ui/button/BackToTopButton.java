/*
 * Builds a round back-to-top control from three stacked layers: a background image, a white
 * rounded square sized so its corners form a circle, and an icon centered inside that circle. Each
 * constructor runs initView once. onMeasure pins the view to the px_120 dimension both ways, and
 * setBgColor later recolors only the middle layer through the circle field.
 */
package com.cyrotec.app.plugin.common.ui.button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.util.SizeUtil;

public class BackToTopButton extends FrameLayout {
    /**
     * Robust hot-fix hook: when a patch is set here, each method's PatchProxy.proxy call runs the
     * patch, and the isSupported check returns before the original body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept after initView so setBgColor can reach the GradientDrawable created for it.
     */
    private FrameLayout circle;

    public BackToTopButton(Context context) {
        super(context);
        initView();
    }

    public BackToTopButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BackToTopButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6578, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        ImageView bg = new ImageView(getContext());
        LayoutParams params = new LayoutParams(SizeUtil.px(R.dimen.px_120), SizeUtil.px(R.dimen.px_120));
        params.gravity = Gravity.CENTER;
        bg.setImageResource(R.drawable.back_to_top_button_bg);
        bg.setLayoutParams(params);
        addView(bg);

        circle = new FrameLayout(getContext());
        GradientDrawable background = new GradientDrawable();
        // The radius is half the px_80 size set below, so the white square draws as a full circle.
        background.setCornerRadius(SizeUtil.px(R.dimen.px_40));
        background.setColor(0xffffffff);
        circle.setBackground(background);
        LayoutParams params2 = new LayoutParams(SizeUtil.px(R.dimen.px_80), SizeUtil.px(R.dimen.px_80));
        params2.gravity = Gravity.CENTER;
        circle.setLayoutParams(params2);
        addView(circle);

        ImageView icon = new ImageView(getContext());
        LayoutParams params3 = new LayoutParams(SizeUtil.px(R.dimen.px_48), SizeUtil.px(R.dimen.px_48));
        params3.gravity = Gravity.CENTER;
        icon.setImageResource(R.drawable.backtotop);
        icon.setLayoutParams(params3);
        // The icon is added to circle, not to this view, so it stays centered on the white disc.
        circle.addView(icon);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 6579, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The parent pass still measures the children; the next line then overrides only this
        // view's own size, whatever the spec allowed.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(SizeUtil.px(R.dimen.px_120), SizeUtil.px(R.dimen.px_120));
    }

    public void setBgColor(String color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 6580, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast holds because initView installed a GradientDrawable on circle. Color.parseColor
        // throws IllegalArgumentException on text it cannot parse and accepts forms like #RRGGBB
        // or #AARRGGBB.
        GradientDrawable background = (GradientDrawable) circle.getBackground();
        background.setColor(Color.parseColor(color));
        circle.setBackground(background);
    }
}
