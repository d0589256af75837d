/*
 * Builds the second share-card template. The constructor rounds only the top corners of the
 * product image, then binds the template entity through initData, and layoutId names this
 * variant's layout. setThumbStyle applies the base styling first, then rewrites the child views'
 * sizes, margins and text sizes for a thumbnail. Horizontal values scale by scaleW, vertical
 * values by scaleH, and text and icon padding by the smaller factor, so text never grows past the
 * tighter direction.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.entity.PicTemplateEntity;
import com.cyrotec.app.util.DisplayUtil;

public class ShareDemoTwoView extends ShareBaseView {
    public ShareDemoTwoView(Context context, PicTemplateEntity picElementResponse) {
        super(context);
        // Rounding runs only when the layout supplies a CommonRoundImageView; any other image type
        // skips it without a cast error.
        if (iv_share_demo_supply instanceof CommonRoundImageView) {
            //顶部为圆角
            ((CommonRoundImageView) iv_share_demo_supply).setRoundCircle(
                    context.getResources().getDimensionPixelSize(R.dimen.px_16)
                    ,context.getResources().getDimensionPixelSize(R.dimen.px_16)
                    ,CommonRoundImageView.Type.TYPE_TOP);
        }
        // initData runs after super(context) and after the rounding, so both are in place before
        // the entity is bound.
        initData(picElementResponse);
    }


    @Override
    public int layoutId() {
        return R.layout.pic_template_two_new_share;
    }

    @Override
    public void setThumbStyle(float scaleW, float scaleH) {
        // The base version runs first, so wherever it sets the same properties, the values set
        // below replace them.
        super.setThumbStyle(scaleW, scaleH);
        //商品图位置
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_share_demo_supply.getLayoutParams();
        // Only width and height change here, and the image's margins are left as they were. For
        // example, a 600 px dimension with scaleH 0.3 gives a height of 180.
        layoutParams.height = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_558) * scaleH);
        layoutParams.width = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_558) * scaleW);

        iv_share_demo_supply.setLayoutParams(layoutParams);

        //公司名称
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) tv_shop_name.getLayoutParams();
        // Width and left margin follow scaleW and the top margin follows scaleH, so spacing
        // shrinks in step with the card's own axes.
        layoutParams1.width = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_300) * scaleW);
        layoutParams1.topMargin = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_36) * scaleH);
        layoutParams1.leftMargin = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_45) * scaleW);
        tv_shop_name.setLayoutParams(layoutParams1);
        Drawable drawableLeft = getResources().getDrawable(R.drawable.icon_product_detail_shop);
        // setCompoundDrawables draws a drawable only within bounds already set on it, so the icon
        // is given its minimum size first.
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(),
                drawableLeft.getMinimumHeight());
        tv_shop_name.setCompoundDrawables(drawableLeft, null, null, null);
        // Padding and text use the smaller factor. With scaleW 0.45 and scaleH 0.6, both scale by
        // 0.45.
        tv_shop_name.setCompoundDrawablePadding((int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_4) * Math.min(scaleH, scaleW)));
        // The one-argument setTextSize reads its value as sp.
        tv_shop_name.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_36) * Math.min(scaleH, scaleW));

        //商品名称
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) supply_info_name.getLayoutParams();
        layoutParams2.width = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_311) * scaleW);
        layoutParams2.topMargin = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_16) * scaleH);
        layoutParams2.leftMargin = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_45) * scaleW);
        supply_info_name.setLayoutParams(layoutParams2);
        supply_info_name.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_32) * Math.min(scaleH, scaleW));

        //商品单位
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) tv_unit.getLayoutParams();
        // The unit line is placed by its bottom margin, which scales with scaleH.
        layoutParams3.bottomMargin = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_32) * scaleH);
        layoutParams3.leftMargin = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_45) * scaleW);
        tv_unit.setLayoutParams(layoutParams3);
        tv_unit.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_28) * Math.min(scaleH, scaleW));
        tv_price_unit.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_28) * Math.min(scaleH, scaleW));
        tv_price.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_48) * Math.min(scaleH, scaleW));

        //二维码图片
        RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) iv_qr_image.getLayoutParams();
        // The QR image's width and height scale separately, so it stays square only when the two
        // factors match.
        layoutParams4.height = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_123) * scaleH);
        layoutParams4.width = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_123) * scaleW);
        // The QR image is anchored by bottom and right margins, which follow scaleH and scaleW
        // respectively.
        layoutParams4.bottomMargin = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_75) * scaleH);
        layoutParams4.rightMargin = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_40) * scaleW);
        iv_qr_image.setLayoutParams(layoutParams4);
        RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) btn_qr_image.getLayoutParams();
        // The button's top margin and width are scaled, but its height is left unchanged.
        layoutParams5.topMargin = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_136) * scaleH);
        layoutParams5.width = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.px_123) * scaleW);
        btn_qr_image.setLayoutParams(layoutParams5);
        btn_qr_image.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_20) * Math.min(scaleH, scaleW));
    }
}
