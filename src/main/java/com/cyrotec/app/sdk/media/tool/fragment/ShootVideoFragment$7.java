/*
 * Runnable that hands the PhotoItem given at construction to the fragment's dealWithPhoto, so that
 * handling can be posted to run later.
 */
package com.cyrotec.app.sdk.media.tool.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.entity.PhotoItem;

public class ShootVideoFragment$7 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ShootVideoFragment shootVideoFragment;
    final PhotoItem val$photoItem;

    ShootVideoFragment$7(ShootVideoFragment shootVideoFragment, PhotoItem photoItem) {
        this.shootVideoFragment = shootVideoFragment;
        // The reference is stored as passed, so changes made to the item before run executes are
        // seen by dealWithPhoto.
        this.val$photoItem = photoItem;
    }

    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11934, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.shootVideoFragment.dealWithPhoto(this.val$photoItem);
    }
}
