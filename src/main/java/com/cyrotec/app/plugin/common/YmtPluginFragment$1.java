/*
 * Shows the title-tips bar once a tips config arrives. When the first config is non-null and has
 * is_title_tips set, it requests the tips config again and, on that reply, fills the lo_top_tips
 * view inside the fragment's root view. Both methods first give the Robust patch hook a chance to
 * replace their body.
 */
package com.cyrotec.app.plugin.common;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.entity.CommonTipsConfigEntity;
import com.cyrotec.app.plugin.common.manager.CommonTitleTipsManager;

public class YmtPluginFragment$1 implements CommonTitleTipsManager.LoadCallBack {
    public static ChangeQuickRedirect changeQuickRedirect;
    final YmtPluginFragment fragment;
    final View view;

    /**
     * Keeps the fragment and the root view passed in from onViewCreated, so the later callback can
     * find the tips view.
     */
    YmtPluginFragment$1(YmtPluginFragment ymtPluginFragment, View view) {
        this.fragment = ymtPluginFragment;
        this.view = view;
    }

    @Override
    public void onLoad(final CommonTipsConfigEntity fromEntity) {
        // If a Robust patch supports this method, the patch runs instead and the body is skipped.
        if (PatchProxy.proxy(new Object[]{fromEntity}, this, changeQuickRedirect, false, 4392, new Class[]{CommonTipsConfigEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (fromEntity != null && fromEntity.is_title_tips) {
            View tipsRoot = this.view;
            // The root view is copied to a local so the lambda captures the view rather than this
            // callback object.
            CommonTitleTipsManager.getInstance().loadCommonTips(this, openEntity -> configTipView(fromEntity, tipsRoot, openEntity));
        }
    }

    // The tip view is configured from the first loaded config, not from the second one
    private static void configTipView(CommonTipsConfigEntity fromEntity, View view, CommonTipsConfigEntity openEntity) {
        if (PatchProxy.proxy(new Object[]{fromEntity, view, openEntity}, null, changeQuickRedirect, true, 4393, new Class[]{CommonTipsConfigEntity.class, View.class, CommonTipsConfigEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Checked again because this static method can be reached by any caller, not only the
        // guarded lambda.
        if (fromEntity != null && fromEntity.is_title_tips) {
            // Looks up lo_top_tips under the given root, so the view must already be inflated when
            // the config arrives.
            CommonTitleTipsManager.configCommonTipView(view.findViewById(R.id.lo_top_tips), fromEntity);
        }
    }
}
