/*
 * Template variant that rounds all four corners of the QR image, then binds the entity with
 * initData and supplies its own layout, keeping the base thumbnail styling.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;

import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.entity.PicTemplateEntity;

public class ShareDemoOtherView extends ShareBaseView {
    public ShareDemoOtherView(Context context, PicTemplateEntity picElementResponse) {
        super(context);

        // The instanceof guard skips rounding when the layout's QR view is not a
        // CommonRoundImageView, which avoids a ClassCastException.
        if (iv_qr_image instanceof CommonRoundImageView) {
            ((CommonRoundImageView) iv_qr_image).setRoundCircle(
                    context.getResources().getDimensionPixelSize(R.dimen.px_16)
                    ,context.getResources().getDimensionPixelSize(R.dimen.px_16)
                    ,CommonRoundImageView.Type.TYPE_ALL);
        }
        initData(picElementResponse);
    }

    @Override
    public int layoutId() {
        return R.layout.pic_template_simple_new_share;
    }
}
