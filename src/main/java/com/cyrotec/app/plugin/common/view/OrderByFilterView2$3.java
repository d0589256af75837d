/*
 * Handles a tap on a sort option of OrderByFilterView2: it reports the option's text and entity
 * through notifyFilter, then marks the row through check, which also refreshes the adapter.
 */
package com.cyrotec.app.plugin.common.view;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class OrderByFilterView2$3 implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final OrderByFilterView2 outerView;
    OrderByFilterView2$3(OrderByFilterView2 outerView) {
        this.outerView = outerView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Tracking comes before the PatchProxy check, so it runs even when the body is skipped.
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
        if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(i), new Long(l)}, this, changeQuickRedirect, false, 9294, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onItemClickEnter(view, i, this);
        // Position i indexes entities directly, so it must line up with the adapter's rows;
        // notifyFilter still sees the old checkedPos because check runs after it.
        this.outerView.notifyFilter(this.outerView.entities.get(i).text, this.outerView.entities.get(i));
        this.outerView.check(i);
        NBSActionInstrumentation.onItemClickExit();
    }

}
