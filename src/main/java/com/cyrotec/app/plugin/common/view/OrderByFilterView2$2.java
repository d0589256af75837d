/*
 * List adapter for OrderByFilterView2 that draws each sort option from item_panel_item_option_v2,
 * shows its text and marks the row at the outer view's checkedPos. The outer view keeps this
 * instance in its adapter field, so check and clearCheck can redraw it.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.adapter.YmtBaseAdapter;

import java.util.List;

public class OrderByFilterView2$2 extends YmtBaseAdapter<OrderByFilterView2.OrderByEntity> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final OrderByFilterView2 outerView;

    OrderByFilterView2$2(OrderByFilterView2 outerView, List arr, Context context) {
        super(arr,context);
        this.outerView = outerView;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i), convertView, viewGroup}, this, changeQuickRedirect, false, 9293, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Rows are recycled; both branches below reset the color and the icon, so no stale check
        // state carries over.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_panel_item_option_v2, null);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.tv_text);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_tag);
        textView.setText(getItem(i).text);
        // checkedPos is -1 before any tap and after clearCheck, so then no row matches.
        if (this.outerView.checkedPos == i) {
            // Text colors are given as signed packed ARGB ints, the form setTextColor takes.
            textView.setTextColor(-34559);
            // Unchecked rows use GONE, not INVISIBLE, so the icon leaves no gap there.
            imageView.setVisibility(View.VISIBLE);

        } else {
            textView.setTextColor(-10066330);
            imageView.setVisibility(View.GONE);
        }
        return convertView;
    }
}
