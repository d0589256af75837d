/*
 * Acts as a list's scroll listener: it keeps a list of header views and, on each scroll, offsets
 * those still attached to the list by half their top. It then forwards both callbacks to the outer
 * listener if one is set.
 */
package com.cyrotec.app.plugin.common.view.ParallaxedView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Scroll listener of a {@link ParallaxListView}: moves its parallaxed header views at half the
 * scroll speed and passes every scroll on to the listener the list was given.
 */
public class ParallaxListViewHelper implements AbsListView.OnScrollListener {
    private final ListView listView;
    private final List<View> headers = new ArrayList<>();
    private AbsListView.OnScrollListener onScrollListener;

    public ParallaxListViewHelper(Context context, AttributeSet attrs, ListView listView) {
        this.listView = listView;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    public void addParallaxedHeaderView(View v) {
        headers.add(v);
    }

    public void addParallaxedHeaderView(View v, Object data, boolean isSelectable) {
        headers.add(v);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        for (View header : headers) {
            // Headers that are not children of this list at the moment are skipped, so a detached
            // header keeps its last translation.
            if (header.getParent() == listView) {
                // Example: after scrolling 200 px a header's top is -200, so it is pushed down 100
                // px and appears to move at half speed.
                header.setTranslationY(-header.getTop() / 2f);
            }
        }
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
