/*
 * Handles a tap on a sort option of OrderByFilterView: it passes the option's text and entity to
 * notifyFilter, records the row as checkedPos and refreshes the list so the highlight moves.
 */
package com.cyrotec.app.plugin.common.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class OrderByFilterView$2 implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final OrderByFilterView outerView;
    OrderByFilterView$2(OrderByFilterView outerView) {
        this.outerView = outerView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Tracking runs before the PatchProxy check, so the tap is recorded even when the body is
        // skipped.
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
        if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(i), new Long(l)}, this, changeQuickRedirect, false, 9286, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onItemClickEnter(view, i, this);
        // notifyFilter runs before checkedPos changes, so anything it triggers still sees the
        // previous selection.
        this.outerView.notifyFilter(this.outerView.entities.get(i).text, this.outerView.entities.get(i));
        this.outerView.checkedPos = i;
        // The refresh is requested only when the list's adapter is a BaseAdapter; otherwise
        // checkedPos still changes but no redraw is asked for here.
        if (adapterView.getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) adapterView.getAdapter()).notifyDataSetChanged();
        }
        NBSActionInstrumentation.onItemClickExit();
    }

}
