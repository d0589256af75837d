package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Container of a parallax header page that may be pulled down to refresh only while its header
 * says so ({@link #setIsCanRefensh}); otherwise every touch goes to the page.
 */
public class SwipeRefreshLayoutWithHeaderView extends SwipeRefreshLayout {
    private boolean canRefresh = true;

    public SwipeRefreshLayoutWithHeaderView(Context context) {
        super(context);
    }

    public SwipeRefreshLayoutWithHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsCanRefensh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canRefresh && super.onInterceptTouchEvent(ev);
    }
}
