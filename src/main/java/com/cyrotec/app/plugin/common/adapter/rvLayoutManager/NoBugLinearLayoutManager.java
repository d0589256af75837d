/*
 * Extends LinearLayoutManager so that the layout pass and both scroll directions catch
 * IndexOutOfBoundsException, log it through LocalLog and print its stack trace instead of letting
 * it propagate. It also lets callers switch off vertical scrolling. onLayoutChildren,
 * scrollVerticallyBy and scrollHorizontallyBy each wrap the base call in its own catch, and
 * canScrollVertically reads the scrollEnabled flag that setScrollEnabled writes.
 */
package com.cyrotec.app.plugin.common.adapter.rvLayoutManager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * 解决recycleview 崩溃问题
 * java.lang.IndexOutOfBoundsException: Inconsistency detected. Invalid view holder adapter positionViewHolder{1c439f4b position=1 id=-1, oldPos=-1, pLpos:-1 no parent}
 */
public class NoBugLinearLayoutManager extends LinearLayoutManager {
    /**
     * When PatchProxy reports a call as supported, its result is used and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public NoBugLinearLayoutManager(Context context) {
        super(context);
    }

    public NoBugLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public NoBugLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{recycler, state}, this, changeQuickRedirect, false, 4630, new Class[]{RecyclerView.Recycler.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // After a caught exception the method returns normally, so RecyclerView carries on as
            // if the layout pass had finished.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/adapter/rvLayoutManager/NoBugLinearLayoutManager");
            e.printStackTrace();
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dy), recycler, state}, this, changeQuickRedirect, false, 4631, new Class[]{Integer.TYPE, RecyclerView.Recycler.class, RecyclerView.State.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        try {
            return super.scrollVerticallyBy(dy, recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/adapter/rvLayoutManager/NoBugLinearLayoutManager");
            e.printStackTrace();
        }
        // A failed vertical scroll reports zero pixels moved; a patched result returns before the
        // try is reached.
        return 0;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dx), recycler, state}, this, changeQuickRedirect, false, 4632, new Class[]{Integer.TYPE, RecyclerView.Recycler.class, RecyclerView.State.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        try {
            return super.scrollHorizontallyBy(dx, recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/adapter/rvLayoutManager/NoBugLinearLayoutManager");
            e.printStackTrace();
        }
        // Same fallback as the vertical case: zero pixels moved when the base call throws.
        return 0;
    }

    /**
     * 是否可以滑动
     */
    private boolean scrollEnabled = true;

    /**
     * Only vertical scrolling is gated; canScrollHorizontally and the scroll methods above do not
     * read the flag.
     */
    @Override
    public boolean canScrollVertically() {
        // 仅当 scrollEnabled 为 true 且布局方向支持垂直滑动时才允许垂直滑动
        return scrollEnabled && super.canScrollVertically();
    }

    /**
     * The new value takes effect the next time canScrollVertically is called; nothing here
     * requests a layout.
     */
    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }
}
