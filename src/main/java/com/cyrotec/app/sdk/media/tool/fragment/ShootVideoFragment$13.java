/*
 * Runnable that centres the item at childViewHalfCount plus the given tab offset, then recomputes
 * the template hint position.
 */
package com.cyrotec.app.sdk.media.tool.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShootVideoFragment$13 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ShootVideoFragment shootVideoFragment;
    final int val$tab;

    ShootVideoFragment$13(ShootVideoFragment shootVideoFragment, int tab) {
        this.shootVideoFragment = shootVideoFragment;
        this.val$tab = tab;
    }

    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11928, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // For example, childViewHalfCount 2 and tab 1 centre list position 3. It passes false,
        // like the scroll listener, whereas the item click handler passes true.
        this.shootVideoFragment.scrollToCenter(this.shootVideoFragment.childViewHalfCount + this.val$tab, false);
        this.shootVideoFragment.calculateTemplateHintPosition();
    }
}
