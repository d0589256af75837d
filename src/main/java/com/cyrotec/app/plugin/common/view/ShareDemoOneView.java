/*
 * Builds one share-card template. The constructor lets ShareBaseView set itself up, then passes
 * the template entity to initData, and layoutId names the layout resource this variant uses.
 * setThumbStyle resizes the card for a thumbnail: it runs the base version first, then rewrites
 * the sizes, margins and text sizes of this layout's child views. Horizontal values scale by
 * scaleW, vertical values by scaleH, and text and icon padding by the smaller of the two.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.entity.PicTemplateEntity;
import com.cyrotec.app.util.DisplayUtil;

//详情
public class ShareDemoOneView extends ShareBaseView {
    public ShareDemoOneView(Context context, PicTemplateEntity picElementResponse) {
        super(context);
        // initData runs only after super(context) has returned, so the base constructor's work is
        // finished before the entity's data is bound.
        initData(picElementResponse);

    }
    @Override
    public int layoutId() {
        return R.layout.pic_template_detail_new_share;
    }

    @Override
    public void setThumbStyle(float scaleW, float scaleH) {
        // The base version runs first, so wherever it sets the same properties, the values set
        // below replace them.
        super.setThumbStyle(scaleW, scaleH);
        // This cast works only when the view's parent in the layout is a RelativeLayout; any other
        // parent makes it throw ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_share_demo_supply.getLayoutParams();
        // Each size is the dimension in pixels times the scale, truncated by the int cast. For
        // example, a 400 px dimension with scaleH 0.33 gives 132.
        layoutParams.height = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_478) * scaleH);
        layoutParams.width = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_478) * scaleW);
        layoutParams.leftMargin = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_41) * scaleW);
        layoutParams.topMargin = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_80) * scaleH);
        iv_share_demo_supply.setLayoutParams(layoutParams);
        // CENTER_CROP fills the resized box and trims the overflow, so the picture keeps its
        // aspect ratio even when the two scales differ.
        iv_share_demo_supply.setScaleType(ImageView.ScaleType.CENTER_CROP);

        //公司名称
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) tv_shop_name.getLayoutParams();
        layoutParams1.width = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_500) * scaleW);
        layoutParams1.topMargin = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_16) * scaleH);
        layoutParams1.leftMargin = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_45) * scaleW);
        tv_shop_name.setLayoutParams(layoutParams1);
        Drawable drawableLeft = getResources().getDrawable(R.drawable.icon_product_detail_shop);
        // setCompoundDrawables draws a drawable only within bounds already set on it, so the icon
        // gets its minimum width and height first.
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(),
                drawableLeft.getMinimumHeight());
        tv_shop_name.setCompoundDrawables(drawableLeft, null, null, null);
        // Padding and text use the smaller factor. With scaleW 0.5 and scaleH 0.6 both shrink by
        // 0.5, so text never grows faster than the tighter direction.
        tv_shop_name.setCompoundDrawablePadding((int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_4) * Math.min(scaleH, scaleW)));
        tv_shop_name.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_26) * Math.min(scaleH, scaleW));

        //商品名称
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) supply_info_name.getLayoutParams();
        layoutParams2.width = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_311) * scaleW);
        layoutParams2.topMargin = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_4) * scaleH);
        layoutParams2.leftMargin = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_45) * scaleW);
        supply_info_name.setLayoutParams(layoutParams2);
        supply_info_name.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_32) * Math.min(scaleH, scaleW));

        //商品单位
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) tv_unit.getLayoutParams();
        // The unit line is placed by its bottom margin, which scales with scaleH like the other
        // vertical offsets.
        layoutParams3.bottomMargin = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_44) * scaleH);
        layoutParams3.leftMargin = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_45) * scaleW);
        tv_unit.setLayoutParams(layoutParams3);
        tv_unit.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_28) * Math.min(scaleH, scaleW));
        // The price unit and price views get new text sizes only; their layout params are left as
        // they are.
        tv_price_unit.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_32) * Math.min(scaleH, scaleW));
        tv_price.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_48) * Math.min(scaleH, scaleW));

        //二维码图片
        RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) iv_qr_image.getLayoutParams();
        // The QR image's width and height use separate factors, so it is square only when scaleW
        // equals scaleH.
        layoutParams4.height = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_102) * scaleH);
        layoutParams4.width = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_102) * scaleW);
        layoutParams4.bottomMargin = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_53) * scaleH);
        layoutParams4.rightMargin = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_68) * scaleW);
        iv_qr_image.setLayoutParams(layoutParams4);
        RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) btn_qr_image.getLayoutParams();
        // The button gets a scaled top margin and width, but its height is left unchanged.
        layoutParams5.topMargin = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_108) * scaleH);
        layoutParams5.width = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_123) * scaleW);
        btn_qr_image.setLayoutParams(layoutParams5);
        btn_qr_image.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_18) * Math.min(scaleH, scaleW));
    }
}
