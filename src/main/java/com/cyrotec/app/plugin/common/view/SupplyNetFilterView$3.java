/*
 * Passes a location picked in the location panel to the owning filter view. A non-null entry is
 * logged as a "location" stat event and then applied through filterByLocation, which stores it and
 * notifies the list listener. A null pick is dropped.
 */
package com.cyrotec.app.plugin.common.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.entity.SubLocationEntity;

public class SupplyNetFilterView$3 implements PanelFilterView.OnFilterListener<SubLocationEntity> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final /* synthetic */ SupplyNetFilterView owner;

    SupplyNetFilterView$3(SupplyNetFilterView supplyNetFilterView) {
        this.owner = supplyNetFilterView;
    }

    @Override
    public void onFilter(String tag, SubLocationEntity data) {
        filterByLocationEntity(tag, data);
    }

    public void filterByLocationEntity(String tag, SubLocationEntity data) {
        if (PatchProxy.proxy(new Object[]{tag, data}, this, changeQuickRedirect, false, 9923,
                new Class[]{String.class, SubLocationEntity.class}, Void.TYPE).isSupported)
            return;
        if (data != null) {
            // The event is posted before the filter is applied, so it is logged even when no list
            // listener is set.
            this.owner.postStatService("location");
            this.owner.filterByLocation(data);
        } else {
            return;
        }
    }
}
