/*
 * Scroll listener that asks for the next page when a list settles at its end. onScrolled records
 * the last visible position and marks that a scroll happened. onScrollStateChanged then fires
 * onLoadMore when scrolling goes idle with the last item visible, but only after
 * setCanLoadMore(true), since canLoadMore starts false. The same flag shows the adapter's footer
 * on downward scrolls and hides it when disabled.
 */
package com.cyrotec.app.plugin.common.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.adapter.BaseRecyclerViewAdapter;

public class RecycleLoadMoreListener extends RecyclerView.OnScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    BaseRecyclerViewAdapter adapter;
    IOnLoadeMoreListener loadMoreListener;
    protected boolean canLoadMore;
    protected boolean isScrolled;
    protected int lastVisibleItem;

    public RecycleLoadMoreListener(BaseRecyclerViewAdapter adapter, IOnLoadeMoreListener loadMoreListener) {
        this.adapter = adapter;
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 5192, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrollStateChanged(recyclerView, newState);
        // 滑到底处理
        if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                adapter.getItemCount() > 1 &&
                lastVisibleItem + 1 >= adapter.getItemCount() &&
                isScrolled) {
            // Reached on idle with more than one item, the last position visible and a prior
            // scroll; for example 10 items and lastVisibleItem 9 gives 9 + 1 >= 10.
            if (loadMoreListener != null && canLoadMore) {
                loadMoreListener.onLoadMore();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 5193, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrolled(recyclerView, dx, dy);
        // The cast requires a LinearLayoutManager, or a subclass of it, on the RecyclerView.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        // Nothing here resets this flag, so it stays true after the first scroll.
        isScrolled = true;
        if (dy > 0 && adapter != null && canLoadMore) {
            adapter.setFooterViewEnabled(true);
        }
    }

    public void setCanLoadMore(boolean canLoadMore) {
        if (PatchProxy.proxy(new Object[]{new Byte(canLoadMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5194, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.canLoadMore = canLoadMore;
        // Enabling does not show the footer at once; it appears on the next downward scroll.
        if (!canLoadMore && adapter != null) {
            adapter.setFooterViewEnabled(false);
        }
    }

    public interface IOnLoadeMoreListener {
        void onLoadMore();
    }
}
