/*
 * Holds an item view and caches each child found by id in a SparseArray, so later getView calls
 * for that id skip findViewById.
 */
package com.cyrotec.app.plugin.common.util;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView holder that caches the child views looked up by id.
 */
public class RecyclerViewHolderUtil extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public RecyclerViewHolderUtil(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            // An id that isn't found caches null, so it is searched again on the next call.
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }
}
