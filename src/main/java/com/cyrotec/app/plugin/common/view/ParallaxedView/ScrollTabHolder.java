package com.cyrotec.app.plugin.common.view.ParallaxedView;

import android.widget.AbsListView;

/** A page under a parallax header, or the header itself, kept in step while its list scrolls. */
public interface ScrollTabHolder {
    void adjustScroll(int scrollHeight);

    void onScroll(AbsListView view, int firstVisibleItem);

    void onScrollStop(AbsListView view, int firstVisibleItem);

    void setParallaxHeaderHeight(int parallaxHeaderHeight);

    void setScrollTabHolder(ScrollTabHolder scrollTabHolder);
}
