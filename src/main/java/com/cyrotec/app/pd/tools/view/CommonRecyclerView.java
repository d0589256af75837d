/*
 * Wraps a vertical RecyclerView in a frame together with a top-centred progress spinner and an
 * optional empty view. The refreshing flag ties them together: setRefreshing shows the spinner,
 * hides the empty view and blocks load-more, and the caller must set it back to false once its
 * data arrives. onRefresh is asked for from onAttachedToWindow, so the listener and adapter must
 * be set before the view is attached.
 */
package com.cyrotec.app.pd.tools.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list with an empty view, a refresh indicator and paging: a refresh is asked for when
 * the list is first attached, and the next page when the last row comes into view.
 */
public class CommonRecyclerView extends FrameLayout {
    public interface onRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    private final RecyclerView recyclerView;
    private final ProgressBar refreshIndicator;
    private View emptyView;
    private onRefreshListener refreshListener;
    private boolean refreshing;

    public CommonRecyclerView(Context context) {
        super(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        refreshIndicator = new ProgressBar(context);
        refreshIndicator.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = android.view.Gravity.CENTER_HORIZONTAL | android.view.Gravity.TOP;
        addView(refreshIndicator, lp);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
                // Only a downward scroll (dy > 0) with the last adapter position in view asks for
                // more, e.g. with 20 rows once position 19 is visible; the check runs on each
                // scroll event, so onLoadMore can be called more than once while the last row
                // stays visible.
                if (dy > 0 && !refreshing && refreshListener != null && rv.getAdapter() != null
                        && lm.findLastVisibleItemPosition() >= rv.getAdapter().getItemCount() - 1) {
                    refreshListener.onLoadMore();
                }
            }
        });
    }

    public void setRefreshListener(onRefreshListener listener) {
        this.refreshListener = listener;
    }

    /** Sets the adapter and the view shown while the list is empty. */
    public void setAdapter(final RecyclerView.Adapter adapter, View emptyView) {
        // Each call replaces the earlier empty view; it is added after the list, so it lies over
        // it.
        if (this.emptyView != null) {
            removeView(this.emptyView);
        }
        this.emptyView = emptyView;
        if (emptyView != null) {
            addView(emptyView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        recyclerView.setAdapter(adapter);
        // Only the whole-data onChanged notification refreshes the empty view, and each call
        // registers one more observer on the given adapter.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateEmpty(adapter);
            }
        });
        updateEmpty(adapter);
    }

    private void updateEmpty(RecyclerView.Adapter adapter) {
        if (emptyView != null) {
            emptyView.setVisibility(adapter.getItemCount() == 0 && !refreshing ? VISIBLE : GONE);
        }
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        refreshIndicator.setVisibility(refreshing ? VISIBLE : GONE);
        if (recyclerView.getAdapter() != null) {
            updateEmpty(recyclerView.getAdapter());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only an empty list triggers the first refresh, so re-attaching a list that already has
        // rows does not reload it.
        if (refreshListener != null && recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() == 0) {
            setRefreshing(true);
            refreshListener.onRefresh();
        }
    }
}
