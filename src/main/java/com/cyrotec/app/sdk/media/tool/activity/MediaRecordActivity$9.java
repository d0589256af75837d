/*
 * Animation listener for the tip text. When its animation ends, the animation is cleared from
 * tv_tip_content, and start and repeat events are ignored.
 */
package com.cyrotec.app.sdk.media.tool.activity;

import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MediaRecordActivity$9 implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MediaRecordActivity activity;

    MediaRecordActivity$9(MediaRecordActivity mediaRecordActivity) {
        this.activity = mediaRecordActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 11478, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            // Unlike the portrait listener, this one clears only the finished animation and leaves
            // the tip's visibility as it is.
            this.activity.tv_tip_content.clearAnimation();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
