/*
 * Smooth scroller that reads its speed from the owning layout manager at scroll time, so a change
 * made by setSpeedSlow or setSpeedFast affects the next scroll it starts; the scroll direction
 * comes from the same manager.
 */
package com.cyrotec.app.plugin.common.util;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ScrollSpeedLinearLayoutManger$1 extends LinearSmoothScroller {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ScrollSpeedLinearLayoutManger layoutManager;

    ScrollSpeedLinearLayoutManger$1(ScrollSpeedLinearLayoutManger scrollSpeedLinearLayoutManger, Context context) {
        super(context);
        this.layoutManager = scrollSpeedLinearLayoutManger;
    }

    @Override // androidx.recyclerview.widget.LinearSmoothScroller, androidx.recyclerview.widget.RecyclerView.SmoothScroller
    public PointF computeScrollVectorForPosition(int i) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 7718, new Class[]{Integer.TYPE}, PointF.class);
        if (patchProxyResult.isSupported) {
            return (PointF) patchProxyResult.result;
        }
        // Delegating to LinearLayoutManager gives the direction toward the target, which depends
        // on that manager's orientation and layout direction.
        return this.layoutManager.computeScrollVectorForPosition(i);
    }

    @Override // androidx.recyclerview.widget.LinearSmoothScroller
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{displayMetrics}, this, changeQuickRedirect, false, 7719, new Class[]{DisplayMetrics.class}, Float.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Float) patchProxyResult.result).floatValue();
        }
        // The result is milliseconds per pixel. After setSpeedSlow on a density 3 screen,
        // scrollSpeed is 0.9, so 0.9 / 3 = 0.3 ms per pixel and a 1000 px scroll takes about 300
        // ms; with the constructor default of 0.03 the same screen gets 0.01 ms per pixel.
        return this.layoutManager.scrollSpeed / displayMetrics.density;
    }
}
