/*
 * Runnable whose only work is calling the fragment's cancel method, so cancellation can be posted
 * to run later.
 */
package com.cyrotec.app.sdk.media.tool.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShootVideoFragment$6 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ShootVideoFragment shootVideoFragment;

    ShootVideoFragment$6(ShootVideoFragment shootVideoFragment) {
        this.shootVideoFragment = shootVideoFragment;
    }

    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11933, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // No state is checked first; cancel runs every time this is executed.
        this.shootVideoFragment.cancel();
    }
}
