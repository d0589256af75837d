package com.cyrotec.app.sdk.media.tool.linstener;

/** The list came near its end: load the next page. */
public interface OnRecyclerViewPreloadMoreListener {
    void onRecyclerViewPreloadMore();
}
