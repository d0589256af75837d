package com.cyrotec.app.sdk.media.tool.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.plugin.common.view.GifView;
import com.cyrotec.app.plugin.common.view.RoundCornerImageView;
import com.cyrotec.app.sdk.media.tool.entity.VideoTemplateEntity;

/**
 * Runnable that resets a template item after its unlock animation. It sets the entity's status to
 * 0, hides the unlock GIF and loads a fixed drawable resource into the template image.
 */
public class ShootVideoFragment$MyTemplateAdapter$2 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ShootVideoFragment.MyTemplateAdapter adapter;
    final VideoTemplateEntity val$entity;
    final GifView val$gifUnlock;
    final RoundCornerImageView val$templateImg;

    ShootVideoFragment$MyTemplateAdapter$2(ShootVideoFragment.MyTemplateAdapter myTemplateAdapter, VideoTemplateEntity videoTemplateEntity, GifView gifView, RoundCornerImageView roundCornerImageView) {
        this.adapter = myTemplateAdapter;
        this.val$entity = videoTemplateEntity;
        this.val$gifUnlock = gifView;
        this.val$templateImg = roundCornerImageView;
    }

    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11941, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike the GIF listener in MyTemplateAdapter$1, this checks no status and leaves the GIF
        // listener attached, so it resets the item whenever it runs. A later onComplete then sees
        // status 0 and skips.
        this.val$entity.status = 0;
        this.val$gifUnlock.isPaused();
        this.val$gifUnlock.setVisibility(View.GONE);
        // The image loads through the adapter's mContext, so the adapter must hold a context when
        // this runs.
        ImageLoadManager.loadImage(this.adapter.mContext, Integer.valueOf(2131165952), this.val$templateImg);
    }
}
