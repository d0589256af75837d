/*
 * Drives a RecyclerView from a list of self-rendering items, where each IViewItem both creates its
 * row view and binds itself to a view it is handed. Items enter mList through addItem, addItems or
 * updateData. getItemViewType maps each position to a view type and records a template item for
 * that type in mTypeMap. initViewHolder asks that template to build the view, and configViewHolder
 * hands the view to the item at the bound position. Because mTypeMap is filled only inside
 * getItemViewType, a type must be asked for there before a holder of that type is created.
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
 * 此类的 ViewItem 的onCreateView 方法用于在ViewHolder中创建view。
 *
 */
public class YmtCommonRecyclerAdapter extends BaseRecyclerViewAdapter<YmtCommonRecyclerAdapter.MallViewHolder> {
    /**
     * Every method first offers its call to PatchProxy; when the result is supported, that result
     * is returned and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected List<IViewItem> mList = new ArrayList<>();
    /**
     * Maps a view type to one item that is used only to create views for that type; binding always
     * uses the item at the bound position.
     */
    protected SparseArray<IViewItem> mTypeMap = new SparseArray<>();

    public YmtCommonRecyclerAdapter(Context context, LinearLayoutManager linearLayoutManager) {
        super(context, linearLayoutManager);
        // Pointing the base class field at mList makes both names refer to one list object, so
        // items added here are in the list the base class holds.
        dataItemList = mList;
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 4617, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Positions at or past the end of mList get the base class type and leave mTypeMap
        // untouched.
        if (mList.size() <= position) {
            return super.getItemViewType(position);
        }
        IViewItem item = mList.get(position);
        // An item that names its own type overwrites the map entry on every call, so the item most
        // recently asked about becomes the template for that type number.
        if (item instanceof IViewType) {
            int resultViewType = ((IViewType) item).getViewType();
            mTypeMap.put(resultViewType, item);
            return resultViewType;
        }
        // Otherwise the type is the item class's hash code, and the first item of that class seen
        // is kept: items of class A at positions 0 and 3 both return A's hash code, and views for
        // both are created by the item from position 0.
        int viewType = item.getClass().hashCode();
        if (mTypeMap.indexOfKey(viewType) < 0) {
            mTypeMap.put(viewType, item);
        }
        return viewType;
    }

    public void addItem(IViewItem... yourItems) {
        if (PatchProxy.proxy(new Object[]{yourItems}, this, changeQuickRedirect, false, 4618, new Class[]{IViewItem[].class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty call returns without notifying; null entries are skipped, and the list is
        // refreshed once after all items are added.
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
        if (PatchProxy.proxy(new Object[]{yourItemsList}, this, changeQuickRedirect, false, 4619, new Class[]{List[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (yourItemsList.length == 0) {
            return;
        }
        // Only whole null lists are skipped; the elements of each list are appended in order, as
        // given.
        for (List itemItems : yourItemsList) {
            if (itemItems != null) {
                mList.addAll(itemItems);
            }
        }
        notifyDataSetChanged();
    }



    // 以下两个为渲染数据的重要方法。
    @Override
    public void updateData(List dataItemList) {
        if (PatchProxy.proxy(new Object[]{dataItemList}, this, changeQuickRedirect, false, 4620, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null list throws in debug mode and is otherwise ignored, leaving the current items in
        // place.
        if (dataItemList == null) {
            if (BaseYMTApp.getInstance().isDebugMode()) {
                throw new RuntimeException("update data param list not be null");
            }
            return;
        }
        // The copy is taken before clearing because the caller may pass mList itself, which clear
        // would empty before addAll could read it.
        List<IViewItem> newItems = new ArrayList<IViewItem>(dataItemList);
        mList.clear();
        mList.addAll(newItems);
        super.updateData(mList);
    }

    @Override
    public MallViewHolder initViewHolder(ViewGroup p, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{p, new Integer(viewType)}, this, changeQuickRedirect, false, 4621, new Class[]{ViewGroup.class, Integer.TYPE}, MallViewHolder.class);
        if (result.isSupported) {
            return (MallViewHolder) result.result;
        }
        // onCreateView 此处挂载 itemView 回调给业务层。viewHolder 中 item 挂载的逻辑。
        View itemView = mTypeMap.get(viewType).onCreateView(p.getContext());
        // Layout params the item set itself are kept; only a view without params gets defaults.
        if (itemView.getLayoutParams() == null) {
            // The cast requires the parent to be a RecyclerView.
            applyLayoutParams((RecyclerView) p, itemView);
        }
        return new MallViewHolder(itemView);
    }

    private void applyLayoutParams(RecyclerView parent, View v) {
        if (PatchProxy.proxy(new Object[]{parent, v}, this, changeQuickRedirect, false, 4622, new Class[]{RecyclerView.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a LinearLayoutManager gets defaults, full width and content height when vertical,
        // content width and full height otherwise; any other manager leaves the params unset.
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            if (linearLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
                v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    // 该方法是把 viewHolder 中属于自己的 mList 里面的 item 的数据塞进去。
    @Override
    public void configViewHolder(MallViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 4623, new Class[]{MallViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // mList 是 adapter 层面的数据，此处把属于 viewHolder 中的 item 的数据一一塞进去。
        mList.get(position).onConfigView(holder.itemView);
    }

    public static class MallViewHolder extends RecyclerView.ViewHolder {
        public MallViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Lets an item choose its view type number instead of using its class hash code.
     */
    public interface IViewType {
        int getViewType();
    }

    public interface IViewItem {
        /**
         * 创建view
         * 业务层在此之中，通过 inflate 直接创建ViewHolder 中的 itemView。
         * @param context
         * @return
         */
        View onCreateView(Context context);

        /**
         * Called on each bind with a view built by onCreateView of some item of the same type.
         */
        void onConfigView(View view);
    }
}
