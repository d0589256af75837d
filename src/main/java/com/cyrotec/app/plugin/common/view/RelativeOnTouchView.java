/*
 * A LinearLayout that passes every touch event to an optional GestureDetector before normal
 * dispatch, so a listener set with setOnGestureListener sees gestures across the whole layout,
 * including over its children. The detector's return value is ignored, so children and this view
 * still receive each event as usual. No gesture detection happens until setOnGestureListener has
 * been called.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RelativeOnTouchView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private GestureDetector gestureDetector;
    /**
     * Kept only to build the detector; the detector itself is what receives the events.
     */
    private GestureDetector.OnGestureListener gestureListener;

    public RelativeOnTouchView(Context context) {
        super(context);
        initTouch();
    }

    public RelativeOnTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouch();
    }

    /**
     * Being clickable lets this view consume the down event when no child does, so the later
     * events of the same gesture keep arriving here and at the detector.
     */
    private void initTouch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9742, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setFocusable(true);
        setClickable(true);
        setLongClickable(true);
    }

    // 先交给手势检测，再按常规分发
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 9743, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // The detector is null until a listener is set, and until then events go straight to
        // normal dispatch.
        if (null != gestureDetector) {
            gestureDetector.onTouchEvent(motionEvent);
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    public void setOnGestureListener(GestureDetector.OnGestureListener gestureListener) {
        if (PatchProxy.proxy(new Object[]{gestureListener}, this, changeQuickRedirect, false, 9744, new Class[]{GestureDetector.OnGestureListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.gestureListener = gestureListener;
        // Each call builds a new detector, which replaces the previous one together with its
        // listener.
        this.gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

}
