/*
 * Binds Baidu map PoiInfo search results into rows with a name and an address, using the same
 * empty-field rules as the chat location list but without a radio button and without special
 * handling for the first row. Tapping a row only posts its position on the RxEvents bus under
 * "selectedSearchLocation". No selection is kept for display.
 */
package com.cyrotec.app.pd.tools.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.adapter.CommonRecyclerAdapter;
import com.cyrotec.app.plugin.common.util.RecyclerViewHolderUtil;
import com.cyrotec.app.rxbus.RxEvents;

public class LocationPoiAdapter extends CommonRecyclerAdapter {
    
    public static ChangeQuickRedirect changeQuickRedirect;

    private int selectedPosition;

    public LocationPoiAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayouId() {
        return R.layout.layout_list_item_pd_locations;
    }

    @Override
    public void getItemView(RecyclerViewHolderUtil helper, int position) {
        if (PatchProxy.proxy(new Object[]{helper, new Integer(position)}, this, changeQuickRedirect, false, 2772,
                new Class[]{RecyclerViewHolderUtil.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        RelativeLayout relativeLayout = helper.getView(R.id.list_item_layout_poi);
        TextView name = helper.getView(R.id.name);
        TextView address = helper.getView(R.id.address);

        PoiInfo info = (PoiInfo) getItem(position);

        // Rows are recycled, so visibility is reset before the empty-field cases decide what to
        // hide.
        relativeLayout.setVisibility(View.VISIBLE);

        name.setVisibility(View.VISIBLE);
        address.setVisibility(View.VISIBLE);

        // If only one field is present, that text goes into the name view and the address line is
        // hidden. If both fields are empty, the whole row is hidden.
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
        relativeLayout.setOnClickListener(v -> postSearchLocationSelected(position, v));
    }

    /**
     * This method is static because it uses only its arguments. That is why the patch check passes
     * null as the target and true for a static call.
     */
    private static void postSearchLocationSelected(int position, View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{new Integer(position), v}, null, changeQuickRedirect, true, 2773,
                new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        RxEvents.getInstance().post("selectedSearchLocation", position);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
