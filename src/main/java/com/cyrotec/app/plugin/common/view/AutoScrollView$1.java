/*
 * Listens to AutoScrollView's slide-in animation: each time a slide-in ends it may ask for more
 * tips, then calls advanceIfReady to run the next switch, which keeps the rotation going.
 */
package com.cyrotec.app.plugin.common.view;

import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AutoScrollView$1 implements Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AutoScrollView scrollView;

    AutoScrollView$1(AutoScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 8112, new Class[]{Animation.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: 10 tips with pageSize 2 gives 10-4 = 6, so a currentIndex of 7 or more asks for
        // more; the index only grows, so later ends keep asking until more tips raise the size.
        if (this.scrollView.tipList != null && this.scrollView.tipList.size() != 0 && this.scrollView.currentIndex > this.scrollView.tipList.size() - this.scrollView.pageSize * 2) {
            if (this.scrollView.loadMoreCallback != null && this.scrollView.loadMoreEnabled) {
                this.scrollView.loadMoreCallback.LoadMore();
            }
        }
        this.scrollView.advanceIfReady();
    }
}
