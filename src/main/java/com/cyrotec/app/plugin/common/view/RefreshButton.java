/*
 * Builds a fixed-size refresh button entirely in code: a shadow image at the bottom of the stack
 * and a green rounded container on top holding two centered single-line white text rows. All three
 * constructors call init, so the children exist however the view is created. onMeasure always
 * reports px_188 by px_164, whatever the parent asks for, and setText fills both rows and sets
 * their text size each time.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.util.SizeUtil;
import com.cyrotec.app.util.DisplayUtil;

public class RefreshButton extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout container;
    private TextView titleView;
    private TextView subtitleView;

    public RefreshButton(Context context) {
        super(context);
        init();
    }

    public RefreshButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RefreshButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Each call appends another shadow and container, so only the single call from a constructor
     * leaves one of each.
     */
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9739, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The shadow is added first, so it draws beneath the container that is added after it.
        ImageView imageView = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(SizeUtil.px(R.dimen.px_164), SizeUtil.px(R.dimen.px_164));
        layoutParams.gravity = Gravity.CENTER;
        imageView.setImageResource(R.drawable.refresh_shadow);
        imageView.setLayoutParams(layoutParams);
        addView(imageView);

        container = new LinearLayout(getContext());
        GradientDrawable gradientDrawable = new GradientDrawable();
        // With a px_62 radius on a px_124 square, the radius is half the side whenever these
        // dimens hold those values, and the background then draws as a circle.
        gradientDrawable.setCornerRadius(SizeUtil.px(R.dimen.px_62));
        gradientDrawable.setColor(Color.parseColor("#00ac8b"));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackground(gradientDrawable);
        container.setGravity(Gravity.CENTER);
        LayoutParams containerParams = new LayoutParams(SizeUtil.px(R.dimen.px_124), SizeUtil.px(R.dimen.px_124));
        containerParams.gravity = Gravity.CENTER;
        // The top margin moves the centered container down from the middle of the shadow, so more
        // of the shadow shows below the container than above it.
        containerParams.topMargin = SizeUtil.px(R.dimen.px_14);
        container.setLayoutParams(containerParams);

        addView(container);
        titleView = new TextView(getContext());
        // Each text row fills the container's width and wraps its height, and the container's
        // CENTER gravity keeps the two rows together in the middle.
        LayoutParams titleViewParams = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleViewParams.gravity = Gravity.CENTER;
        titleView.setTextColor(Color.WHITE);
        // Both rows are limited to one line, so long text cannot grow the fixed-size button.
        titleView.setLines(1);
        titleView.setLayoutParams(titleViewParams);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        container.addView(titleView);

        subtitleView = new TextView(getContext());
        LayoutParams subTitleViewParams = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        subTitleViewParams.gravity = Gravity.CENTER;
        subtitleView.setLines(1);
        subtitleView.setTextColor(Color.WHITE);
        subtitleView.setLayoutParams(subTitleViewParams);
        subtitleView.setGravity(Gravity.CENTER_HORIZONTAL);
        container.addView(subtitleView);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 9740, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The super call still measures the children; the fixed size below then replaces only this
        // view's own measured width and height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(SizeUtil.px(R.dimen.px_188), SizeUtil.px(R.dimen.px_164));
    }

    /**
     * The title goes in the upper row and the subtitle in the lower one, following the order they
     * were added to the container in init.
     */
    public void setText(String title, String subTitle) {
        if (PatchProxy.proxy(new Object[]{title, subTitle}, this, changeQuickRedirect, false, 9741, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The size is reapplied on every call. setTextSize(float) reads its value as sp, so px_28
        // is converted with getDimenTextSize first.
        titleView.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_28));
        subtitleView.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_28));
        titleView.setText(title);
        subtitleView.setText(subTitle);
    }
}
