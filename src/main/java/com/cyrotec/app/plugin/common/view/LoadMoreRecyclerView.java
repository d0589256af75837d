package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that asks its listener for the next page when scrolled to its last item, while
 * loading more is enabled and no page is being loaded; the caller reports how loading ended.
 */
public class LoadMoreRecyclerView extends RecyclerView {

    public interface OnLoadMoreListener {
        void onLoadMore();

        void onScrolled(RecyclerView recyclerView, int dy);

        void onScroll(RecyclerView recyclerView, int dx, int dy);
    }

    private OnLoadMoreListener listener;
    private boolean loadMoreEnabled;
    private boolean loading;

    public LoadMoreRecyclerView(Context context) {
        super(context);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initLoadMore(OnLoadMoreListener listener) {
        this.listener = listener;
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (LoadMoreRecyclerView.this.listener == null) {
                    return;
                }
                LoadMoreRecyclerView.this.listener.onScroll(recyclerView, dx, dy);
                LoadMoreRecyclerView.this.listener.onScrolled(recyclerView, dy);
                if (loadMoreEnabled && !loading && isAtEnd()) {
                    loading = true;
                    LoadMoreRecyclerView.this.listener.onLoadMore();
                }
            }
        });
    }

    private boolean isAtEnd() {
        if (!(getLayoutManager() instanceof LinearLayoutManager) || getAdapter() == null) {
            return false;
        }
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        return last >= getAdapter().getItemCount() - 1;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    /** A page came in; more may follow. */
    public void loadMoreComplete() {
        loading = false;
    }

    /** The last page came in: no more loading. */
    public void loadMoreEnd() {
        loading = false;
        loadMoreEnabled = false;
    }

    /** Loading failed; the next scroll to the end tries again. */
    public void loadDataFail() {
        loading = false;
    }

    /** The first page (a refresh) came in. */
    public void refreshDataFinish() {
        loading = false;
    }
}
