/*
 * Gesture listener fed by the viewer's dispatchTouchEvent. A confirmed single tap pauses the
 * current video and hides the viewer, and every fling is reported as handled.
 */
package com.cyrotec.app.plugin.common.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.plugin.common.util.OnSingleClickListenerUtil;

public class CheckBigImageVideoView$3 extends GestureDetector.SimpleOnGestureListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CheckBigImageVideoView view;

    CheckBigImageVideoView$3(CheckBigImageVideoView view) {
        this.view = view;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 8308,
                new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // When isQuickDoubleClick(1000) reports a quick repeat, the tap is ignored and the viewer
        // stays open.
        if (!OnSingleClickListenerUtil.isQuickDoubleClick(1000)) {
            this.view.onPauseVideo();
            this.view.setVisibility(View.GONE);
        }
        return super.onSingleTapConfirmed(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        // The detector's result is discarded by dispatchTouchEvent, so returning true here does
        // not stop flings from reaching the ViewPager.
        return true;
    }
}
