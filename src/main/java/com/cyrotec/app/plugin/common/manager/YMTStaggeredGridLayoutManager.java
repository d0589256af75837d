/*
 * Wraps StaggeredGridLayoutManager so that exceptions thrown in its layout pass and in its
 * scroll-state handling are caught instead of reaching the RecyclerView. Each caught exception is
 * logged through LocalLog and reported with Trace.error. Both overrides first hand the call to a
 * patch through PatchProxy when one handles it.
 */
package com.cyrotec.app.plugin.common.manager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Catch StaggeredGridLayoutManager exceptions.
 */
public class YMTStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public YMTStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public YMTStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{recycler,state}, this, changeQuickRedirect, false, 6224, new Class[]{RecyclerView.Recycler.class,RecyclerView.State.class},Void.TYPE).isSupported) {
            return;
        }

        // Only Exception subclasses are swallowed here; an Error from super still propagates to
        // the RecyclerView.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/manager/YMTStaggeredGridLayoutManager");
            Trace.error("ymt main page waterfull onlayout error", e.getMessage(), "com/ymt360/app/plugin/common/manager/YMTStaggeredGridLayoutManager");
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 6225, new Class[]{Integer.TYPE},Void.TYPE).isSupported) {
            return;
        }

        // Same guard for scroll-state changes, reported under its own Trace message so the two
        // failure sites can be told apart.
        try {
            super.onScrollStateChanged(state);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/manager/YMTStaggeredGridLayoutManager");
            Trace.error("ymt main page waterfull onscrollstate error", e.getMessage(), "com/ymt360/app/plugin/common/manager/YMTStaggeredGridLayoutManager");
        }
    }

}
