/*
 * Handles taps on the ProductNetFilterView category grid, reading and writing the owner's
 * package-private state directly. Position 0 is the head entry that updateItemsFromResponse
 * inserts. Tapping it reports a filter through notifyFilter: the deepest category on selectedPath,
 * or a placeholder root product when no path exists. Any other tap marks the item as current and
 * repaints the grid. Unless that item is already on selectedPath, it then asks getLocation for the
 * item's children.
 */
package com.cyrotec.app.plugin.common.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.entity.Product;
import com.cyrotec.app.plugin.common.entity.ProductPluginEntity;
import com.cyrotec.app.plugin.common.util.ListUtil;

public class ProductNetFilterView$2 implements AdapterView.OnItemClickListener {
public static ChangeQuickRedirect changeQuickRedirect;
final ProductNetFilterView owner;

ProductNetFilterView$2(final ProductNetFilterView owner) {
        this.owner = owner;
        }

@Override
public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        if(PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)},this,changeQuickRedirect,false,9671,new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE},Void.TYPE).isSupported){
        return;
        }
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Position 0 is always the head entry, because updateItemsFromResponse puts it first in
        // displayedItems.
        if(position == 0){
        //全部
        if(this.owner.displayedItems != null) {
        this.owner.currentProduct = this.owner.displayedItems.get(position);
        }
        // With a path such as [A, B], tapping the head reports B, the last entry, as the filter.
        if(this.owner.selectedPath != null && this.owner.selectedPath.size() > 0&& !ListUtil.isEmpty(this.owner.selectedPath)){
        final Product product = this.owner.selectedPath.get(this.owner.selectedPath.size() - 1);
        this.owner.notifyFilter(product.name, product);
        }else{
        // With no path, a placeholder with id -1 is built. Its name is rootName (or "全部" when
        // rootName is empty) if hasAddView is set, and "品类" otherwise. Its level is rootLevel when
        // positive, else 1, so a rootLevel of 0 gives level 1.
        final Product product = new ProductPluginEntity();
        product.name = this.owner.hasAddView ? (TextUtils.isEmpty(this.owner.rootName) ? "全部" : this.owner.rootName) : "品类";
        ((ProductPluginEntity)product).isAddView= this.owner.hasAddView;
        product.id = -1;
        product.level = this.owner.rootLevel > 0 ? this.owner.rootLevel : 1;
        this.owner.notifyFilter(product.name, product);
        }
        if(this.owner.adapter != null) {
        this.owner.adapter.notifyDataSetChanged();
        }

        NBSActionInstrumentation.onItemClickExit();
        return;
        }

        if(this.owner.displayedItems != null) {
        this.owner.currentProduct = this.owner.displayedItems.get(position);
        }

        if(this.owner.adapter != null) {
        this.owner.adapter.notifyDataSetChanged();
        }
        // An item already on the path ends the tap here, so tapping an ancestor does not request
        // it again.
        if(this.owner.selectedPath != null && this.owner.currentProduct != null) {
        for (final Product product : this.owner.selectedPath) {
        if (this.owner.currentProduct != null && this.owner.currentProduct.name != null && this.owner.currentProduct.name.equals(product.name) && this.owner.currentProduct.id == product.id) {

        NBSActionInstrumentation.onItemClickExit();
        return;
        }
        }
        // getLocation loads the children. If any come back, shouldEmitResponse appends
        // currentProduct to selectedPath. If none come back, it reports currentProduct through
        // notifyFilter instead.
        this.owner.getLocation(this.owner.currentProduct.getId());
        }

        NBSActionInstrumentation.onItemClickExit();
        }
        }
