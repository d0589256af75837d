/*
 * Drives a RecyclerView from a list of self-rendering items, like the common adapter, but each
 * item creates its view with the parent ViewGroup passed in. getItemViewType picks a type per
 * position and stores a template item for it in mTypeMap. initViewHolder has that template build
 * the view, and configViewHolder lets the item at the bound position fill it. addItem and addItems
 * append and call notifyDataSetChanged, while updateData replaces the contents and passes the list
 * to the base class.
 */
package com.cyrotec.app.plugin.common.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于声明式使用RecyclerView
 * 此类的 ViewItem 的 onCreateView 方法会额外传入父容器 ViewGroup。
 */
public class YmtMVPRecyclerAdapter extends BaseRecyclerViewAdapter<YmtMVPRecyclerAdapter.MallViewHolder> {
    /**
     * When PatchProxy reports a call as supported, its result is returned and the method body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected List<IViewItem> mList = new ArrayList<>();
    protected SparseArray<IViewItem> mTypeMap = new SparseArray<>();

    public YmtMVPRecyclerAdapter(Context context, LinearLayoutManager linearLayoutManager) {
        super(context, linearLayoutManager);
        // Shares one list object between this class and the base class field.
        dataItemList = mList;
    }


    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 4624, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Positions at or past the end of mList get the base class type and never register a
        // template.
        if (mList.size() <= position) {
            return super.getItemViewType(position);
        }
        IViewItem item = mList.get(position);
        // A self-declared type overwrites the map entry on every call, so the latest item asked
        // about becomes the template for that number.
        if (item instanceof IViewType) {
            int resultViewType = ((IViewType) item).getViewType();
            mTypeMap.put(resultViewType, item);
            return resultViewType;
        }
        // Items of the same class share their class hash code as the type, and the first item seen
        // keeps the template slot: for positions 0 and 3 both of class B, views are created by the
        // item at 0.
        int viewType = item.getClass().hashCode();
        if (mTypeMap.indexOfKey(viewType) < 0) {
            mTypeMap.put(viewType, item);
        }
        return viewType;
    }

    public void addItem(IViewItem... yourItems) {
        if (PatchProxy.proxy(new Object[]{yourItems}, this, changeQuickRedirect, false, 4625, new Class[]{IViewItem[].class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty call returns without notifying; null items are dropped.
        if (yourItems.length == 0) {
            return;
        }
        for (IViewItem yourItem : yourItems) {
            if (yourItem != null) {
                mList.add(yourItem);
            }
        }
        notifyDataSetChanged();
    }

    public void addItems(List<? extends IViewItem>... yourItemsList) {
        if (PatchProxy.proxy(new Object[]{yourItemsList}, this, changeQuickRedirect, false, 4626, new Class[]{List[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (yourItemsList.length == 0) {
            return;
        }
        // Only whole null lists are skipped; their elements are added as given.
        for (List itemItems : yourItemsList) {
            if (itemItems != null) {
                mList.addAll(itemItems);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void updateData(List dataItemList) {
        if (PatchProxy.proxy(new Object[]{dataItemList}, this, changeQuickRedirect, false, 4627, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (dataItemList == null) {
            if (BaseYMTApp.getInstance().isDebugMode()) {
                throw new RuntimeException("update data param list not be null");
            }
            return;
        }
        // Copying first keeps the items when the caller passes mList itself, since clear would
        // otherwise empty the source.
        List<IViewItem> newItems = new ArrayList<IViewItem>(dataItemList);
        mList.clear();
        mList.addAll(newItems);
        super.updateData(mList);
    }

    @Override
    public MallViewHolder initViewHolder(ViewGroup p, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{p, new Integer(viewType)}, this, changeQuickRedirect, false, 4628, new Class[]{ViewGroup.class, Integer.TYPE}, MallViewHolder.class);
        if (result.isSupported) {
            return (MallViewHolder) result.result;
        }
        // No default layout params are applied here; the item receives the parent so it can build
        // params suited to it, and the returned view is used as is. The type must already be
        // recorded by getItemViewType.
        View itemView = mTypeMap.get(viewType).onCreateView(p.getContext(), p);
        return new MallViewHolder(itemView);
    }

    @Override
    public void configViewHolder(MallViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 4629, new Class[]{MallViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 把 itemView 传递给对应位置的 Item 进行配置。
        mList.get(position).onConfigView(holder.itemView);
    }

    public static class MallViewHolder extends RecyclerView.ViewHolder {
        public MallViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface IViewType {
        int getViewType();
    }

    public interface IViewItem {
        /**
         * 创建view
         *
         * @param context
         * @return
         */
        View onCreateView(Context context, ViewGroup viewGroup);

        /**
         * 设置view
         *
         * @param view
         */
        void onConfigView(View view);
    }
}
