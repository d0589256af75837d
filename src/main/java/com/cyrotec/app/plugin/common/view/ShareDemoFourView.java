/*
 * Share picture for template 4: layoutId gives the simple template layout, which ShareBaseView's
 * constructor inflates before this constructor fills it.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;

import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.entity.PicTemplateEntity;

/** Share picture of template 4, on the simple template layout. */
public class ShareDemoFourView extends ShareBaseView {
    public ShareDemoFourView(Context context, PicTemplateEntity picElementResponse) {
        super(context);
        // Runs after super, once the views exist.
        initData(picElementResponse);
    }

    @Override
    public int layoutId() {
        return R.layout.pic_template_simple_new_share;
    }
}
