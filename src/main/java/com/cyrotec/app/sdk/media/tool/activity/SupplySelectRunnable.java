/*
 * Completes a supply choice after the short delay posted by SupplyItemClickListener. It hides the
 * supply list, loads the entity's cover image into the activity's supply image view and hides the
 * add prompt. It then shows the chosen-supply row with the title, price and price unit, and asks
 * the adapter to redraw.
 */
package com.cyrotec.app.sdk.media.tool.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.plugin.common.util.UnitManager;

/**
 * @function runnable
 */
public class SupplySelectRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SupplyItemClickListener listener;

    SupplySelectRunnable(SupplyItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11752, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The list is hidden first, so the chosen row is filled in while the list is already out
        // of view.
        listener.adapter.activity.rl_supply_list_all.setVisibility(View.GONE);
        ImageLoadManager.loadImage(listener.adapter.mContext, listener.entity.cover_image, listener.adapter.activity.iv_supply_img);
        listener.adapter.activity.rl_choose_supply.setVisibility(View.VISIBLE);
        listener.adapter.activity.tv_add_supply.setVisibility(View.GONE);
        // One line keeps a long title from growing the chosen-supply row.
        listener.adapter.activity.tv_choose_supply_name.setMaxLines(1);
        listener.adapter.activity.tv_choose_supply_name.setText(listener.entity.title);
        listener.adapter.activity.tv_choose_supply_price.setText(listener.entity.price);
        // The unit text is a slash followed by the unit name for unit_id, so a unit named box
        // shows as /box after the price.
        listener.adapter.activity.tv_choose_supply_unit.setText("/" + UnitManager.getUnitManager().getPriceUnit(listener.entity.unit_id));
        // The adapter redraws its rows after the selection has been applied.
        listener.adapter.notifyDataSetChanged();
    }

}
