/*
 * Applies a sort choice from the order-by panel. A non-null entry's orderBy key is stored on the
 * owning view, and then that view's filter listener, if one is set, is asked to reload the list. A
 * null entry changes nothing and triggers no reload.
 */
package com.cyrotec.app.plugin.common.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SupplyNetFilterView$2 implements PanelFilterView.OnFilterListener<OrderByFilterView.OrderByEntity> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final /* synthetic */ SupplyNetFilterView owner;

    SupplyNetFilterView$2(SupplyNetFilterView supplyNetFilterView) {
        this.owner = supplyNetFilterView;
    }

    @Override
    public void onFilter(String tag, OrderByFilterView.OrderByEntity data) {
        filterByOrderBy(tag, data);
    }

    public void filterByOrderBy(String tag, OrderByFilterView.OrderByEntity data) {
        if (PatchProxy.proxy(new Object[]{tag, data}, this, changeQuickRedirect, false, 9922,
                new Class[]{String.class, OrderByFilterView.OrderByEntity.class}, Void.TYPE).isSupported)
            return;
        if (data != null) {
            // No stat event is posted for sorting, and the owner's field is written directly
            // rather than through a filter method.
            this.owner.orderby = data.orderBy;
        } else {
            return;
        }
        if (this.owner.listener != null) {
            this.owner.listener.filterPurchaserList(this.owner);
        }
    }
}
