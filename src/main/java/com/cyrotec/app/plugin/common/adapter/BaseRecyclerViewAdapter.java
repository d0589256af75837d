package com.cyrotec.app.plugin.common.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's RecyclerView adapters: holds the item list (dataItemList), lets subclasses
 * create and bind their holders, shows header views before the items and can show a "loading
 * more" footer row after them. Subclasses get item positions counted without the headers.
 */
public abstract class BaseRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** View type of the footer row; subclasses use other values. */
    public static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    /** View type of the first header row; the next headers count down from it. */
    public static final int TYPE_HEADER = -3;

    protected Context context;
    protected RecyclerView.LayoutManager layoutManager;
    protected List dataItemList = new ArrayList();
    /** Rows shown before the items, in the order added. */
    protected List<View> headerViews = new ArrayList<>();
    /** View that a subclass shows when there are no items; null for none. */
    protected View emptyView;
    private boolean footerViewEnabled;

    public BaseRecyclerViewAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        this.context = context;
        this.layoutManager = layoutManager;
    }

    public abstract VH initViewHolder(ViewGroup parent, int viewType);

    public abstract void configViewHolder(VH viewHolder, int position);

    /** Replaces the items with the given list (null clears them) and redraws. */
    public void updateData(List dataItemList) {
        this.dataItemList = dataItemList == null ? new ArrayList() : dataItemList;
        notifyDataSetChanged();
    }

    public void addHeaderView(View headerView) {
        headerViews.add(headerView);
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return dataItemList == null || position < 0 || position >= dataItemList.size() ? null : dataItemList.get(position);
    }

    public void setFooterViewEnabled(boolean enabled) {
        if (footerViewEnabled != enabled) {
            footerViewEnabled = enabled;
            notifyDataSetChanged();
        }
    }

    private int dataCount() {
        return dataItemList == null ? 0 : dataItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            return TYPE_HEADER - position;
        }
        return footerViewEnabled && position - headerViews.size() == dataCount() ? TYPE_FOOTER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(parent.getContext());
            footer.setText("加载中…");
            footer.setGravity(Gravity.CENTER);
            footer.setPadding(0, 24, 0, 24);
            footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(footer) { };
        }
        if (viewType <= TYPE_HEADER && TYPE_HEADER - viewType < headerViews.size()) {
            View header = headerViews.get(TYPE_HEADER - viewType);
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            return new RecyclerView.ViewHolder(header) { };
        }
        return initViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType != TYPE_FOOTER && position >= headerViews.size()) {
            configViewHolder((VH) holder, position - headerViews.size());
        }
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + dataCount() + (footerViewEnabled ? 1 : 0);
    }
}
