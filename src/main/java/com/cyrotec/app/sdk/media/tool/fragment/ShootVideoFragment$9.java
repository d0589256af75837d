/*
 * Runnable that hides the template hint text and cancels any templateHintDelay callback still
 * pending on that view.
 */
package com.cyrotec.app.sdk.media.tool.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShootVideoFragment$9 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ShootVideoFragment shootVideoFragment;

    ShootVideoFragment$9(ShootVideoFragment shootVideoFragment) {
        this.shootVideoFragment = shootVideoFragment;
    }

    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11936, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.shootVideoFragment.ll_hint_temp_text != null) {
            this.shootVideoFragment.ll_hint_temp_text.setVisibility(View.GONE);
            // Removing templateHintDelay keeps a queued run from acting later. When
            // ll_hint_temp_text is null, nothing happens at all.
            this.shootVideoFragment.ll_hint_temp_text.removeCallbacks(this.shootVideoFragment.templateHintDelay);
        }
    }
}
