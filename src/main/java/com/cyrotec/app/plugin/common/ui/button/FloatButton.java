/*
 * Builds a floating action button: a background image, a white disc held in circle near the top,
 * and inside the disc three centered layers in draw order: a text, an icon, and a full-size second
 * image on top. initView creates these views once from each constructor and keeps circle, text,
 * icon and newIcon in fields, so the later setters only restyle or fill them. onMeasure fixes the
 * outer size to px_188 wide by px_164 high, and setBgColor recolors only the disc.
 */
package com.cyrotec.app.plugin.common.ui.button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.util.SizeUtil;
import com.cyrotec.app.util.DisplayUtil;

public class FloatButton extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private FrameLayout circle;
    private TextView text;
    /**
     * icon is a small centered glyph; newIcon spans the whole disc and, being added last, draws
     * over both the text and the icon.
     */
    private ImageView icon, newIcon;

    public FloatButton(Context context) {
        super(context);
        initView();
    }

    public FloatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FloatButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6586, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        ImageView bg = new ImageView(getContext());
        LayoutParams params = new LayoutParams(SizeUtil.px(R.dimen.px_164), SizeUtil.px(R.dimen.px_164));
        params.gravity = Gravity.CENTER;
        bg.setImageResource(R.drawable.float_button_bg);
        bg.setLayoutParams(params);
        addView(bg);

        circle = new FrameLayout(getContext());
        GradientDrawable background = new GradientDrawable();
        // The radius is half of the px_124 disc size, so the white square renders as a circle.
        background.setCornerRadius(SizeUtil.px(R.dimen.px_62));
        background.setColor(0xffffffff);
        circle.setBackground(background);
        LayoutParams params2 = new LayoutParams(SizeUtil.px(R.dimen.px_124), SizeUtil.px(R.dimen.px_124));
        params2.gravity = Gravity.CENTER_HORIZONTAL;
        // Unlike the background image, the disc is pinned to the top with a px_14 margin and
        // centered only horizontally.
        params2.topMargin = SizeUtil.px(R.dimen.px_14);
        circle.setLayoutParams(params2);
        addView(circle);

        text = new TextView(getContext());
        LayoutParams params3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params3.gravity = Gravity.CENTER;
        text.setTextColor(0xffffffff);
        text.setLayoutParams(params3);
        circle.addView(text);

        icon = new ImageView(getContext());
        LayoutParams params4 = new LayoutParams(SizeUtil.px(R.dimen.px_54), SizeUtil.px(R.dimen.px_54));
        params4.gravity = Gravity.CENTER;
        icon.setLayoutParams(params4);
        circle.addView(icon);

        newIcon = new ImageView(getContext());
        LayoutParams params5 = new LayoutParams(SizeUtil.px(R.dimen.px_124), SizeUtil.px(R.dimen.px_124));
        params5.gravity = Gravity.CENTER;
        newIcon.setLayoutParams(params5);
        circle.addView(newIcon);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 6587, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width is larger than the px_164 background image, which stays centered and leaves a
        // margin on both sides.
        setMeasuredDimension(SizeUtil.px(R.dimen.px_188), SizeUtil.px(R.dimen.px_164));
    }

    public void setBgColor(String color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 6588, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast holds because initView set a GradientDrawable on circle. Color.parseColor
        // throws IllegalArgumentException on text it cannot parse.
        GradientDrawable background = (GradientDrawable) circle.getBackground();
        background.setColor(Color.parseColor(color));
        circle.setBackground(background);
    }

    public void setText(String s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 6589, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty input is ignored, so the earlier text stays. Labels longer than two
        // characters get the smaller px_26 size, so "Hot" uses px_26 and "Go" uses px_28.
        if (!TextUtils.isEmpty(s)) {
            if (s.length() > 2) {
                text.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_26));
            } else {
                text.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_28));
            }
            text.setText(s);
        }
    }

    public void setIcon(int res_id) {
        if (PatchProxy.proxy(new Object[]{new Integer(res_id)}, this, changeQuickRedirect, false, 6590, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        icon.setImageResource(res_id);
    }

    public void setIconNew(int res_id) {
        if (PatchProxy.proxy(new Object[]{new Integer(res_id)}, this, changeQuickRedirect, false, 6591, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        newIcon.setImageResource(res_id);
    }

    /**
     * Exposes the internal icon view so callers can change it beyond setting its image resource.
     */
    public ImageView getIcon() {
        return icon;
    }
}
