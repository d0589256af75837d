/*
 * Builds the third share-card template. The constructor rounds all four corners of the product
 * image when the layout supplies a CommonRoundImageView, then binds the entity with initData.
 * setThumbStyle runs the base styling first, then rescales the product image, the name, the price
 * row and the QR image's size. It scales horizontal values by scaleW, vertical values by scaleH,
 * and text by the smaller of the two.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.entity.PicTemplateEntity;
import com.cyrotec.app.util.DisplayUtil;

public class ShareDemoThreeView extends ShareBaseView {
    public ShareDemoThreeView(Context context, PicTemplateEntity picElementResponse) {
        super(context);
        // The instanceof guard skips rounding for any other image type instead of failing the
        // cast.
        if (iv_share_demo_supply instanceof CommonRoundImageView) {
            //四周为圆角
            ((CommonRoundImageView) iv_share_demo_supply).setRoundCircle(
                    context.getResources().getDimensionPixelSize(R.dimen.px_16)
                    ,context.getResources().getDimensionPixelSize(R.dimen.px_16)
                    ,CommonRoundImageView.Type.TYPE_ALL);
        }
        // The rounding is set before initData binds the entity.
        initData(picElementResponse);
    }

    @Override
    public int layoutId() {
        return R.layout.pic_template_three_new_share;
    }

    @Override
    public void setThumbStyle(float scaleW, float scaleH) {
        super.setThumbStyle(scaleW, scaleH);
        //商品图位置
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_share_demo_supply.getLayoutParams();
        // The int cast truncates. For example, 478 px times scaleH 0.5 gives 239.
        layoutParams.height = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_478) * scaleH);
        layoutParams.width = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_478) * scaleW);
        layoutParams.topMargin = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_40) * scaleH);
        layoutParams.leftMargin = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_40) * scaleW);
        iv_share_demo_supply.setLayoutParams(layoutParams);

        //商品名称
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) supply_info_name.getLayoutParams();
        layoutParams2.width = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_468) * scaleW);
        layoutParams2.topMargin = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_26) * scaleH);
        layoutParams2.leftMargin = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_45) * scaleW);
        supply_info_name.setLayoutParams(layoutParams2);
        supply_info_name.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_30) * Math.min(scaleH, scaleW));

        //价格部分
        RelativeLayout.LayoutParams layoutParamsPrice = (RelativeLayout.LayoutParams) ll_price.getLayoutParams();
        // Only the price row's bottom margin is set; the row itself is a RelativeLayout child,
        // unlike the views inside it.
        layoutParamsPrice.bottomMargin = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_10) * scaleH);
        ll_price.setLayoutParams(layoutParamsPrice);

        // tv_unit sits inside a LinearLayout here, so its params are cast to
        // LinearLayout.LayoutParams; casting them to RelativeLayout params would throw.
        LinearLayout.LayoutParams tvUnitParams = (LinearLayout.LayoutParams) tv_unit.getLayoutParams();
        tvUnitParams.height = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_56) * scaleH);
        tv_unit.setLayoutParams(tvUnitParams);
        // Text uses the smaller factor. With scaleW 0.5 and scaleH 0.8, text shrinks by 0.5.
        tv_unit.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_28) * Math.min(scaleH, scaleW));
        tv_price.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_40) * Math.min(scaleH, scaleW));
        tv_price_unit.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_28) * Math.min(scaleH, scaleW));

        //二维码图片
        RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) iv_qr_image.getLayoutParams();
        // Only the QR image's size changes; its margins stay as they were.
        layoutParams4.height = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_123) * scaleH);
        layoutParams4.width = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_123) * scaleW);
        iv_qr_image.setLayoutParams(layoutParams4);
    }
}
