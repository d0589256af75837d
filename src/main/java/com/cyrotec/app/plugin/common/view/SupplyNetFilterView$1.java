/*
 * Forwards a product picked in the category panel to the owning filter view. A non-null product is
 * logged as a "category" stat event and then applied along with its category id as text. A null
 * pick is ignored.
 */
package com.cyrotec.app.plugin.common.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.entity.Product;

public class SupplyNetFilterView$1 implements PanelFilterView.OnFilterListener<Product> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final /* synthetic */ SupplyNetFilterView owner;

    SupplyNetFilterView$1(SupplyNetFilterView supplyNetFilterView) {
        this.owner = supplyNetFilterView;
    }

    @Override
    public void onFilter(String tag, Product data) {
        filterByProduct(tag, data);
    }

    public void filterByProduct(String tag, Product data) {
        // Returns early when PatchProxy reports that a patch redirect handled the call.
        if (PatchProxy.proxy(new Object[]{tag, data}, this, changeQuickRedirect, false, 9921,
                new Class[]{String.class, Product.class}, Void.TYPE).isSupported)
            return;
        if (data != null) {
            this.owner.postStatService("category");
            // Concatenating with "" turns the id into text, so a category id of 42 is passed on as
            // "42".
            this.owner.filterBySupplyProduct(data, data.getCategory_id() + "");
        } else {
            return;
        }
    }
}
