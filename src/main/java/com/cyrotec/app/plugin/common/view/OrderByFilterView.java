/*
 * Dropdown filter panel that lists sort options in a ListView. Callers chain add to fill entities.
 * OrderByFilterView$1 draws the rows and OrderByFilterView$2 handles taps, and both share entities
 * and checkedPos with this view. getPanelView hands the inflated panel to PanelFilterView.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.plugin.common.R;

import java.util.ArrayList;
import java.util.List;

public class OrderByFilterView extends PanelFilterView<OrderByFilterView.OrderByEntity> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Panel panel;
    private ListView listView;

    /**
     * Options in the order they were added; tap positions index into this list directly.
     */
    List<OrderByEntity> entities = new ArrayList<>();
    /**
     * Index of the highlighted row, -1 for none; it is package-private so the adapter and the
     * click listener can read and set it.
     */
    int checkedPos = -1;

    public OrderByFilterView(Context context) {
        super(context);
        initView();
    }

    /**
     * Appends an option and returns this for chaining; the adapter is not notified here.
     */
    public OrderByFilterView add(String orderBy,String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{orderBy, text}, this, changeQuickRedirect, false, 9283, new Class[]{String.class, String.class}, OrderByFilterView.class);
        if (result.isSupported) {
            return (OrderByFilterView) result.result;
        }
        entities.add(new OrderByEntity(orderBy,text));
        return this;
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9284, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflates into this view; panel and list_view must be found in that layout before the
        // adapter and listener are attached.
        inflate(getContext(), R.layout.panel_order_by,this);
        panel = (Panel) findViewById(R.id.panel);
        listView = (ListView) findViewById(R.id.list_view);

        listView.setAdapter(new OrderByFilterView$1(this, entities, getContext()));

        listView.setOnItemClickListener(new OrderByFilterView$2(this));
    }

    /**
     * Left empty, so calling setCurrent changes neither checkedPos nor the list.
     */
    @Override
    public void setCurrent(OrderByEntity item) {

    }

    @Override
    public Panel getPanelView() {
        return panel;
    }


    public static class OrderByEntity{
        public String orderBy;
        public String text;
        public OrderByEntity(String orderBy, String text){
            this.orderBy = orderBy;
            this.text = text;
        }
    }


}
