/*
 * Shows each Product as a name cell in a grid and forwards taps on the name to the child-click
 * listener held by the base adapter, passing the tapped view and its position.
 */
package com.cyrotec.app.plugin.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.entity.Product;
import com.cyrotec.app.plugin.common.util.ViewHolderUtil;

import java.util.List;

public class ProductGridAdapter extends YmtBaseAdapter<Product> {

    public ProductGridAdapter(List<Product> items, Context context) {
        super(items, context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_product_grid, null);
        }
        TextView name = ViewHolderUtil.get(convertView, R.id.tv_name);
        name.setText(getItem(position).getName());
        // The listener sits on the name text rather than the whole cell, and it is rebound on
        // every call so a recycled view reports its current position.
        name.setOnClickListener(v -> onItemClick(position, v));
        return convertView;
    }

    private void onItemClick(int position, View view) {
        // A child-click listener must be set before any name is tapped; ProductFilterAdapter sets
        // one right after creating this adapter.
        getOnChildClickListener().onClick(view, position);
    }
}
