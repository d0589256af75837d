/*
 * Binds Baidu map PoiInfo entries into rows with a name, an address and a radio button, and tracks
 * one selected row. Tapping a row stores its position, posts it on the RxEvents bus under
 * "selected_poi_position" and rebinds every row, so only that row's radio button stays checked.
 * setSelectedPosition changes the selection without a refresh and without posting an event.
 */
package com.cyrotec.app.pd.tools.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.adapter.CommonRecyclerAdapter;
import com.cyrotec.app.plugin.common.util.RecyclerViewHolderUtil;
import com.cyrotec.app.rxbus.RxEvents;

public class ChatLocationPoiAdapter extends CommonRecyclerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Defaults to 0, so the first row is checked until the selection changes.
     */
    private int selectedPosition;

    public ChatLocationPoiAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayouId() {
        return R.layout.activity_chat_location_item;
    }

    @Override
    public void getItemView(RecyclerViewHolderUtil helper, int position) {
        if (PatchProxy.proxy(new Object[]{helper, new Integer(position)}, this, changeQuickRedirect, false, 2770, new Class[]{RecyclerViewHolderUtil.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RelativeLayout relativeLayout = helper.getView(R.id.list_item_layout_poi);
        TextView name = helper.getView(R.id.name);
        TextView address = helper.getView(R.id.address);
        RadioButton check = helper.getView(R.id.check);

        PoiInfo info = (PoiInfo) getItem(position);

        // Recycled rows may carry views hidden by an earlier bind, so visibility is reset before
        // the cases below.
        relativeLayout.setVisibility(View.VISIBLE);

        name.setVisibility(View.VISIBLE);
        address.setVisibility(View.VISIBLE);

        // Row 0 never shows its address line, even when an address is present.
        if (position == 0) {
            address.setVisibility(View.GONE);
        }

        // There are four cases. With both fields, two lines are shown. With neither, the whole row
        // is hidden. With only a name, the name shows alone. With only an address, the address is
        // shown in the name field.
        if (!TextUtils.isEmpty(info.name) && !TextUtils.isEmpty(info.address)) {
            name.setText(info.name);
            address.setText(info.address);
        } else if (TextUtils.isEmpty(info.name) && TextUtils.isEmpty(info.address)) {
            relativeLayout.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(info.address)) {
            address.setVisibility(View.GONE);
            name.setText(info.name);
        } else if (TextUtils.isEmpty(info.name)) {
            address.setVisibility(View.GONE);
            name.setText(info.address);
        }

        // The lambda captures the position at bind time.
        relativeLayout.setOnClickListener(v -> onPoiClicked(position, v));
        check.setChecked(position == selectedPosition);
    }

    private void onPoiClicked(int position, View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{new Integer(position), v}, this, changeQuickRedirect, false, 2771,
                new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        selectedPosition = position;
        RxEvents.getInstance().post("selected_poi_position", position);
        // A full refresh is needed so that the previously checked row is unchecked as well.
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        // Nothing is redrawn here, so this must be called before binding or be followed by a
        // refresh.
        this.selectedPosition = selectedPosition;
    }
}
