/*
 * Runnable that hides both the record tip text and its arrow, so posting it dismisses the
 * recording tip.
 */
package com.cyrotec.app.sdk.media.tool.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShootVideoFragment$8 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ShootVideoFragment shootVideoFragment;

    ShootVideoFragment$8(ShootVideoFragment shootVideoFragment) {
        this.shootVideoFragment = shootVideoFragment;
    }

    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11935, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Neither view is null-checked, unlike in the hint runnables, so both must exist when this
        // runs.
        this.shootVideoFragment.tv_record_tip.setVisibility(View.GONE);
        this.shootVideoFragment.arrow_record_tip.setVisibility(View.GONE);
    }
}
