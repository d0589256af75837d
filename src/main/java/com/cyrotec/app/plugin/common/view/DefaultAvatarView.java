/*
 * Builds a small avatar layout that shows a display name as text or, when there is no name, makes
 * the default avatar image visible. It can also render that layout off screen into a Bitmap. Each
 * constructor stores the optional name before calling setupView, which inflates
 * item_default_avatar into this LinearLayout and picks between the text and the image. The static
 * createBitmap methods construct such a view, measure and lay it out by hand at its natural size,
 * then turn its drawing cache into the returned bitmap.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * desc : 默认头像视图
 *
 */

public class DefaultAvatarView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null when the view is built from the first two constructors, so those always take the
     * default-image branch of setupView.
     */
    private String displayName;

    public DefaultAvatarView(Context context) {
        super(context);
        setupView(context);
    }

    public DefaultAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public DefaultAvatarView(Context context, String displayName) {
        super(context);
        this.displayName = displayName;
        setupView(context);
    }

    public DefaultAvatarView(LayoutInflater inflater, String displayName) {
        super(inflater.getContext());
        this.displayName = displayName;
        setupView(inflater);
    }

    /**
     * Inflates through LayoutInflater.from(context) and attaches the layout to this view. If
     * PatchProxy reports the call as supported, nothing is inflated. An empty or null name leaves
     * the text view untouched and shows the default image instead.
     */
    private void setupView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8551, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_default_avatar, this);
        TextView tvName = (TextView) contentView.findViewById(R.id.tv_display_name);
        ImageView ivAvatar = (ImageView) contentView.findViewById(R.id.iv_default_avatar);
        if (!TextUtils.isEmpty(displayName)) {
            tvName.setText(displayName);
        } else {
            ivAvatar.setVisibility(VISIBLE);
        }

    }
    /**
     * Does the same as the Context variant, but inflates through the caller's inflater instead of
     * one obtained from the context.
     */
    private void setupView(LayoutInflater inflater) {
        if (PatchProxy.proxy(new Object[]{inflater}, this, changeQuickRedirect, false, 8552,
                new Class[]{LayoutInflater.class}, void.class).isSupported) {
            return;
        }
        View contentView = inflater.inflate(R.layout.item_default_avatar, this);
        TextView tvName = (TextView) contentView.findViewById(R.id.tv_display_name);
        ImageView ivAvatar = (ImageView) contentView.findViewById(R.id.iv_default_avatar);
        if (!TextUtils.isEmpty(displayName)) {
            tvName.setText(displayName);
        } else {
            ivAvatar.setVisibility(VISIBLE);
        }

    }

    /**
     * 生成头像bitmap
     *
     * @param context     被依赖的context
     * @param displayName 头像name
     * @return 头像bitmap
     */
    public static Bitmap createBitmap(Context context, String displayName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, displayName}, null, changeQuickRedirect, true, 8553,
                new Class[]{Context.class, String.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // The view is never attached to a window, so it must be measured and laid out by hand
        // before anything can be drawn.
        DefaultAvatarView defaultAvatarView = new DefaultAvatarView(context, displayName);
        defaultAvatarView.setDrawingCacheEnabled(true);
        // UNSPECIFIED with size 0 imposes no limit, so the measured size is whatever the inflated
        // layout asks for with this name.
        int widthMeasurespec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heightMeasurespec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);

        defaultAvatarView.measure(widthMeasurespec, heightMeasurespec);
        // Places the view at the origin with exactly its measured size, which sets the size of the
        // drawing cache built below.
        defaultAvatarView.layout(0, 0, defaultAvatarView.getMeasuredWidth(),
                defaultAvatarView.getMeasuredHeight());
        defaultAvatarView.buildDrawingCache(true);
        // The result bitmap is produced here, before the next line switches the cache off and
        // releases the cache bitmap.
        Bitmap bitmap = Bitmap.createBitmap(defaultAvatarView.getDrawingCache());
        defaultAvatarView.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * 生成头像bitmap
     *
     * @param inflater    被依赖的inflater
     * @param displayName 头像name
     * @return 头像bitmap
     */
    public static Bitmap createBitmap(LayoutInflater inflater, String displayName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, displayName}, null, changeQuickRedirect, true, 8554,
                new Class[]{LayoutInflater.class, String.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // Performs the same off-screen render as the Context overload, except the view is built
        // through the given inflater. The result is still produced before the drawing cache is
        // disabled.
        DefaultAvatarView defaultAvatarView = new DefaultAvatarView(inflater, displayName);
        defaultAvatarView.setDrawingCacheEnabled(true);
        int widthMeasurespec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heightMeasurespec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);

        defaultAvatarView.measure(widthMeasurespec, heightMeasurespec);
        defaultAvatarView.layout(0, 0, defaultAvatarView.getMeasuredWidth(),
                defaultAvatarView.getMeasuredHeight());
        defaultAvatarView.buildDrawingCache(true);
        Bitmap bitmap = Bitmap.createBitmap(defaultAvatarView.getDrawingCache());
        defaultAvatarView.setDrawingCacheEnabled(false);
        return bitmap;
    }
}
