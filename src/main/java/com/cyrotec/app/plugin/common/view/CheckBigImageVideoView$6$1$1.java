/*
 * Delayed task that hides the follow label after a successful follow. It reaches the viewer
 * through its parent runnable and the follow callback.
 */
package com.cyrotec.app.plugin.common.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CheckBigImageVideoView$6$1$1 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CheckBigImageVideoView$6$1 parent;

    CheckBigImageVideoView$6$1$1(CheckBigImageVideoView$6$1 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8313, new Class[0], void.class).isSupported) {
            return;
        }
        this.parent.callback.view.followText.setVisibility(View.GONE);
    }
}
