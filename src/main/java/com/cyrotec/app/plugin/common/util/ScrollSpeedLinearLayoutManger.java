/*
 * LinearLayoutManager whose smooth scrolls run at an adjustable per-pixel speed.
 * ScrollSpeedLinearLayoutManger$1 divides scrollSpeed by the screen density to get milliseconds
 * per pixel, and setSpeedSlow and setSpeedFast change that value between scrolls.
 */
package com.cyrotec.app.plugin.common.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Package-visible so the scroller can read it; larger values mean slower scrolling.
     */
    float scrollSpeed;
    private Context context;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
        // Unlike setSpeedFast, this default is not multiplied by density, so until a setter runs
        // the per-pixel time is 0.03 / density.
        this.scrollSpeed = 0.03f;
        this.context = context;
    }

    @Override // androidx.recyclerview.widget.LinearLayoutManager, androidx.recyclerview.widget.RecyclerView.LayoutManager
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int i) {
        if (PatchProxy.proxy(new Object[]{recyclerView, state, new Integer(i)}, this, changeQuickRedirect, false, 7715, new Class[]{RecyclerView.class, RecyclerView.State.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A fresh scroller is made for each call, using the RecyclerView's context.
        LinearSmoothScroller linearSmoothScroller = new ScrollSpeedLinearLayoutManger$1(this, recyclerView.getContext());
        linearSmoothScroller.setTargetPosition(i);
        startSmoothScroll(linearSmoothScroller);
    }

    public void setSpeedSlow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7716, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Multiplying by density cancels the scroller's later division, giving a fixed 0.3 ms per
        // pixel on any screen.
        this.scrollSpeed = this.context.getResources().getDisplayMetrics().density * 0.3f;
    }

    public void setSpeedFast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7717, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // In the same way this gives 0.03 ms per pixel, ten times faster than the slow setting.
        this.scrollSpeed = this.context.getResources().getDisplayMetrics().density * 0.03f;
    }
}
