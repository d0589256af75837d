/*
 * Binds each Specification item into the mobile_spec_item row layout. getItemView hands the item,
 * the callback and specType to the row's SpecChildView, which fills the row. Rows whose item is
 * null are left as inflated.
 */
package com.cyrotec.app.plugin.common.adapter;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.entity.Specification;
import com.cyrotec.app.plugin.common.interfaces.ISpecCallBack;
import com.cyrotec.app.plugin.common.util.RecyclerViewHolderUtil;
import com.cyrotec.app.plugin.common.view.SpecChildView;

/**
 * SpecAdapter: desc 规格适配器
 */
public class SpecAdapter extends CommonRecyclerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ISpecCallBack callBack;
    /**
     * Fixed at construction and passed unchanged to every row.
     */
    private final int specType;

    public SpecAdapter(Context mContext, ISpecCallBack callBack, int specType) {
        super(mContext);
        this.callBack = callBack;
        this.specType = specType;
    }

    @Override
    public int getLayouId() {
        return R.layout.mobile_spec_item;
    }

    @Override
    public void getItemView(RecyclerViewHolderUtil holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 4558, new Class[]{RecyclerViewHolderUtil.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        Specification spec = (Specification) getItem(position);
        holder.setIsRecyclable(false);
        if (spec != null) {
            SpecChildView specChildView = (SpecChildView) holder.getView(R.id.child);
            specChildView.initData(spec, callBack, specType);
        }

    }
}
