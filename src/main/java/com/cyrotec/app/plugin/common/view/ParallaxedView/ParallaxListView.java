/*
 * A ListView whose scroll events go first to a ParallaxListViewHelper, created in init and
 * installed as the list's real scroll listener.
 */
package com.cyrotec.app.plugin.common.view.ParallaxedView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ParallaxListView extends ListView {

    private ParallaxListViewHelper listViewHelper;

    public ParallaxListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public ParallaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        listViewHelper = new ParallaxListViewHelper(context, attrs, this);

        super.setOnScrollListener(listViewHelper);
    }

    /**
     * A caller's listener is handed to the helper rather than replacing it, so the helper keeps
     * receiving scroll events.
     */
    @Override
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        listViewHelper.setOnScrollListener(onScrollListener);
    }

    /**
     * Each parallaxed header is added as an ordinary list header and also registered with the
     * helper.
     */
    public void addParallaxedHeaderView(View v) {
        super.addHeaderView(v);
        listViewHelper.addParallaxedHeaderView(v);
    }

    public void addParallaxedHeaderView(View v, Object data, boolean isSelectable) {
        super.addHeaderView(v, data, isSelectable);
        listViewHelper.addParallaxedHeaderView(v, data, isSelectable);
    }

}
