/*
 * On each scroll while load-more is enabled, checks with a linear or grid layout manager whether
 * the last visible item lies within the last few rows. If it does, it calls the preload listener.
 */
package com.cyrotec.app.sdk.media.tool.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrotec.app.sdk.media.tool.linstener.OnRecyclerViewPreloadMoreListener;

/** A list that asks for the next page when the last rows come into view. */
public class RecyclerPreloadView extends RecyclerView {
    private boolean enabledLoadMore;
    private int reachBottomRow = 1;
    private OnRecyclerViewPreloadMoreListener listener;

    public RecyclerPreloadView(Context context) {
        super(context);
    }

    public RecyclerPreloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnabledLoadMore(boolean enabled) {
        this.enabledLoadMore = enabled;
    }

    public boolean isEnabledLoadMore() {
        return enabledLoadMore;
    }

    /** How many rows before the end the next page is asked for. */
    public void setReachBottomRow(int rows) {
        this.reachBottomRow = Math.max(1, rows);
    }

    public void setOnRecyclerViewPreloadListener(OnRecyclerViewPreloadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // The listener is called on every scroll event that meets the condition, so it can be
        // called again several times for the same page.
        if (!enabledLoadMore || listener == null || getAdapter() == null) {
            return;
        }
        LayoutManager lm = getLayoutManager();
        // Other layout managers never trigger a load.
        if (!(lm instanceof LinearLayoutManager)) {
            return;
        }
        int span = lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
        int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        // The threshold is rows times span; with 100 items, span 4 and reachBottomRow 1, it fires
        // once the last visible position reaches 96.
        if (last >= getAdapter().getItemCount() - reachBottomRow * span) {
            listener.onRecyclerViewPreloadMore();
        }
    }
}
