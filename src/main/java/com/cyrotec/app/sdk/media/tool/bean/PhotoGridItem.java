/*
 * Square grid cell for the photo picker that inflates bd_style_photo_grid_item and drives its
 * stacked layers by visibility: the image, a numbered check badge or empty circle, a chosen
 * overlay, a disabled mask, a shoot button, duration labels and a circular progress bar. The
 * constructor sizes every layer to one third of the screen width. Each setter only toggles or
 * fills one or two of these views, and mCheck keeps the last checked state for isChecked. Each
 * setter first lets PatchProxy run a Robust patch body instead.
 */
package com.cyrotec.app.sdk.media.tool.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.sdk.media.tool.R;
import com.cyrotec.app.util.DisplayUtil;

/**
 * 相册选择中的单个照片
 */

public class PhotoGridItem extends RelativeLayout {
    /**
     * Filled in only by the Robust patch loader; while it is null, every setter runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private RelativeLayout rl_select;// 选中布局
    private View ll_select;// 不可选遮罩
    private TextView mSelect;// 选中数字
    private TextView photo_unselect;// 未选中圆圈
    private RelativeLayout rl_shoot;// 拍摄布局
    private RelativeLayout rl_parent;// 父布局
    private ImageView mImageView;	// 图片
    private boolean mCheck;// 是否选中
    private TextView video_duration;
    private ProgressBar progress_circle;
    private TextView video_duration_2;

    /**
     * The one- and two-argument constructors chain to the three-argument one with null attributes
     * and style 0, so every path inflates the same layout.
     */
    public PhotoGridItem(Context context) {
        this(context, null);
    }


    public PhotoGridItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public PhotoGridItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // Inflates into this view itself, so the findViewById lookups below search the inflated
        // children.
        LayoutInflater.from(mContext).inflate(R.layout.bd_style_photo_grid_item, this);

        mImageView = (ImageView) findViewById(R.id.iv_photo);
        mSelect = (TextView) findViewById(R.id.select);
        photo_unselect = (TextView) findViewById(R.id.photo_unselect);
        video_duration = (TextView) findViewById(R.id.video_duration);
        ll_select = findViewById(R.id.ll_select);
        rl_select = (RelativeLayout) findViewById(R.id.rl_select);
        rl_shoot = (RelativeLayout) findViewById(R.id.rl_shoot);
        video_duration_2 = (TextView) findViewById(R.id.video_duration_2);
        rl_parent = (RelativeLayout) findViewById(R.id.rl_parent);
        // Each cell is a square one third of DisplayUtil.getScreenWidth(), truncated to int; for example, 1080
        // gives 360. All the stacked layers get the same size so they overlap exactly.
        int size = (int) (DisplayUtil.getScreenWidth() / 3.0F);
        mImageView.getLayoutParams().width = size;
        mImageView.getLayoutParams().height = size;

        ll_select.getLayoutParams().width = size;
        ll_select.getLayoutParams().height = size;
        rl_select.getLayoutParams().width = size;
        rl_select.getLayoutParams().height = size;
        rl_shoot.getLayoutParams().width = size;
        rl_shoot.getLayoutParams().height = size;
        rl_parent.getLayoutParams().width = size;
        rl_parent.getLayoutParams().height = size;

        progress_circle = (ProgressBar) findViewById(R.id.progress_circle);
        // setProgress expects values on this 0 to 100 scale.
        progress_circle.setMax(100);

    }


    /**
     * 已达到最大选择数量 不可选择
     */
    public void setUnable() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11780, new Class[0], void.class).isSupported) {
            return;
        }
        // Shows the mask and hides both the number badge and the empty circle; setAvailable
        // removes only the mask, so a later setChecked call is needed to bring a marker back.
        ll_select.setVisibility(View.VISIBLE);
        mSelect.setVisibility(View.GONE);
        photo_unselect.setVisibility(View.GONE);
    }

    public void setAvailable() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11781, new Class[0], void.class).isSupported) {
            return;
        }
        ll_select.setVisibility(View.GONE);
    }

    public void setChecked(boolean checked, int number, boolean hideAnimation) {
        if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0), new Integer(number),
                new Byte(hideAnimation ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11782,
                new Class[]{boolean.class, int.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // number is shown only when checked; for example, setChecked(true, 3, false) shows the
        // badge 3 and hides the empty circle.
        mCheck = checked;
        if (checked) {
            mSelect.setText(String.valueOf(number));
            mSelect.setVisibility(View.VISIBLE);

            photo_unselect.setVisibility(View.GONE);
        } else {
            mSelect.setVisibility(View.GONE);
            // hideAnimation true hides the empty circle as well, leaving no marker at all on an
            // unchecked cell.
            photo_unselect.setVisibility(hideAnimation ? View.GONE : View.VISIBLE);
        }
    }


    public void setChoosed(boolean choosed) {
        if (PatchProxy.proxy(new Object[]{new Byte(choosed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11783,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // Toggles only the chosen overlay; the number badge and mCheck stay as they are.
        if (choosed) {
            rl_select.setVisibility(View.VISIBLE);
        } else {
            rl_select.setVisibility(View.GONE);
        }
    }

    public void setProgress(int progress) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 11784,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // A value of 100 or more is first applied and then reset to 0, so a finished item shows an
        // empty ring; for example, 40 shows 40 percent and 100 shows nothing.
        progress_circle.setProgress(progress);
        if (progress >= 100) {
            progress_circle.setProgress(0);
        }
    }

    public boolean isChecked() {
        return mCheck;
    }

    /**
     * 设置图片
     *
     * @param resId
     */
    public void setImgResID(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 11785,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (mImageView != null) {
            // Sets the resource as the background, not the image, so a bitmap from SetBitmap is
            // drawn on top of it.
            mImageView.setBackgroundResource(resId);
        }
    }

    /**
     * 显示拍摄按钮
     */
    public void showShootIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11786, new Class[0], void.class).isSupported) {
            return;
        }
        if (rl_shoot != null) {
            // rl_shoot was sized like the cell in the constructor, so the shoot layer covers the
            // whole cell.
            rl_shoot.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 设置bitmap
     */
    public void SetBitmap(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 11787, new Class[]{Bitmap.class},
                void.class).isSupported) {
            return;
        }
        if (mImageView != null) {
            mImageView.setImageBitmap(bitmap);
        }
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public void setVideo_duration(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 11788, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // Sets the text but leaves visibility as the layout defines it, unlike
        // setVideo_duration_2, which also makes its label visible.
        video_duration.setText(text);
    }

    public void setVideo_duration_2(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 11789, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        video_duration_2.setText(text);
        video_duration_2.setVisibility(VISIBLE);
    }
}
