/*
 * Generic BaseAdapter over a replaceable list and context that leaves view creation to subclasses.
 * The list can be swapped alone with setList, or swapped and redrawn with
 * notifyDataSetChanged(list). Subclasses may report taps on child views through an optional
 * OnChildClickListener with an event id.
 */
package com.cyrotec.app.plugin.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public abstract class YmtBaseAdapter<T> extends BaseAdapter {

    /**
     * Read by PatchProxy.proxy; a supported result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected List<T> mList;
    protected Context mContext;

    protected OnChildClickListener mOnChildClickListener;

    public OnChildClickListener getOnChildClickListener() {
        return mOnChildClickListener;
    }

    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        this.mOnChildClickListener = onChildClickListener;
    }

    /**
     * 辅助子View的点击事件
     */
    public interface OnChildClickListener {
        /**
         * eventId lets one listener tell which child was tapped.
         */
        void onClick(View view, int eventId);
    }

    public YmtBaseAdapter(List<T> list, Context context) {
        mList = list;
        mContext = context;
    }

    /**
     * Swaps the list and then redraws; setList alone does not notify.
     */
    public void notifyDataSetChanged(List<T> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 4614, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        setList(list);
        super.notifyDataSetChanged();
    }

    public void setList(List<T> list) {
        mList = list;
    }

    public List<T> getList() {
        return mList;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * A null list counts as empty, so rows can be requested before data arrives.
     */
    @Override
    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4615, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : mList != null ? mList.size() : 0;
    }

    @Override
    public T getItem(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4616, new Class[]{Integer.TYPE}, Object.class);
        // No bounds or null check: position must index the current list.
        return proxy.isSupported ? (T) proxy.result : mList.get(position);
    }

    /**
     * Every row reports id 0.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }
}
