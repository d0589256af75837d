/*
 * Touch listener that sets the fragment's isTouch flag on every touch event, so the scroll
 * listener in ShootVideoFragment$11 treats the next idle state as finger-driven and snaps to the
 * nearest item.
 */
package com.cyrotec.app.sdk.media.tool.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ShootVideoFragment$12 implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ShootVideoFragment shootVideoFragment;

    ShootVideoFragment$12(ShootVideoFragment shootVideoFragment) {
        this.shootVideoFragment = shootVideoFragment;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, 11927, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        this.shootVideoFragment.isTouch = true;
        // Returning false leaves the event unconsumed, so the view still receives and scrolls with
        // it.
        return false;
    }
}
