/*
 * Base for a vertical list whose rows all use one layout: the subclass gives the layout id through
 * getLayouId and fills each row in getItemView. initViewHolder inflates a row and wraps it in
 * RecyclerViewHolderUtil. configViewHolder casts the holder back and forwards it to getItemView.
 * The inflated row is also kept in the field view, which setItemOnClickListener reads. Each
 * implemented method first offers its call to PatchProxy.proxy and returns early when the result
 * is supported.
 */
package com.cyrotec.app.plugin.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.plugin.common.util.RecyclerViewHolderUtil;

public abstract class CommonRecyclerAdapter extends BaseRecyclerViewAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds only the row inflated most recently; each initViewHolder call replaces it.
     */
    protected View view;

    public CommonRecyclerAdapter(Context context) {
        super(context, new LinearLayoutManager(context));
    }

    @Override
    public RecyclerViewHolderUtil initViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 4512, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerViewHolderUtil.class);
        if (result.isSupported) {
            return (RecyclerViewHolderUtil) result.result;
        }
        // Inflating with a null parent leaves the row without layout params from its XML root, so
        // full width and content height are set below.
        view = LayoutInflater.from(parent.getContext()).inflate(getLayouId(), null);

        if (null != view) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new RecyclerViewHolderUtil(view);
    }

    @Override
    public void configViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 4513, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast holds because holders here come from initViewHolder, which always builds a
        // RecyclerViewHolderUtil.
        getItemView((RecyclerViewHolderUtil) viewHolder, position);
    }

    public void setItemOnClickListener(View.OnClickListener onClickListener){
        if (PatchProxy.proxy(new Object[]{onClickListener}, this, changeQuickRedirect, false, 4514, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null listener, or no row inflated yet, changes nothing. Otherwise only the row
        // currently held in view gets the listener.
        if (null != onClickListener && null != view) {
            view.setOnClickListener(onClickListener);
        }
    }

    public abstract void getItemView(RecyclerViewHolderUtil viewHolder, int position);

    public abstract int getLayouId();

}
