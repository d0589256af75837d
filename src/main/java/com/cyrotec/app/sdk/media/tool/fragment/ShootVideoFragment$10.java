package com.cyrotec.app.sdk.media.tool.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Runnable that hides and stops the large finger animation and cancels its countDownFingerDelay
 * callback, then shows the template hint text and schedules templateHintDelay to run 2000 ms later
 * on that view.
 */
public class ShootVideoFragment$10 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ShootVideoFragment shootVideoFragment;

    ShootVideoFragment$10(ShootVideoFragment shootVideoFragment) {
        this.shootVideoFragment = shootVideoFragment;
    }

    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11924, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.shootVideoFragment.iv_finger_anim_big != null) {
            this.shootVideoFragment.iv_finger_anim_big.setVisibility(View.GONE);
            this.shootVideoFragment.iv_finger_anim_big.clearAnimation();
            // removeCallbacks on this view only cancels a countDownFingerDelay that was posted
            // through this same view.
            this.shootVideoFragment.iv_finger_anim_big.removeCallbacks(this.shootVideoFragment.countDownFingerDelay);
            // The hint is only shown when the finger view exists; if iv_finger_anim_big is null,
            // nothing changes.
            if (this.shootVideoFragment.ll_hint_temp_text != null) {
                this.shootVideoFragment.ll_hint_temp_text.setVisibility(View.VISIBLE);
                this.shootVideoFragment.ll_hint_temp_text.postDelayed(this.shootVideoFragment.templateHintDelay, 2000L);
            }
        }
    }
}
