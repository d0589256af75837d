/*
 * Sort-option panel like OrderByFilterView, with a close button, and a tap on its root also closes
 * it. initView wires four helpers: OrderByFilterView2$1 on close_view, $2 as the list adapter, $3
 * for row taps and $4 on the root. The selection lives in checkedPos. check and clearCheck change
 * it and refresh the stored adapter, while getCheckedPos and getOrderByList expose the state to
 * callers.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.adapter.YmtBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderByFilterView2 extends PanelFilterView<OrderByFilterView2.OrderByEntity> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Panel panel;
    private ListView listView;
    /**
     * Kept so that check and clearCheck can refresh the rows without going through the ListView.
     */
    private YmtBaseAdapter<OrderByEntity> adapter;

    List<OrderByEntity> entities = new ArrayList<>();
    /**
     * -1 means no option is highlighted.
     */
    int checkedPos = -1;

    public OrderByFilterView2(Context context) {
        super(context);
        initView();
    }

    /**
     * Chains like OrderByFilterView.add; no refresh is requested here.
     */
    public OrderByFilterView2 add(String orderBy,String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{orderBy, text}, this, changeQuickRedirect, false, 9287, new Class[]{String.class, String.class}, OrderByFilterView2.class);
        if (result.isSupported) {
            return (OrderByFilterView2) result.result;
        }
        entities.add(new OrderByEntity(orderBy,text));
        return this;
    }

    /**
     * Returns the entities field itself, so changes the caller makes affect the same list the
     * row-tap listener indexes.
     */
    public List<OrderByEntity> getOrderByList(){
        return entities;
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9288, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // inflate with this as root returns this, so view is the filter view itself, and its click
        // listener below closes the panel.
        View view = inflate(getContext(), R.layout.panel_order_by_v2,this);
        panel = (Panel) findViewById(R.id.panel);
        listView = (ListView) findViewById(R.id.list_view);

        // Tapping close_view goes through close(false), while taps on the root go through close().
        findViewById(R.id.close_view).setOnClickListener(new OrderByFilterView2$1(this));

        adapter = new OrderByFilterView2$2(this, entities, getContext());

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new OrderByFilterView2$3(this));

        view.setOnClickListener(new OrderByFilterView2$4(this));

    }

    /**
     * Sets checkedPos back to -1 and redraws, so no row shows as checked.
     */
    public void clearCheck(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9289, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        checkedPos = -1;
        adapter.notifyDataSetChanged();
    }

    /**
     * No bounds check: a pos outside the list is stored as is and simply highlights no row.
     */
    public void check(int pos){
        if (PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 9290, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        checkedPos = pos;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void close() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9291, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The parent close runs first; the listener is then told with true, and the call is
        // skipped when no listener is set.
        super.close();
        if (onCloseLisitener != null) {
            onCloseLisitener.onClose(true);
        }
    }

    /**
     * -1 when nothing is checked.
     */
    public int getCheckedPos() {
        return checkedPos;
    }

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
