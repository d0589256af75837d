package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;

import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.entity.PicTemplateEntity;
import com.cyrotec.app.plugin.common.interfaces.BitmapHandler;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;

/**
 * A share picture drawn from a template layout ({@link #layoutId()}): the supply image, the shop,
 * name, price and QR code; {@link #getDefBitmap()} renders it for saving or sharing.
 */
public abstract class ShareBaseView extends FrameLayout {
    protected ImageView iv_share_demo_supply;
    protected ImageView iv_qr_image;
    protected TextView tv_shop_name;
    protected TextView supply_info_name;
    protected TextView tv_unit;
    protected TextView tv_price_unit;
    protected TextView tv_price;
    protected TextView btn_qr_image;
    protected View ll_price;
    protected PicTemplateEntity entity;

    public ShareBaseView(Context context) {
        super(context);
        inflate(context, layoutId(), this);
        iv_share_demo_supply = (ImageView) findViewById(R.id.iv_share_demo_supply);
        iv_qr_image = (ImageView) findViewById(R.id.iv_qr_image);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        supply_info_name = (TextView) findViewById(R.id.supply_info_name);
        tv_unit = (TextView) findViewById(R.id.tv_unit);
        tv_price_unit = (TextView) findViewById(R.id.tv_price_unit);
        tv_price = (TextView) findViewById(R.id.tv_price);
        btn_qr_image = (TextView) findViewById(R.id.btn_qr_image);
        ll_price = findViewById(R.id.ll_price);
    }

    /** The template layout of this share picture. */
    public abstract int layoutId();

    /** Shows the template's thumbnail and the supply's mini-program code. */
    public void initData(PicTemplateEntity entity) {
        this.entity = entity;
        if (entity == null) {
            return;
        }
        if (iv_share_demo_supply != null && entity.thumbnail != null) {
            ImageLoadManager.loadImage(getContext(), entity.thumbnail, iv_share_demo_supply);
        }
        if (iv_qr_image != null && entity.supplyInfo != null && entity.supplyInfo.mini_code != null) {
            ImageLoadManager.loadImage(getContext(), entity.supplyInfo.mini_code, iv_qr_image);
        }
    }

    /** Scales the picture to a thumbnail; subclasses resize their own parts after this. */
    public void setThumbStyle(float scaleW, float scaleH) {
        setPadding((int) (getPaddingLeft() * scaleW), (int) (getPaddingTop() * scaleH),
                (int) (getPaddingRight() * scaleW), (int) (getPaddingBottom() * scaleH));
    }

    /** Renders the picture at its current (or natural) size into a bitmap. */
    public Bitmap getDefBitmap() {
        if (getWidth() == 0 || getHeight() == 0) {
            measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Saves the picture as a JPEG at path and hands the bitmap to the handler (null if saving failed). */
    public void createViewBitmap(String path, BitmapHandler handler) {
        Bitmap bitmap = getDefBitmap();
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            bitmap = null;
        }
        if (handler != null) {
            handler.handle(bitmap);
        }
    }
}
