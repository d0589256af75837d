package com.cyrotec.app.sdk.media.tool.activity;

import android.view.View;
import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Listener for the portrait hint animation. Only the end of the animation matters.
 */
public class MediaRecordActivity$10 implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MediaRecordActivity activity;

    MediaRecordActivity$10(MediaRecordActivity mediaRecordActivity) {
        this.activity = mediaRecordActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 11469, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            // The animation is cleared before hiding, so the finished animation no longer drives
            // the view. GONE then also frees its layout space.
            this.activity.iv_portrait.clearAnimation();
            this.activity.iv_portrait.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
