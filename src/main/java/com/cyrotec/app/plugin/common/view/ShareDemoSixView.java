/*
 * Builds the sixth share-card template. The constructor lets ShareBaseView set itself up, then
 * binds the template entity through initData, and layoutId names this variant's layout.
 * setThumbStyle first runs the base version, then rewrites the child views' sizes, margins and
 * text sizes for a thumbnail. Horizontal values use scaleW, vertical values use scaleH, and text
 * and icon padding use the smaller of the two, so the card keeps its proportions at any scale.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.entity.PicTemplateEntity;
import com.cyrotec.app.util.DisplayUtil;

public class ShareDemoSixView extends ShareBaseView {
    public ShareDemoSixView(Context context, PicTemplateEntity picElementResponse) {
        super(context);
        // initData comes after super(context), so the base constructor's work is done before data
        // is bound.
        initData(picElementResponse);
    }
    @Override
    public int layoutId() {
        return R.layout.pic_template_six_new_share;
    }

    @Override
    public void setThumbStyle(float scaleW, float scaleH) {
        // The base styling is applied first, so any overlapping values it sets are replaced below.
        super.setThumbStyle(scaleW, scaleH);

        //商品图位置
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_share_demo_supply.getLayoutParams();
        // Size is the dimension in pixels times the factor, truncated by the int cast. For
        // example, 500 px with scaleH 0.25 gives 125, and with 0.255 it gives 127.
        layoutParams.height = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_478) * scaleH);
        layoutParams.width = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_478) * scaleW);
        layoutParams.leftMargin = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_42) * scaleW);
        layoutParams.topMargin = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_115) * scaleH);
        iv_share_demo_supply.setLayoutParams(layoutParams);
        // CENTER_CROP keeps the picture's aspect ratio inside the resized box by trimming the
        // overflow.
        iv_share_demo_supply.setScaleType(ImageView.ScaleType.CENTER_CROP);

        //公司名称
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) tv_shop_name.getLayoutParams();
        layoutParams1.width = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_300) * scaleW);
        layoutParams1.topMargin = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_10) * scaleH);
        layoutParams1.leftMargin = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_45) * scaleW);
        tv_shop_name.setLayoutParams(layoutParams1);
        Drawable drawableLeft = getResources().getDrawable(R.drawable.icon_product_detail_shop);
        // Bounds must be set before setCompoundDrawables, or the icon has no area to draw in.
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(),
                drawableLeft.getMinimumHeight());
        tv_shop_name.setCompoundDrawables(drawableLeft, null, null, null);
        // The smaller factor drives padding and text size. With scaleW 0.4 and scaleH 0.7, both
        // use 0.4, so text stays within the narrower scaled width.
        tv_shop_name.setCompoundDrawablePadding((int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_4) * Math.min(scaleH, scaleW)));
        // The one-argument setTextSize reads its value as sp.
        tv_shop_name.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_26) * Math.min(scaleH, scaleW));

        //商品名称
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) supply_info_name.getLayoutParams();
        layoutParams2.width = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_311) * scaleW);
        layoutParams2.topMargin = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_4) * scaleH);
        layoutParams2.leftMargin = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_45) * scaleW);
        supply_info_name.setLayoutParams(layoutParams2);
        supply_info_name.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_28) * Math.min(scaleH, scaleW));

        //商品单位
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) tv_unit.getLayoutParams();
        // The unit line is positioned from the bottom, so its margin scales with scaleH.
        layoutParams3.bottomMargin = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_50) * scaleH);
        layoutParams3.leftMargin = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_54) * scaleW);
        tv_unit.setLayoutParams(layoutParams3);
        tv_unit.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_28) * Math.min(scaleH, scaleW));
        tv_price_unit.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_32) * Math.min(scaleH, scaleW));
        // The price text uses a larger dimension than the unit text, and both shrink by the same
        // smaller factor.
        tv_price.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_60) * Math.min(scaleH, scaleW));

        //二维码图片
        RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) iv_qr_image.getLayoutParams();
        // Width and height scale separately, so the QR image is square only when scaleW equals
        // scaleH.
        layoutParams4.height = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_123) * scaleH);
        layoutParams4.width = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_123) * scaleW);
        layoutParams4.bottomMargin = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_82) * scaleH);
        layoutParams4.rightMargin = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_50) * scaleW);
        iv_qr_image.setLayoutParams(layoutParams4);
        RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) btn_qr_image.getLayoutParams();
        // The button's top margin and width are scaled, but its height is left unchanged.
        layoutParams5.topMargin = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_126) * scaleH);
        layoutParams5.width = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_123) * scaleW);
        btn_qr_image.setLayoutParams(layoutParams5);
        btn_qr_image.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_20) * Math.min(scaleH, scaleW));
    }
}
