/*
 * GIF listener for a template item's unlock animation. When the GIF completes and the entity's
 * status is 2, it detaches itself, hides the GIF view, sets the status to 0 and loads a fixed
 * drawable resource into the template image. ShootVideoFragment$MyTemplateAdapter$2 performs the
 * same reset from a Runnable.
 */
package com.cyrotec.app.sdk.media.tool.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.plugin.common.view.GifView;
import com.cyrotec.app.plugin.common.view.RoundCornerImageView;
import com.cyrotec.app.sdk.media.tool.entity.VideoTemplateEntity;

public class ShootVideoFragment$MyTemplateAdapter$1 implements GifView.GifListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ShootVideoFragment.MyTemplateAdapter adapter;
    final VideoTemplateEntity val$entity;
    final GifView val$gifUnlock;
    final RoundCornerImageView val$templateImg;

    ShootVideoFragment$MyTemplateAdapter$1(ShootVideoFragment.MyTemplateAdapter myTemplateAdapter, VideoTemplateEntity videoTemplateEntity, GifView gifView, RoundCornerImageView roundCornerImageView) {
        this.adapter = myTemplateAdapter;
        this.val$entity = videoTemplateEntity;
        this.val$gifUnlock = gifView;
        this.val$templateImg = roundCornerImageView;
    }

    public void onComplete(GifView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11940, new Class[]{GifView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any status other than 2 leaves the view and the entity untouched. So a completion
        // arriving after the reset, with status already 0, does nothing.
        if (this.val$entity.status == 2) {
            this.val$gifUnlock.isPaused();
            // Clearing the listener keeps later completion callbacks from reaching this handler.
            this.val$gifUnlock.setGifListener(null);
            this.val$gifUnlock.setVisibility(View.GONE);
            this.val$entity.status = 0;
            ImageLoadManager.loadImage(this.adapter.mContext, Integer.valueOf(2131165952), this.val$templateImg);
        }
    }
}
